package com.symevia.activity;

public class MoneyAddActivity extends BaseActivity {
}
