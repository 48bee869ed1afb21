package com.symevia.activity;

public class UserInfoSettingActivity extends BaseActivity {
}
