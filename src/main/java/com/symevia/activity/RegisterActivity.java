/*
 * Drives phone-number registration through gated steps. Ticking the agreement checkbox enables the
 * code button and the next button. The code button checks the phone number and invitation code,
 * posts them to the server, and only on success requests an SMS code through SMSSDK and starts a
 * 60-second resend countdown. The SMSSDK event handler routes results to afterGet and afterSubmit,
 * which run on the UI thread, while an SMS broadcast receiver fills in the code automatically.
 * Once the code is verified, the phone number and invitation code go on to PasswordConfirmActivity
 * and this screen closes.
 */
package com.symevia.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;
import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.symevia.R;
import com.symevia.share.sms.SMSReceiver;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private EditText mUserName;
	/**
	 * Holds the SMS verification code; the SMS receiver writes into it and buttonLogin submits its
	 * contents.
	 */
	private EditText mVerifyCode;
	private TextView buttonLoginText;

	private RelativeLayout mLoginBtn;
	private String backString;
	private View baseloading;
	private TextView time_msg;
	private Button codeBtn;
	/**
	 * Holds the invitation code, sent to the server as FRegistrtionCode and later passed to the
	 * next screen.
	 */
	private EditText code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		activity = this;
		mUserName = (EditText) findViewById(R.id.editRegisterUName);
		mVerifyCode = (EditText) findViewById(R.id.editRegisterUPassword);
		mLoginBtn = (RelativeLayout) findViewById(R.id.buttonLogin);
		TextView title = (TextView) findViewById(R.id.title);
		baseloading = findViewById(R.id.baseloading);
		buttonLoginText = (TextView) findViewById(R.id.buttonLoginText);
		title.setText("注册");
		mLoginBtn.setOnClickListener(this);
		// The next button starts unclickable and becomes usable only when the checkbox is ticked
		// or the user-name check succeeds.
		mLoginBtn.setClickable(false);

		codeBtn = (Button) findViewById(R.id.btn_code);
		codeBtn.setOnClickListener(this);
		code = (EditText) findViewById(R.id.editRegisterUPassword0);

		isRead = (CheckBox) findViewById(R.id.isRead);
		isRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unticking disables both buttons again, so without agreement no code can be
				// requested or submitted.
				if (isChecked) {
					codeBtn.setEnabled(true);
					mLoginBtn.setClickable(true);
				} else {
					codeBtn.setEnabled(false);
					mLoginBtn.setClickable(false);

				}

			}
		});
		// Only the get-code and submit-code events are routed onward; every other SMSSDK event is
		// ignored.
		ehandler = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					afterSubmit(result, data);
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					afterGet(result, data);
				}
			}
		};
		SMSSDK.registerEventHandler(ehandler);
		smsReceiver = new SMSReceiver(new SMSSDK.VerifyCodeReadListener() {
			@Override
			public void onReadVerifyCode(final String verifyCode) {
				// The parsed code is written through runOnUiThread so the EditText is changed only
				// on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mVerifyCode.setText(verifyCode);
					}
				});
			}
		});
		activity.registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
		time_msg = (TextView) findViewById(R.id.time_label);
		time_msg.setVisibility(View.GONE);
		findViewById(R.id.user_read).setOnClickListener(this);
	}

	/**
	 * Undoes both registrations made in onCreate, the same steps onDestroy performs.
	 */
	public void onFinish() {
		SMSSDK.unregisterEventHandler(ehandler);
		activity.unregisterReceiver(smsReceiver);
	};

	private CheckBox isRead;
	private BroadcastReceiver smsReceiver;
	private EventHandler ehandler;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonLogin:
			// Once a code has been accepted, further taps do nothing, so a verified code is not
			// submitted again.
			if (!codeIsRight) {
				String code = mVerifyCode.getText().toString().trim();
				if (StringUtils.isBlank(code)) {
					ToastUtils.showLongToast(this, "请填写验证码");
					return;
				}
				// 86 is sent as the country code with the number; the outcome comes back later
				// through ehandler to afterSubmit.
				SMSSDK.submitVerificationCode("86", mUserName.getText().toString().trim(), code);
			}
			break;
		case R.id.btn_code:
			String userName = mUserName.getText().toString().trim();
			String code = this.code.getText().toString().trim();
			// A network call is made only if the number is non-blank and passes
			// Tool.isMobileNumber and the invitation code is non-blank.
			if (StringUtils.isBlank(userName) || !Tool.isMobileNumber(userName)) {
				ToastUtils.showLongToast(this, "请填写手机号码");
				return;
			} else if (StringUtils.isBlank(code)) {
				ToastUtils.showLongToast(this, "请填写邀请码");
				return;
			} else {
				checkUserName();
			}
			break;
		case R.id.user_read:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", "用户须知");
			intent.putExtra("url", "http://res.mall.example/html/service.html");
			startActivity(intent);
			break;
		}
	}

	/**
	 * 检测用户名
	 */
	public void checkUserName() {
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", mUserName.getText().toString().trim());
		params.put("FRegistrtionCode", code.getText().toString().trim());
		HttpUtil.post("http://api.mall.example/interface/checkUsername", params, new HttpUtil.HttpPostListener() {
			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				if (httpResponse == null) {
					backString = "网络返回空";
					Tool.SendMessage(handler, 0);
				} else {
					switch (httpResponse.getResponseCode()) {
					case 200:
						String ret = httpResponse.getResponseBody();
						ResponseJsonUtil util = new ResponseJsonUtil(ret);
						// ret 0 means the server accepted the number and invitation code; only
						// then is an SMS code requested and the countdown started.
						if (util.getRet() == 0) {
							Tool.SendMessage(handler, 2);

							SMSSDK.getVerificationCode("86", mUserName.getText().toString().trim());
							time_msg.setVisibility(View.VISIBLE);
							// Counts down 60 seconds in one-second steps; each tick keeps codeBtn
							// unclickable until onFinish runs.
							TimeCountMsg timeCountMsg = new TimeCountMsg(60 * 1000, 1000);
							timeCountMsg.start();
						} else {
							backString = util.getMsg();
							Tool.SendMessage(handler, 0);
						}
						break;
					case 408:
						backString = "网络超时,稍后重试";
						Tool.SendMessage(handler, 0);
						break;
					default:
						backString = "网络返回空";
						Tool.SendMessage(handler, 0);
						break;
					}
				}
			}
		});

	}

	class TimeCountMsg extends CountDownTimer {

		public TimeCountMsg(long milisInFuture, long countDownInterval) {
			super(milisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the button is relabelled for a resend, made clickable
			// again, and the countdown label is hidden.
			codeBtn.setText("重发验证码");
			codeBtn.setClickable(true);
			time_msg.setVisibility(View.GONE);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division gives whole seconds left; for example, 42300 ms displays 42.
			time_msg.setText("重新发送验证码" + "(" + ((millisUntilFinished / 1000)) + ")");
			codeBtn.setClickable(false);
		}

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Code 0 toasts backString. Code 1 hides the loader after an SMS code was sent. Code 2
			// handles a passed server check, and code 4 opens the password step after
			// verification.
			switch (msg.what) {
			// 网络错误信息
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				break;
			// 验证码发送成功
			case 1:
				baseloading.setVisibility(View.GONE);

				break;
			// 检测用户名成功
			case 2:
				baseloading.setVisibility(View.GONE);
				// Locking both fields keeps the number verified by SMS the same as the one the
				// server checked and the one passed on.
				mUserName.setEnabled(false);
				code.setEnabled(false);
				mLoginBtn.setClickable(true);

				break;

			case 4:
				codeBtn.setVisibility(View.GONE);
				// Both values are read from the locked fields and sent as extras; finish removes
				// this screen so back does not return to it.
				Intent intent = new Intent(activity, PasswordConfirmActivity.class);
				String username = mUserName.getText().toString().trim();
				String code = RegisterActivity.this.code.getText().toString().trim();
				intent.putExtra("userName", username);
				intent.putExtra("FRegistrtionCode", code);
				startActivity(intent);
				finish();
				break;
			}
		};
	};
	/**
	 * Set only in afterSubmit once SMSSDK confirms the code; it guards buttonLogin against a
	 * second submission.
	 */
	private boolean codeIsRight = false;

	private void afterSubmit(final int result, final Object data) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (result == SMSSDK.RESULT_COMPLETE) {
					codeIsRight = true;
					Tool.SendMessage(handler, 4);
				} else {
					((Throwable) data).printStackTrace();
					// The toast is shown only when the named string resource is found, that is,
					// when resId is above 0.
					int resId = com.mob.tools.utils.R.getStringRes(activity, "smssdk_virificaition_code_wrong");
					if (resId > 0) {
						Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	private void afterGet(final int result, final Object data) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (result == SMSSDK.RESULT_COMPLETE) {
					int resId = com.mob.tools.utils.R.getStringRes(activity, "smssdk_virificaition_code_sent");
					if (resId > 0) {
						Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
					}
					resId = com.mob.tools.utils.R.getStringRes(activity, "smssdk_receive_msg");
					Tool.SendMessage(handler, 1);
					mLoginBtn.setClickable(true);
				} else {// 根据服务器返回的网络错误,给toast提示
					((Throwable) data).printStackTrace();
					Throwable throwable = (Throwable) data;
					// The error message is parsed as JSON. A non-empty detail field is shown and
					// ends handling; otherwise, including when parsing fails, the generic
					// network-error string is shown.
					try {
						JSONObject object = new JSONObject(throwable.getMessage());
						String des = object.optString("detail");// 错误描述
						if (!TextUtils.isEmpty(des)) {
							Toast.makeText(activity, des, Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (JSONException e) {
						SMSLog.getInstance().w(e);
					}
					int resId = com.mob.tools.utils.R.getStringRes(activity, "smssdk_network_error");
					if (resId > 0) {
						Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the SMSSDK handler and SMS receiver registered in onCreate.
		SMSSDK.unregisterEventHandler(ehandler);
		activity.unregisterReceiver(smsReceiver);
	};
}
