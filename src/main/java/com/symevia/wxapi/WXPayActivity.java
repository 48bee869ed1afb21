package com.symevia.wxapi;

import com.symevia.activity.BaseActivity;

public class WXPayActivity extends BaseActivity {
}
