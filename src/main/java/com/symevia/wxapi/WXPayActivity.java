/*
 * Takes a WeChat payment for one order, or for a balance top-up when no order number arrives, in
 * two server round trips around the WeChat app. The submit click posts member, order number and
 * amount to the unified-order endpoint. A zero ret stores the returned prepay id in payNo, and
 * message 1 hands a PayReq to the WeChat API. The outcome arrives as a broadcast caught by
 * payResultReceiver, and only a "0" result posts payNo onward. Every server answer passes through
 * post, whose callback sets shared fields and signals handler; message 2 then refreshes the
 * account and 12 closes the screen.
 */
package com.symevia.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.activity.BaseActivity;
import com.symevia.activity.HomeActivity;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ShoppingCarTool;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付：订单（orderNo）或充值（orderNo为空，金额price）向服务器下单后交微信支付，
 * WXPayEntryActivity广播微信的结果；支付成功才通知服务器
 */
public class WXPayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used both as the broadcast action payResultReceiver listens for and as the endpoint paid()
	 * posts to.
	 */
	private static final String PAY_RESULT_ACTION = "http://portal.example/interface/weixinpay_find";

	/**
	 * Blank or missing means a balance top-up: FOrderNo is then sent empty, and success skips the
	 * jump to the home screen.
	 */
	private String orderNo;
	/**
	 * Defaults to 0.0 when the intent has no price; it is sent as text, so 12.5 goes out as
	 * "12.5".
	 */
	private Double price;
	/**
	 * Set only by a successful answer to the what-1 post, then read by case 1 and by paid(); null
	 * before that.
	 */
	private String payNo;
	private TextView tip;
	private View baseloading;
	/**
	 * Error text written by the post callback just before it sends message 0, which toasts it.
	 */
	private String backString;
	private IWXAPI api;

	/**
	 * The post callback reports only through these codes: 0 error, 1 prepay ready, 2 paid on the
	 * server, 12 account refreshed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Hides the spinner that post showed, so the screen can take another submit.
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				break;
			case 1:
				// 下单成功，交微信支付
				PayReq req = new PayReq();
				req.prepayId = payNo;
				api.sendReq(req);
				break;
			case 2:
				ToastUtils.showToastMust(activity, "支付成功");
				// This handler is passed to getAccount, so its reply comes back into this switch.
				new ShoppingCarTool(activity).getAccount(handler);
				break;
			case 12:
				// 账户已刷新
				baseloading.setVisibility(View.GONE);
				// The result is set before finish() so the caller sees RESULT_OK.
				setResult(Activity.RESULT_OK);
				// Only an order payment jumps to the home screen with code 104, clearing the
				// activities above it; a top-up just returns to its caller.
				if (!StringUtils.isBlank(orderNo)) {
					Intent intent = new Intent(activity, HomeActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("code", 104);
					startActivity(intent);
				}
				finish();
				break;
			}
		}
	};

	private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other value, including a missing extra, counts as not paid: the spinner goes off
			// and the tip says the order or the balance is unchanged.
			if ("0".equals(intent.getStringExtra("wechat_pay_result"))) {
				paid();
			} else {
				baseloading.setVisibility(View.GONE);
				tip.setText("支付未完成，" + (StringUtils.isBlank(orderNo) ? "余额未变" : "订单仍为待付款"));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_pay);
		((TextView) findViewById(R.id.title)).setText("微信支付");
		orderNo = getIntent().getStringExtra("orderNo");
		price = getIntent().getDoubleExtra("price", 0.0);
		((TextView) findViewById(R.id.orderNO)).setText(StringUtils.isBlank(orderNo) ? "余额充值" : orderNo);
		((TextView) findViewById(R.id.price)).setText("" + price);
		tip = (TextView) findViewById(R.id.tip);
		baseloading = findViewById(R.id.baseloading);
		findViewById(R.id.submit).setOnClickListener(this);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// Not exported, so only broadcasts from within the app reach it; it is unregistered in
		// onDestroy.
		registerReceiver(payResultReceiver, new IntentFilter(PAY_RESULT_ACTION), Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(payResultReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("FMember", AppMain.getmTabUserUserInfo().getUserName());
			params.put("FOrderNo", StringUtils.isBlank(orderNo) ? "" : orderNo);
			params.put("FMoney", "" + price);
			post("http://portal.example/interface/weixinpay_unified", params, 1);
		}
	}

	/** 微信答复已支付：通知服务器 */
	private void paid() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("FMember", AppMain.getmTabUserUserInfo().getUserName());
		// Sends the prepay id, not the order number, as FOrderNo.
		params.put("FOrderNo", payNo);
		post(PAY_RESULT_ACTION, params, 2);
	}

	private void post(String url, Map<String, String> params, final int what) {
		// Shown here and hidden only by message 0, message 12 or the receiver's failure branch.
		baseloading.setVisibility(View.VISIBLE);
		HttpUtil.post(url, params, new HttpUtil.HttpPostListener() {
			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				// A null response or any status other than 200 becomes message 0 with the
				// network-empty text; a non-zero ret becomes message 0 with the server's message.
				if (httpResponse != null && httpResponse.getResponseCode() == 200) {
					ResponseJsonUtil rj = new ResponseJsonUtil(httpResponse.getResponseBody());
					if (rj.getRet() == 0) {
						if (what == 1) {
							// Only the unified-order reply carries the prepay id, under the root
							// node's xml member.
							payNo = rj.getRootNode().get("xml").getAsString();
						}
						Tool.SendMessage(handler, what);
					} else {
						backString = rj.getMsg();
						Tool.SendMessage(handler, 0);
					}
				} else {
					backString = "网络返回空";
					Tool.SendMessage(handler, 0);
				}
			}
		});
	}
}
