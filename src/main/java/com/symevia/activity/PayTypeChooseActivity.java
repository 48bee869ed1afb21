/*
 * Lets the user pick a payment method and hands the choice back to the calling activity. onCreate
 * shows the current user's account balance when a logged-in user with member info exists. Each of
 * the last three options returns RESULT_OK with a display name in payType and a code in payTypeId,
 * then finishes. The first option only shows a coming-soon toast and returns nothing.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.adapter.CouponCodeAdapter;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabMallCouponCode;
import com.symevia.entity.TabMallMemberInfo;
import com.symevia.util.ToastUtils;

import java.util.Date;
import java.util.List;

public class PayTypeChooseActivity extends BaseActivity implements View.OnClickListener{
	private TextView title_view;
	private LinearLayout left_btn_layout;
	private LinearLayout right_btn_layout;
	private Button rightButton;
	private RelativeLayout uninPay,aliPay,wechatPay,moneyPay;
	private String backString;
	/**
	 * Assigned in onCreate and used as the toast context in onClick.
	 */
	private Activity activity;
	private CouponCodeAdapter adapter;
	private List<TabMallCouponCode> list;
	private Date selectDate;
	private String serverTime;
	private View baseloading;
	/**
	 * Starts at 0.00 and takes the member's balance only when both the user and the member info
	 * are present; otherwise the label keeps its layout text.
	 */
	private Double moneyNum = 0.00;
	private TextView money_label;
	private ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_pay_type_choose);
		title_view= (TextView) findViewById(R.id.title);
		title_view.setText("支付方式");
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		baseloading = findViewById(R.id.baseloading);
		uninPay=(RelativeLayout)findViewById(R.id.unin_pay);
		aliPay=(RelativeLayout)findViewById(R.id.ali_pay);
		wechatPay=(RelativeLayout)findViewById(R.id.wechat_pay);
		moneyPay=(RelativeLayout)findViewById(R.id.money_pay);
		money_label=(TextView)findViewById(R.id.is_text);
		SysUserLogin user=AppMain.getmTabUserUserInfo();
		if (user!=null) {
			TabMallMemberInfo member=user.getTabMallMemberInfo();
			if (member!=null) {
				moneyNum=member.getFBalance();
				money_label.setText("账号余额（"+moneyNum+"元）");
			}
		}
		uninPay.setOnClickListener(this);
		aliPay.setOnClickListener(this);
		wechatPay.setOnClickListener(this);
		moneyPay.setOnClickListener(this);

	}

	/**
	 * The three returning options produce payTypeId "0", "1" and "4" in that order, each alongside
	 * a display label in payType; a caller that started this screen for a result reads both extras
	 * from the returned intent.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unin_pay:
			// No result is set here, so the screen stays open for another choice.
			ToastUtils.showToastMust(activity, "即将开通，敬请期待！");
			break;
		case R.id.ali_pay:
			Intent aliPayResult = new Intent();
			aliPayResult.putExtra("payType","支付宝");
			aliPayResult.putExtra("payTypeId","0");
			this.setResult(Activity.RESULT_OK, aliPayResult);
			this.finish();
			break;
		case R.id.wechat_pay:
			Intent wechatPayResult = new Intent();
			wechatPayResult.putExtra("payType","微信支付");
			wechatPayResult.putExtra("payTypeId","1");
			this.setResult(Activity.RESULT_OK, wechatPayResult);
			this.finish();
			break;
		case R.id.money_pay:
			Intent moneyPayResult = new Intent();
			moneyPayResult.putExtra("payType","余额支付");
			moneyPayResult.putExtra("payTypeId","4");
			this.setResult(Activity.RESULT_OK, moneyPayResult);
			this.finish();
			break;
		}
		
	}

}
