/*
 * Completes registration for a user arriving from a third-party login. The third-party identity
 * comes in as a serialized TabUserThirdpartyInfo extra, the user types a username and password,
 * and requestThirdRegister posts both along with the third-party fields. The HTTP callback never
 * touches views directly. It stores a message in backString or the parsed user in
 * mTabUserUserInfo, then hands a numeric code to handler. The handler hides the loading view and
 * either shows a toast (0) or closes the screen (2). On success the user is stored globally in
 * AppMain and the raw response body is saved through PreferenceUtils.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabUserThirdpartyInfo;
import com.symevia.util.ActivityTool;
import com.symevia.util.HttpUtil;
import com.symevia.util.MD5;
import com.symevia.util.NetUtil;
import com.symevia.util.PreferenceUtils;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方注册
 */
public class ThirdRegisterActivity extends BaseActivity implements
		View.OnClickListener {

	private Activity activity;
	private View baseloading;
	private Button left_btn;
	private LinearLayout left_btn_layout;
	private TextView left_btn_tv;
	private EditText editThirdRegisterUName;
	private EditText editThirdRegisterUPassword;

	private String mUserName = "";
	private String mPassWord = "";
	/**
	 * Message shown by the handler for code 0. Callers assign it before sending code 0, because
	 * the handler reads whatever value is current when it runs.
	 */
	private String backString = "请求失败,稍后重试";

	/**
	 * Filled from the sysUserLogin node of a successful response and read by the handler's code 1
	 * branch.
	 */
	SysUserLogin mTabUserUserInfo = null;
	private PreferenceUtils mPreference = null;
	/**
	 * Identity received through the intent. onCreate closes the screen when it, its third id or
	 * its third name is blank, so requestThirdRegister can read it.
	 */
	private TabUserThirdpartyInfo mTabUserThirdpartyInfo;

	private ImageButton third_nickname_clear;
	private ImageButton third_password_clear;

	/**
	 * Created without an explicit Looper, so it binds to the thread that constructs the activity
	 * and runs these branches there. View changes requested by the network callback end up here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToast(activity, backString);
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				if (Tool.isTabUserUserInfoNull(mTabUserUserInfo)) {
					ToastUtils.showToast(activity, "注册成功  用户信息为空");
				}
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				// Code 2 is sent only after the user has been stored, so the screen closes with
				// the exit animation once registration is complete.
				activity.finish();
				ActivityTool.setAcitiityAnimation(activity, 1);
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_register);
		activity = this;
		mPreference = new PreferenceUtils(this);

		left_btn = (Button) findViewById(R.id.left_btn);
		left_btn.setVisibility(View.VISIBLE);
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		left_btn_tv = (TextView) findViewById(R.id.left_btn_text);
		left_btn_tv.setText(getString(R.string.register_third_lable));
		left_btn_layout.setOnClickListener(this);
		baseloading = findViewById(R.id.baseloading);

		findViewById(R.id.procotol_text1).setOnClickListener(this);

		editThirdRegisterUName = (EditText) findViewById(R.id.editThirdRegisterUName);
		editThirdRegisterUName.addTextChangedListener(new EditTextWather(
				R.id.editThirdRegisterUName));
		third_nickname_clear = (ImageButton) findViewById(R.id.third_nickname_clear);
		third_nickname_clear.setOnClickListener(this);

		editThirdRegisterUPassword = (EditText) findViewById(R.id.editThirdRegisterUPassword);
		editThirdRegisterUPassword.addTextChangedListener(new EditTextWather(
				R.id.editThirdRegisterUPassword));

		third_password_clear = (ImageButton) findViewById(R.id.third_password_clear);
		third_password_clear.setOnClickListener(this);

		findViewById(R.id.submitThirdRegister).setOnClickListener(this);

		mTabUserThirdpartyInfo = (TabUserThirdpartyInfo) this.getIntent()
				.getSerializableExtra("mTabUserThirdpartyInfo");
		// Without a usable third id and name the registration request cannot be built. The screen
		// therefore queues the message to the handler and closes at once, and the toast appears
		// when that queued message is processed.
		if (Tool.isObjectDataNull(mTabUserThirdpartyInfo)
				|| StringUtils.isBlank(mTabUserThirdpartyInfo.getFThirdId())
				|| StringUtils.isBlank(mTabUserThirdpartyInfo.getFThirdName())) {
			backString = "数据源为空";
			Tool.SendMessage(handler, 0);
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_btn_layout:
			finish();
			ActivityTool.setAcitiityAnimation(activity, 1);
			break;

		case R.id.third_nickname_clear:
			editThirdRegisterUName.setText("");
			break;
		case R.id.third_password_clear:
			editThirdRegisterUPassword.setText("");
			break;
		case R.id.submitThirdRegister:
			// Both inputs are trimmed first, so a password of "  abc12  " counts as 5 characters
			// and fails the length check below. The checks run in order, only the first failure is
			// reported, and focus moves to that field.
			mUserName = editThirdRegisterUName.getText().toString().trim();
			mPassWord = editThirdRegisterUPassword.getText().toString().trim();
			if (StringUtils.isBlank(mUserName)) {
				ToastUtils.showToast(activity,
						R.string.forgot_username_null_tip);
				editThirdRegisterUName.requestFocus();
				return;
			} else if (StringUtils.isBlank(mPassWord)) {
				ToastUtils.showToast(activity,
						R.string.forgot_password_null_tip);
				editThirdRegisterUPassword.requestFocus();
				return;
			} else if (mPassWord.length() < 6) {
				ToastUtils.showToast(activity, R.string.forgot_password_too_short);
				editThirdRegisterUPassword.requestFocus();
				return;
			}
			hideSoftInput();
			// The loading view is shown and the request sent only when the network check passes;
			// otherwise nothing more happens here.
			if (NetUtil.isNetworkAvalibleService(activity)) {
				baseloading.setVisibility(View.VISIBLE);
				requestThirdRegister(mUserName, mPassWord);
			} 
			break;
		case R.id.procotol_text1:
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("url", "http://res.mall.example/html/service.html");
			intent.putExtra("title", "用戶须知");
			activity.startActivity(intent);
			ActivityTool.setAcitiityAnimation(activity, 0);
			break;

		default:
			break;
		}
	}

	private void requestThirdRegister(String name, String password) {
		// The password is sent as its MD5 hash, not as typed.
		String pass = MD5.Md5(password);

		// The third-party fields come straight from the intent data. FThirdType, FAccessToken and
		// FExpiresIn are not checked in onCreate and are passed as they are.
		Map<String, String> params = new HashMap<String, String>();
		params.put("FThirdId", mTabUserThirdpartyInfo.getFThirdId());
		params.put("FThirdName", mTabUserThirdpartyInfo.getFThirdName());
		params.put("FThirdType", mTabUserThirdpartyInfo.getFThirdType());
		params.put("FAccessToken", mTabUserThirdpartyInfo.getFAccessToken());
		params.put("FExpiresIn", mTabUserThirdpartyInfo.getFExpiresIn());
		params.put("FUserName", name);
		params.put("FPassword", pass);

		HttpUtil.post("http://int.mall.example/interface/thirdPartyUserRegister", // URL地址
				params, // 参数
				new HttpUtil.HttpPostListener() { // 回调函数

					@Override
					protected void onPostGet(HttpResponse httpResponse) {
						super.onPostGet(httpResponse);
						// 请求失败 参数为空
						if (null == httpResponse) {
							backString = "请求失败,稍后重试";
							Tool.SendMessage(handler, 0);
						} else {
							// Only HTTP 200 with ret 0 counts as success. Every other status, a
							// nonzero ret, or a null response leads to code 0 with a matching
							// message.
							switch (httpResponse.getResponseCode()) {
							case 200:
								String body = httpResponse.getResponseBody();
								ResponseJsonUtil rj = new ResponseJsonUtil(body);
								if (rj.getRet() == 0) {
									mTabUserUserInfo = rj
											.getJsonNode("sysUserLogin",
													SysUserLogin.class);
									// A success status with no usable user data is still a failure
									// for this screen: the message is shown and the screen stays
									// open.
									if (Tool.isTabUserUserInfoNull(mTabUserUserInfo)) {
										backString = "注册成功, 数据接口为空";
										Tool.SendMessage(handler, 0);
									} else {
										AppMain.setmTabUserUserInfo(mTabUserUserInfo);
										// The whole response body is saved, not only the user
										// node.
										mPreference.saveTabUserUserInfo(body);
										Tool.SendMessage(handler, 2);
									}
								} else {
									backString = rj.getMsg();
									Tool.SendMessage(handler, 0);
								}
								break;
							case 408:
								backString = getString(R.string.request_timeout);
								Tool.SendMessage(handler, 0);
								break;
							default:
								backString = "请求失败,稍后重试";
								Tool.SendMessage(handler, 0);
								break;
							}
						}
					}
				});
	}

	/**
	 * Shows the clear button next to a field only while its trimmed text is nonempty. One class
	 * serves both fields, told apart by the view id given to the constructor.
	 */
	private class EditTextWather implements TextWatcher {
		private int viewId;

		public EditTextWather(int viewId) {
			this.viewId = viewId;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			switch (viewId) {
			case R.id.editThirdRegisterUName:
				String username = editThirdRegisterUName.getText().toString()
						.trim();
				third_nickname_clear
						.setVisibility(!StringUtils.isBlank(username) ? View.VISIBLE
								: View.GONE);
				break;
			case R.id.editThirdRegisterUPassword:
				String password = editThirdRegisterUPassword.getText()
						.toString().trim();
				third_password_clear
						.setVisibility(!StringUtils.isBlank(password) ? View.VISIBLE
								: View.GONE);
				break;
			}
		}

	}

}
