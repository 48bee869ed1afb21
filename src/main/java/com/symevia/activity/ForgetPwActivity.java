/*
 * Runs a three-step password recovery screen: step 1 takes an 11-digit phone number and asks
 * SMSSDK to send a verification code, step 2 takes the code and submits it for verification, and
 * step 3 takes a new password, MD5-hashes it and posts it with the phone number to an update
 * endpoint. A single EditText is reused for all three inputs, and the `step` field decides how its
 * text is checked and which field stores it. SMSSDK and HTTP callbacks pass results back through
 * mHandler message codes (1 code sent, 2 code verified, 3 password saved, 10 error text, 11
 * restore controls), and the handler redraws the views. Two CountDownTimers drive the resend link
 * and the closing countdown. The SMSSDK event handler and SMS receiver registered in onCreate are
 * removed in onDestroy.
 */
package com.symevia.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;
import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.entity.SysUserLogin;
import com.symevia.share.sms.SMSReceiver;
import com.symevia.util.HttpUtil;
import com.symevia.util.MD5Util;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 */
public class ForgetPwActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_next_step;
	private TextView title;
	private TextView get_pw;
	private TextView msg_main;
	private TextView msg_detail;
	private EditText phone_num;
	private TextView msg_time;

	/** 标记当前状态 */
	private int step = 1;

	/**
	 * Drives the 60-second resend countdown; it is created when the code-entry view appears and
	 * cancelled once the code is accepted.
	 */
	private TimeCountMsg timeCountMsg;
	private TimeCountToLogin timeCountToLogin;
	private String myPhoneStr;// 用于显示的电话号码（中间隐藏）
	private String myPhoneNum;// 用户输入的电话号码
	private String checkcode;// 用户输入的验证码
	private String newPd;// 用户输入的新密码
	/**
	 * Receives SMSSDK results for both code requests and code submissions; registered in onCreate
	 * and unregistered in onDestroy.
	 */
	private EventHandler ehandler;

	/**
	 * Error text set by the password-update callback just before message 10, which shows it in a
	 * toast.
	 */
	private String backString;
	private View baseloading;

	// 标记验证码是否正确
	private boolean codeIsRight = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pw);

		btn_next_step = (Button) findViewById(R.id.btn_next_step);
		get_pw = (TextView) findViewById(R.id.get_pw);

		msg_main = (TextView) findViewById(R.id.msg_main);
		msg_main.setVisibility(View.GONE);

		msg_detail = (TextView) findViewById(R.id.msg_detail);
		msg_detail.setVisibility(View.GONE);

		phone_num = (EditText) findViewById(R.id.phone_num);

		msg_time = (TextView) findViewById(R.id.msg_time);
		msg_time.setVisibility(View.GONE);

		msg_time.setOnClickListener(this);

		btn_next_step.setOnClickListener(this);
		btn_next_step.setEnabled(false);

		title = (TextView) findViewById(R.id.title);
		title.setText("找回密码");

		baseloading = findViewById(R.id.baseloading);

		// Validates the shared input field against the rule for the current step and stores the
		// value only when it passes, so the button is enabled only for acceptable input.
		phone_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String result = phone_num.getText().toString();
				if (!StringUtils.isBlank(result)) {
					// 获取手机号
					if (step == 1) {
						// Masks the middle digits for display, e.g. "13812345678" gives "13" +
						// "*******" + "78" = "13*******78".
						if (result.length() == 11) {
							btn_next_step.setEnabled(true);
							// 视图用户名
							myPhoneStr = result.substring(0, 2) + "*******"
									+ result.substring(9);
							myPhoneNum = result;
						} else {
							btn_next_step.setEnabled(false);
						}
						// 获取验证码
					} else if (step == 2) {
						// A verification code needs at least 4 characters before it is kept in
						// checkcode.
						if (result.length() >= 4) {
							checkcode = result;
							btn_next_step.setEnabled(true);
						} else {
							btn_next_step.setEnabled(false);
						}
						// 获取新密码
					} else if (step == 3) {
						// A new password needs at least 6 characters before it is kept in newPd.
						if (result.length() >= 6) {
							newPd = result;
							btn_next_step.setEnabled(true);
						} else {
							btn_next_step.setEnabled(false);
						}
					}
				} else {
					btn_next_step.setEnabled(false);
				}
			}
		});

		// SMSSDK may call this off the UI thread, so view changes are routed through mHandler or
		// runOnUiThread rather than made here.
		ehandler = new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					afterSubmit(result, data);
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					afterGet(result, data);
					// If the code was not sent, message 11 hides the loading view and re-enables
					// the button, and step stays unchanged.
					if (result != SMSSDK.RESULT_COMPLETE) {
						// 验证码未发出: 停在当前步骤
						Tool.SendMessage(mHandler, 11);
						return;
					}
					// Step advances only from 1, so a resend requested from step 2 keeps step at
					// 2; message 1 then redraws the code-entry view and restarts the timer either
					// way.
					if (step == 1) {
						step++;
					}
					// 调用切换页面方法
					Tool.SendMessage(mHandler, 1);
				}
			}
		};
		// 注册SMSSDK事件接收器
		SMSSDK.registerEventHandler(ehandler);

		// Fills an incoming SMS code into the shared field; setText fires afterTextChanged, which
		// at step 2 stores it in checkcode.
		smsReceiver = new SMSReceiver(
				new SMSSDK.VerifyCodeReadListener() {
					public void onReadVerifyCode(final String verifyCode) {
						runOnUiThread(new Runnable() {
							public void run() {
								phone_num.setText(verifyCode);
								btn_next_step.setEnabled(true);
							}
						});
					}
				});

		// Listens for incoming SMS broadcasts so the code can be read automatically; the receiver
		// is unregistered in onDestroy.
		activity.registerReceiver(smsReceiver, new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:

			if (step == 1) {
				// The button is disabled until a callback posts message 1 or 11, which blocks
				// duplicate requests while the loading view is shown.
				if (!Tool.isMobileNumber(myPhoneNum)) {
					ToastUtils.showLongToast(activity, "请填写正确的手机号码");
					return;
				}

				Map<String, String> params = new HashMap<String, String>();
				params.put("mobile", myPhoneNum);
				baseloading.setVisibility(View.VISIBLE);
				// "86" is passed to SMSSDK as the country code; the result arrives in ehandler.
				SMSSDK.getVerificationCode("86", myPhoneNum);
				btn_next_step.setEnabled(false);
			} else if (step == 2) {

				if (StringUtils.isBlank(checkcode)) {
					ToastUtils.showLongToast(activity, "请填写验证码");
					return;
				}
				baseloading.setVisibility(View.VISIBLE);
				btn_next_step.setEnabled(false);
				// The verification result arrives through ehandler in afterSubmit.
				SMSSDK.submitVerificationCode("86", myPhoneNum, checkcode);
			} else if (step == 3) {
				if (StringUtils.isBlank(newPd)) {
					ToastUtils.showLongToast(activity, "请填写新密码");
					return;
				}

				if (newPd.length() < 6) {
					ToastUtils.showLongToast(this,
							R.string.forgot_password_too_short);
					return;
				}
				saveData();
			}
			break;
		case R.id.msg_time:
			TextView tv = (TextView) v;
			// Only the finished-timer label matches; while ticking, the text carries a seconds
			// suffix, so taps during the countdown do nothing.
			if (tv.getText().equals("重新发送验证码")) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("mobile", myPhoneNum);
				// The resend result also goes through ehandler, which posts message 1 and restarts
				// the countdown again.
				SMSSDK.getVerificationCode("86", myPhoneNum);
				timeCountMsg = new TimeCountMsg(60000, 1000);
				timeCountMsg.start();
			}
			break;
		}
	}

	/** 切换页面，标记当前状态 */
	private void switchView() {
		// Step 2 shows the code-entry view with the masked number and starts the resend timer;
		// step 3 shows the success text and starts the five-second close timer.
		if (step == 2) {
			get_pw.setVisibility(View.GONE);
			msg_main.setVisibility(View.VISIBLE);
			msg_detail.setVisibility(View.VISIBLE);
			msg_detail.setText(myPhoneStr);
			msg_time.setVisibility(View.VISIBLE);
			phone_num.setHint("验证码");
			phone_num.setInputType(InputType.TYPE_CLASS_NUMBER);

			timeCountMsg = new TimeCountMsg(60000, 1000);
			timeCountMsg.start();
		} else if (step == 3) {
			timeCountMsg.cancel();
			phone_num.setVisibility(View.GONE);
			msg_detail.setVisibility(View.GONE);
			msg_main.setText("恭喜您!" + myPhoneStr + "找回密码成功!");
			msg_time.setText("5秒后自动跳转");

			btn_next_step.setVisibility(View.GONE);
			timeCountToLogin = new TimeCountToLogin(5000, 1000);
			timeCountToLogin.start();
		}
	}

	/** 验证验证码 **/
	private void afterSubmit(final int result, final Object data) {
		// On success, message 2 is queued before step becomes 3; the handler runs later on the
		// same thread, so it already sees step 3.
		runOnUiThread(new Runnable() {
			public void run() {
				if (result == SMSSDK.RESULT_COMPLETE) {
					codeIsRight = true;
					Tool.SendMessage(mHandler, 2);
					step++;
				} else {
					((Throwable) data).printStackTrace();
					Tool.SendMessage(mHandler, 11);
					int resId = com.mob.tools.utils.R
							.getStringRes(activity,
									"smssdk_virificaition_code_wrong");
					if (resId > 0) {
						Toast.makeText(activity, resId, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
	}

	/** 获取验证码 **/
	private void afterGet(final int result, final Object data) {
		// On success a "code sent" toast is shown if that SDK string resource exists.
		runOnUiThread(new Runnable() {
			public void run() {
				if (result == SMSSDK.RESULT_COMPLETE) {
					int resId = com.mob.tools.utils.R
							.getStringRes(activity,
									"smssdk_virificaition_code_sent");
					if (resId > 0) {
						Toast.makeText(activity, resId, Toast.LENGTH_SHORT)
								.show();
					}

					com.mob.tools.utils.R.getStringRes(activity,
							"smssdk_receive_msg");
				} else {
					((Throwable) data).printStackTrace();
					Throwable throwable = (Throwable) data;
					try {
						// The error message is parsed as JSON; a non-empty "detail" field is shown
						// and ends the handling, otherwise a parse failure is logged and the
						// generic network-error string is used.
						JSONObject object = new JSONObject(
								throwable.getMessage());
						String des = object.optString("detail");
						if (!TextUtils.isEmpty(des)) {
							Toast.makeText(activity, des, Toast.LENGTH_SHORT)
									.show();
							return;
						}
					} catch (JSONException e) {
						SMSLog.getInstance().w(e);
					}
					int resId = com.mob.tools.utils.R.getStringRes(activity,
							"smssdk_network_error");
					if (resId > 0) {
						Toast.makeText(activity, resId, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
	}

	/**
	 * Every screen change happens here on the main thread, keyed by the message codes that the
	 * callbacks post.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getBaseContext(), "操作失败", Toast.LENGTH_SHORT)
						.show();
				break;
			// The button is enabled first, but clearing the field then fires afterTextChanged on
			// empty text, which disables it again until the user types a code.
			case 1:
				baseloading.setVisibility(View.GONE);
				btn_next_step.setEnabled(true);
				// 获取验证码
				phone_num.setText("");
				get_pw.setVisibility(View.GONE);
				msg_main.setVisibility(View.VISIBLE);
				msg_detail.setVisibility(View.VISIBLE);
				msg_detail.setText(myPhoneStr);
				msg_time.setVisibility(View.VISIBLE);
				phone_num.setHint("验证码");
				phone_num.setInputType(InputType.TYPE_CLASS_NUMBER);

				timeCountMsg = new TimeCountMsg(60000, 1000);
				timeCountMsg.start();
				break;
			// Cancels the resend timer created by message 1, then switches the field to plain-text
			// new-password entry; clearing the text disables the button the same way as in message
			// 1.
			case 2:
				baseloading.setVisibility(View.GONE);
				btn_next_step.setEnabled(true);

				// 验证验证码
				timeCountMsg.cancel();
				phone_num.setText("");
				msg_detail.setVisibility(View.GONE);
				msg_main.setText("请输入" + myPhoneStr + "的新密码!");
				msg_time.setVisibility(View.GONE);
				phone_num.setHint("新密码");
				phone_num.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			// Hides the input and the button and starts a five-second timer that closes the
			// screen.
			case 3:
				baseloading.setVisibility(View.GONE);
				btn_next_step.setEnabled(true);

				// 找回密码
				phone_num.setVisibility(View.GONE);
				msg_detail.setVisibility(View.GONE);
				msg_main.setText("恭喜您!" + myPhoneStr + "找回密码成功!");
				msg_time.setText("5秒后自动跳转");

				btn_next_step.setVisibility(View.GONE);
				timeCountToLogin = new TimeCountToLogin(5000, 1000);
				timeCountToLogin.start();
				break;
			case 10:
				baseloading.setVisibility(View.GONE);
				btn_next_step.setEnabled(true);
				ToastUtils.showToastMust(activity, backString);
				break;
			// Used after a failed SMS step: it only restores the controls so the user can retry.
			case 11:
				baseloading.setVisibility(View.GONE);
				btn_next_step.setEnabled(true);
				break;
			}
		}
	};

	private BroadcastReceiver smsReceiver;

	/** 处理重新发送验证码的倒计时 */
	class TimeCountMsg extends CountDownTimer {
		public TimeCountMsg(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 总时长,计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			msg_time.setText("重新发送验证码");
			msg_time.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Shows whole seconds left, e.g. 42500 ms remaining gives 42.
			msg_time.setText("重新发送验证码(" + millisUntilFinished / 1000 + ")");
			msg_time.setClickable(false);
		}
	}

	/** 找回成功后倒计时并关闭页面 */
	class TimeCountToLogin extends CountDownTimer {
		public TimeCountToLogin(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 总时长,计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			msg_time.setText(millisUntilFinished / 1000 + "秒后自动跳转");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销短信接收广播
		SMSSDK.unregisterEventHandler(ehandler);
		// Balances the registerReceiver call in onCreate.
		activity.unregisterReceiver(smsReceiver);
	}

	/**
	 * 提交新密码
	 */
	public void saveData() {
		// The loading view stays visible until the response posts message 3 or 10.
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();

		if (StringUtils.isBlank(newPd)) {
			ToastUtils.showToast(activity, "新密码不能为空");
		} else {
			// The current user is read before the request, so the success branch can update that
			// user's stored password hash.
			final SysUserLogin userInfo = AppMain.getmTabUserUserInfo();
			params.put("username", myPhoneNum);
			// Only the MD5 hex of the new password is sent, keyed by the phone number as the
			// username.
			params.put("password", MD5Util.getMD5(newPd));
			HttpUtil.post(
					"http://int.service.example/interface/updatePassword",
					params, new HttpUtil.HttpPostListener() {
						@Override
						protected void onPostGet(HttpResponse httpResponse) {
							super.onPostGet(httpResponse);
							if (httpResponse == null) {
								backString = "网络返回空";
								Tool.SendMessage(mHandler, 10);
							} else {
								// HTTP 200 with ret 0 means success; 200 with another ret shows
								// the server's message; 408 shows a timeout message; any other
								// code shows the empty-response message.
								switch (httpResponse.getResponseCode()) {
								case 200:
									String userString = httpResponse
											.getResponseBody();
									ResponseJsonUtil util = new ResponseJsonUtil(
											userString);

									if (util.getRet() == 0) {

										if (null != userInfo) {
											userInfo.setLoginPassword(MD5Util.getMD5(newPd));
										}
										Tool.SendMessage(mHandler, 3);

									} else {
										backString = util.getMsg();
										Tool.SendMessage(mHandler, 10);
									}
									break;
								case 408:
									backString = "网络超时,稍后重试";
									Tool.SendMessage(mHandler, 10);

									break;
								default:
									backString = "网络返回空";
									Tool.SendMessage(mHandler, 10);
									break;
								}
							}
						}
					});
		}
	}

}
