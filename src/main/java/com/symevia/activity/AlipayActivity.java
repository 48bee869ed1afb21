/*
 * Shows the order number and price passed in as the orderNo and price extras, with a fixed note
 * that payment has not been made; the price shows 0.0 when the extra is absent.
 */
package com.symevia.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.symevia.R;

/**
 * 支付宝支付：支付宝的SDK不在项目中，本页只显示订单，说明支付未完成，订单仍为待付款
 */
public class AlipayActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ali_pay);
		((TextView) findViewById(R.id.title)).setText("支付宝支付");
		((TextView) findViewById(R.id.orderNO)).setText(getIntent().getStringExtra("orderNo"));
		((TextView) findViewById(R.id.price)).setText("" + getIntent().getDoubleExtra("price", 0.0));
		((TextView) findViewById(R.id.tip)).setText("支付未完成：暂不能使用支付宝支付，订单仍为待付款");
	}
}
