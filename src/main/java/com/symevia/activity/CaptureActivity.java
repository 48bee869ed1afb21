package com.symevia.activity;

public class CaptureActivity extends BaseActivity {
}
