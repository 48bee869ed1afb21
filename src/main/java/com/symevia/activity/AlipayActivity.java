package com.symevia.activity;

public class AlipayActivity extends BaseActivity {
}
