/*
 * Lets the user change their password: three fields are checked, then the username and MD5 hashes
 * of the old and new passwords are posted to a change-password service. The HTTP callback stores
 * any failure text in backString and then hands handler a code. The handler hides the loading view
 * and, for code 0, toasts that text. On success the stored login password is replaced with the new
 * hash and the screen finishes.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.config.AtyConfig;
import com.symevia.entity.SysUserLogin;
import com.symevia.util.HttpUtil;
import com.symevia.util.MD5Util;
import com.symevia.util.NetUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/** 
 * <br>判断两次输入的新密码是否相同
 */
public class UpdatePasswordAty extends BaseActivity implements View.OnClickListener {

	public static final int PAGE_SIZE = 10;
	private LinearLayout left_btn_layout,right_btn_layout;	//左侧按钮
	private TextView title_view;		//title
	private EditText oldpd,newpd1,newpd2;	//密码输入框
	private Button submit,rightButton;		//提交按钮，右侧按钮
	private View baseloading;		//数据加载显示
	private Activity activity;
	/**
	 * Written by the HTTP callback just before it sends code 0, so the handler toasts whatever
	 * text was stored last.
	 */
	private String backString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.aty_up_pwd);

		/* 标题栏text设置 */
		title_view = (TextView) this.findViewById(R.id.title);
		title_view.setText("修改密码");
		left_btn_layout = (LinearLayout) this.findViewById(R.id.left_btn_layout);
		baseloading = findViewById(R.id.baseloading);

		oldpd =(EditText) findViewById(R.id.oldpd);
		newpd1 =(EditText) findViewById(R.id.newpd1);
		newpd2 =(EditText) findViewById(R.id.newpd2);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
	}
	
	/**
	 * The checks run in order and stop at the first failure, which gets a toast and, for an empty
	 * field, focus. Only when all four pass is the loading view shown and the request posted.
	 * Example: old "abc", new "x1" then "x2" gives the mismatch toast and sends nothing.
	 */
	public void saveData() {
		Map<String, String> params = new HashMap<String, String>();
		if (StringUtils.isBlank(oldpd.getText().toString().trim())) {// 检查原密码是否为空
			ToastUtils.showToast(activity, "原密码不可为空");
			oldpd.requestFocus();
		}else if(StringUtils.isBlank(newpd1.getText().toString().trim())){
			ToastUtils.showToast(activity, "新密码不能为空");
			newpd1.requestFocus();
		}else if(StringUtils.isBlank(newpd2.getText().toString().trim())){
			ToastUtils.showToast(activity, "请再次输入新密码");
			newpd2.requestFocus();
		}else if(!newpd1.getText().toString().trim().equals(newpd2.getText().toString().trim())){
			ToastUtils.showToast(activity, "两次输入的新密码不一致");
		}else {		
			baseloading.setVisibility(View.VISIBLE);
			// Declared final so the anonymous callback can update the same user object after a
			// success.
			final SysUserLogin userInfo = AppMain.getmTabUserUserInfo();
			params.put("username", userInfo.getUserName());
			// newpd2 is hashed here, but it already equals newpd1 after the mismatch check above.
			params.put("newPasspord", MD5Util.getMD5(newpd2.getText().toString().trim()));
			params.put("oldPassword", MD5Util.getMD5(oldpd.getText().toString().trim()));

			HttpUtil.post("http://int.service.example/interface/changePassword", params, new HttpUtil.HttpPostListener() {
				@Override
				protected void onPostGet(HttpResponse httpResponse) {
					super.onPostGet(httpResponse);
					String body;
					// A null response gets the same failure text as an unknown status code below.
					if (httpResponse == null) {
						backString = "网络返回空";
						Tool.SendMessage(handler, 0);
						return;
					} else {
						switch (httpResponse.getResponseCode()) {
						case HttpURLConnection.HTTP_OK:
							body = httpResponse.getResponseBody();
							ResponseJsonUtil rj = new ResponseJsonUtil(body);

							// A ret of 0 means success; for any other value the server's own
							// message is shown.
							if (rj.getRet() == 0) {
								// The stored password gets the same hash that was sent, so the
								// local copy matches the new server value.
								userInfo.setLoginPassword(MD5Util.getMD5(newpd2.getText().toString().trim()));
								UpdatePasswordAty.this.finish();
								Tool.SendMessage(handler, 1);
							} else {
								backString = rj.getMsg();
								Tool.SendMessage(handler, 0);
							}
							break;
						// Only a 408 timeout gets its own text; every other non-200 status falls
						// to default.
						case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
							backString = "网络超时,稍后重试";
							Tool.SendMessage(handler, 0);
							break;
						default:
							backString = "网络返回空";
							Tool.SendMessage(handler, 0);
							break;
						}
					}
			}});
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.area:
			intent = new Intent(this, ProvinceCitySelectActivity.class);
			startActivityForResult(intent, AtyConfig.PROVINCE_SELECT);
			break;
		case R.id.submit:
			saveData();
		}
	}

	/**
	 * Code 0 hides the loading view and toasts backString; 1 and 2 only hide it; 3 shows it if the
	 * network is available, else raises a network-unavailable notification.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0: // 显示提示信息
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				break;
			case 3:
				if (NetUtil.isNetworkAvalibleService(activity)) {
					baseloading.setVisibility(View.VISIBLE);
				} else {
					ToastUtils
					.showNotificationMust(activity, R.string.net_unavailable);
				}
				break;
			}
		}
	};

}
