package com.symevia.activity;

public class GoodItemDetailActivity extends BaseActivity {
}
