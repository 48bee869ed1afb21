package com.symevia.activity;

public class ProvinceCitySelectActivity extends BaseActivity {
}
