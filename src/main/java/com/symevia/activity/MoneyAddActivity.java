/*
 * Shows the user's balance and starts WXPayActivity with the typed amount as the price extra. When
 * that screen returns RESULT_OK, this one returns RESULT_OK too and finishes. The title bar's
 * right button opens RechargeListActivity.
 */
package com.symevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.entity.TabMallMemberInfo;
import com.symevia.util.ToastUtils;
import com.symevia.wxapi.WXPayActivity;

/**
 * 余额充值：输入金额，经微信支付充值；充值成功后账户已刷新，返回RESULT_OK
 */
public class MoneyAddActivity extends BaseActivity implements View.OnClickListener {

	private EditText moneyEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_add);
		((TextView) findViewById(R.id.title)).setText("余额充值");
		// Reads the logged-in user's member info without null checks, so a logged-in user with
		// member info is required.
		TabMallMemberInfo member = AppMain.getmTabUserUserInfo().getTabMallMemberInfo();
		((TextView) findViewById(R.id.money)).setText("" + member.getFBalance());
		moneyEdit = (EditText) findViewById(R.id.wechat_money);
		findViewById(R.id.wechat_btn).setOnClickListener(this);
		findViewById(R.id.right_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wechat_btn) {
			double money;
			try {
				// Empty or non-numeric input counts as 0 and, like a negative amount, is refused
				// before payment starts; e.g. " 20 " is trimmed and gives 20.0.
				money = Double.parseDouble(moneyEdit.getText().toString().trim());
			} catch (NumberFormatException e) {
				money = 0;
			}
			if (money <= 0) {
				ToastUtils.showToastMust(activity, "请输入充值金额");
				return;
			}
			Intent intent = new Intent(activity, WXPayActivity.class);
			intent.putExtra("price", money);
			startActivityForResult(intent, 1);
		} else if (v.getId() == R.id.right_btn) {
			startActivity(new Intent(activity, RechargeListActivity.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
