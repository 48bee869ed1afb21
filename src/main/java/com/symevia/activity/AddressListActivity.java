package com.symevia.activity;

public class AddressListActivity extends BaseActivity {
}
