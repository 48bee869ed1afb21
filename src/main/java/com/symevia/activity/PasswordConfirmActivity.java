/*
 * Final step of registration: takes the user name and registration code handed over in the intent,
 * asks for a password and submits all three to the register endpoint. register validates locally
 * first and only then shows the loading view, hashes the password with MD5Util and posts it. The
 * callback shows its own toasts and sends the handler message 0 or 1 only to hide the loading
 * view. On success it stores the returned login as the app's current user and closes this screen.
 */
package com.symevia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.entity.SysUserLogin;
import com.symevia.util.HttpUtil;
import com.symevia.util.MD5Util;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册界面（输入登录密码）
 */
public class PasswordConfirmActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText mPassword;
	private RelativeLayout mLoginBtn;
	private View baseloading;
	///////////////////////////////数据请求
	private String backString;
	/**
	 * Registration code from the intent extra FRegistrtionCode, sent back unchanged in the request
	 * under the same key.
	 */
	private String code;
	private String username;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_confirm);
		// Assigned here so the request callback's toasts, which go through
		// PasswordConfirmActivity.this.activity, have a context.
		activity = this;
	
		username = getIntent().getStringExtra("userName");
		code = getIntent().getStringExtra("FRegistrtionCode");
		mPassword = (EditText) findViewById(R.id.password);
		mLoginBtn = (RelativeLayout) findViewById(R.id.submit);
		
		TextView title = (TextView)findViewById(R.id.title);
		baseloading = findViewById(R.id.baseloading);
		title.setText("输入登录密码");
		mLoginBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			register();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure: user name present, password non-empty
	 * after trimming, then at least 6 characters; for example "  abc12 " trims to "abc12", length
	 * 5, and is rejected as too short without any request.
	 */
	private void register() {
		String password = mPassword.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			ToastUtils.showLongToast(PasswordConfirmActivity.this, "用户名不能为空");
			return;
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.showLongToast(PasswordConfirmActivity.this, "密码不能为空");
			return;
		} else if (password.length() < 6) {
			ToastUtils.showLongToast(PasswordConfirmActivity.this, R.string.forgot_password_too_short);
			return;
		} else {
			baseloading.setVisibility(View.VISIBLE);
			// Only the hash of the trimmed password is sent, under the key loginPassword.
			password = MD5Util.getMD5String(password);
			Map<String, String> map = new HashMap<String, String>();
			map.put("userName", username);
			map.put("loginPassword", password);
			map.put("FRegistrtionCode", code);
			
			HttpUtil.post("http://service.example/interface/register", map, new HttpUtil.HttpPostListener() {
				@Override
				protected void onPostGet(HttpResponse httpResponse) {
					super.onPostGet(httpResponse);
					Log.i("wsc", "httpResponse = "+httpResponse);
					if (httpResponse == null) {
						ToastUtils.showLongToast(PasswordConfirmActivity.this.activity, "服务器无响应，请稍后重试");
						Tool.SendMessage(handler, 0);// (0 失败)
					} else {
						switch (httpResponse.getResponseCode()) {
						case 200:
							String data = httpResponse.getResponseBody();
							Log.i("wsc", "httpResponse = "+data);
							ResponseJsonUtil jsonUtil = new ResponseJsonUtil(data);
							if (jsonUtil.getRet() == 0) {
								SysUserLogin userInfo = jsonUtil.getJsonNode("sysUserLogin", SysUserLogin.class);
								// A ret of 0 still counts as failure unless a sysUserLogin node
								// came back with a non-blank user id.
								if(Tool.isObjectDataNull(userInfo)||StringUtils.isBlank(userInfo.getUserId())){
									ToastUtils.showLongToast(PasswordConfirmActivity.this.activity, "注册失败 ");
									Tool.SendMessage(handler, 0);// (0 失败)
								}else{
									// Stores the returned login as the app-wide user before the
									// screen closes, so other screens can read it through AppMain.
									AppMain.setmTabUserUserInfo(userInfo);
									 ToastUtils.showLongToast(PasswordConfirmActivity.this.activity, "注册成功");
									 Tool.SendMessage(handler, 1);// (1 成功)
									 // Closes this screen right after queuing message 1; the
									 // handler then only hides the loading view.
									 PasswordConfirmActivity.this.finish();
								}
								
							} else {
								ToastUtils.showLongToast(PasswordConfirmActivity.this.activity, "注册失败 "+jsonUtil.getMsg());
								Tool.SendMessage(handler, 0);// (0 失败)
							}
							break;
						case 408:
							ToastUtils.showLongToast(PasswordConfirmActivity.this.activity, "超时，请重试");
							Tool.SendMessage(handler, 0);
							break;
						default:
							ToastUtils.showLongToast(PasswordConfirmActivity.this.activity, "服务器无响应，请稍后重试");
							Tool.SendMessage(handler, 0);
							break;
						}
					}
				}
			});
		}
	}
	
	/**
	 * Both cases only hide the loading view; all feedback to the user is shown by the callback
	 * before the message is sent.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				baseloading.setVisibility(View.GONE);
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				break;
			}
		}
	};

}
