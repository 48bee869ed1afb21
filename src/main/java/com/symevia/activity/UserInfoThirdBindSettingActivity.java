/*
 * Shows whether the signed-in user has linked QQ and Sina Weibo accounts, and links a new one
 * through ShareSDK. Binding state comes from two sources: the third-party info saved in
 * PreferenceUtils and the token each platform keeps in its own database. Tapping a platform row
 * starts ShareSDK authorization. MyPlatformActionListener copies the result into
 * mTabUserThirdpartyInfo and posts a message to handler, which calls requestThirdBind to send that
 * data with the local user's name and password to the backend. A successful reply replaces the
 * saved user, stores the third-party info and re-runs initData, while each failure path sets
 * backString and posts code 0 to toast it.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.res.ColorStateList;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabUserThirdpartyInfo;
import com.symevia.util.ActivityTool;
import com.symevia.util.HttpUtil;
import com.symevia.util.PreferenceUtils;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.HashMap;
import java.util.Map;

public class UserInfoThirdBindSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout left_btn_layout;
	private TextView left_btn_tv;
	/**
	 * One listener instance serves both platforms, and onComplete tells them apart by platform
	 * name.
	 */
	private MyPlatformActionListener mMyPlatformActionListener = new MyPlatformActionListener();
	private Activity activity;
	private ColorStateList unbind_color, bind_color;
	private TextView share_bind_third_sina, share_bind_third_qq,
			share_bind_third_education;
	/**
	 * Label texts for the two states are loaded from string resources in initView, before initData
	 * uses them.
	 */
	String unbinnd = "";
	String binnd = "";
	// 从第三方获得的授权信息
	private TabUserThirdpartyInfo mTabUserThirdpartyInfo;
	// 本地存储的用户信息
	private SysUserLogin mTabUserUserInfo;

	PreferenceUtils mPreference = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_user_setting_third);
		mPreference = new PreferenceUtils(this);
		// initView must run before initData, which writes into the TextViews, colors and labels
		// fetched there.
		initView();
		mTabUserUserInfo = (SysUserLogin) getIntent().getSerializableExtra(
				"mTabUserUserInfo");
		initData();
	}

	private View want_to_bind, baseloading;
	private EditText bindUName;
	private ImageButton bind_clear;
	// 请求后台结束后,返回的提示
	private String backString = "请求失败,稍后重试";

	private void initView() {
		((Button) findViewById(R.id.left_btn)).setVisibility(View.VISIBLE);
		want_to_bind = findViewById(R.id.want_to_bind);
		// The name-entry panel starts hidden and is shown only by the education branch in onClick.
		want_to_bind.setVisibility(View.GONE);
		baseloading = findViewById(R.id.baseloading);
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		left_btn_tv = (TextView) findViewById(R.id.left_btn_text);
		left_btn_layout.setOnClickListener(this);
		left_btn_tv.setText("第三方用户绑定");
		// 新浪微博绑定
		findViewById(R.id.sub_service_third_sina).setOnClickListener(this);
		// QQ 绑定
		findViewById(R.id.sub_service_third_qq).setOnClickListener(this);

		unbind_color = this.getResources().getColorStateList(
				R.color.hrt_base_sahre_unbind_color);
		bind_color = this.getResources().getColorStateList(
				R.color.hrt_base_sahre_bind_color);
		unbinnd = getString(R.string.unbind_share);
		binnd = getString(R.string.bind_share);

		share_bind_third_sina = (TextView) findViewById(R.id.share_bind_third_sina);
		share_bind_third_qq = (TextView) findViewById(R.id.share_bind_third_qq);
		share_bind_third_education = (TextView) findViewById(R.id.share_bind_third_education);

		bindUName = (EditText) findViewById(R.id.bindUName);
		bind_clear = (ImageButton) findViewById(R.id.bind_clear);
		bind_clear.setOnClickListener(this);
		findViewById(R.id.buttonBind).setOnClickListener(this);

		// The watcher shows the clear button only while the field holds non-blank text.
		bindUName.addTextChangedListener(new EditTextWather(R.id.bindUName));
	}

	/**
	 * 根据本地保存的第三方授权信息显示 QQ 和新浪微博的绑定状态
	 */
	private void initData() {
		// A platform counts as bound only when the saved info has a non-blank access token and the
		// platform's own database also holds a token. For example, a saved token with an empty
		// ShareSDK token still shows the unbound label.
		Platform qqPlatform = ShareSDK.getPlatform(activity, QQ.NAME);
		// getThirdUserInfoSina is keyed by type, so the same getter also serves the QQ entry here.
		TabUserThirdpartyInfo mTabUserThirdpartyInfoQQ = mPreference
				.getThirdUserInfoSina(TabUserThirdpartyInfo.TYPE_QQ);
		if (Tool.isObjectDataNull(mTabUserThirdpartyInfoQQ)
				|| StringUtils.isBlank(mTabUserThirdpartyInfoQQ
						.getFAccessToken())) {
			share_bind_third_qq.setText(unbinnd);
			share_bind_third_qq.setTextColor(unbind_color);
		} else
			initView(qqPlatform, share_bind_third_qq);

		Platform weiboPlatform = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
		TabUserThirdpartyInfo mTabUserThirdpartyInfoSina = mPreference
				.getThirdUserInfoSina(TabUserThirdpartyInfo.TYPE_SINA);

		if (Tool.isObjectDataNull(mTabUserThirdpartyInfoSina)
				|| StringUtils.isBlank(mTabUserThirdpartyInfoSina
						.getFAccessToken())) {
			share_bind_third_sina.setText(unbinnd);
			share_bind_third_sina.setTextColor(unbind_color);
		} else
			initView(weiboPlatform, share_bind_third_sina);

		// The education row is refreshed on every initData call, independent of the two platform
		// checks.
		initEducation();
	}

	/**
	 * 函数功能描述: 眼前的教育网
	 */

	private void initEducation() {
		share_bind_third_education.setText(binnd);
		share_bind_third_education.setTextColor(bind_color);
		// The education row always shows the bound label and is made non-clickable.
		findViewById(R.id.sub_service_third_education).setClickable(false);
	}

	/**
	 * This is the second check, against the token ShareSDK stores for the platform. A blank token
	 * shows the unbound label even when preferences hold one.
	 */
	private void initView(Platform platform, TextView bindState) {
		if (StringUtils.isBlank(platform.getDb().getToken())) {
			bindState.setText(unbinnd);
			bindState.setTextColor(unbind_color);
		} else {
			bindState.setText(binnd);
			bindState.setTextColor(bind_color);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn_layout:
			this.finish();
			// Called after finish to apply the transition with animation code 1.
			ActivityTool.setAcitiityAnimation(activity, 1);
			break;
		case R.id.sub_service_third_sina:
			Platform weiboPlatform = ShareSDK
					.getPlatform(activity, SinaWeibo.NAME);
			// Only Weibo gets SSOSetting(false) before authorization; QQ keeps the platform
			// default.
			weiboPlatform.SSOSetting(false);
			weiboPlatform.setPlatformActionListener(mMyPlatformActionListener);
			// showUser(null) starts authorization and user lookup, and the outcome arrives through
			// mMyPlatformActionListener rather than as a return value.
			weiboPlatform.showUser(null);
			break;
		case R.id.sub_service_third_qq:
			Platform qqPlatform = ShareSDK.getPlatform(activity, QQ.NAME);
			qqPlatform.setPlatformActionListener(mMyPlatformActionListener);
			qqPlatform.showUser(null);
			break;
		// 眼前教育理
		case R.id.sub_service_third_education:
			// Reveals the name panel and moves focus to its field.
			want_to_bind.setVisibility(View.VISIBLE);
			bindUName.requestFocus();
			break;
		case R.id.bind_clear:
			bindUName.setText("");
			break;
		case R.id.buttonBind:
			// The name is trimmed, so input of only spaces counts as blank and shows the
			// empty-name toast.
			mUserName = bindUName.getText().toString().trim();
			if (StringUtils.isBlank(mUserName)) {
				ToastUtils.showToast(activity, R.string.forgot_username_null_tip);
				bindUName.requestFocus();
				break;
			}
			// 隐藏输入法
			hideSoftInput();
			break;
		default:
			break;
		}
	}

	/**
	 * Receives ShareSDK authorization results for both platforms and turns a usable result into
	 * handler code 1.
	 */
	public class MyPlatformActionListener implements PlatformActionListener {

		@Override
		public void onCancel(Platform arg0, int arg1) {

		}

		@Override
		public void onComplete(Platform plat, int arg1,
				HashMap<String, Object> arg2) {
			// A fresh object is made on each callback, so fields from an earlier authorization are
			// not carried into this one.
			mTabUserThirdpartyInfo = new TabUserThirdpartyInfo();
			mTabUserThirdpartyInfo.setFAccessToken(plat.getDb().getToken());
			mTabUserThirdpartyInfo.setFThirdName(plat.getDb().getUserName());
			mTabUserThirdpartyInfo.setFThirdId(plat.getDb().getUserId());
			// The expiry time is stored as its decimal string, because the request map in
			// requestThirdBind holds only strings.
			mTabUserThirdpartyInfo.setFExpiresIn(String.valueOf(plat.getDb()
					.getExpiresTime()));
			// A platform other than Weibo or QQ leaves FThirdType unset.
			if (plat.getName().equals(SinaWeibo.NAME)) {
				mTabUserThirdpartyInfo
						.setFThirdType(TabUserThirdpartyInfo.TYPE_SINA);
			} else if (plat.getName().equals(QQ.NAME)) {
				mTabUserThirdpartyInfo
						.setFThirdType(TabUserThirdpartyInfo.TYPE_QQ);
			}
			// A result missing the third-party id or name is reported as a failure and is not sent
			// to the backend.
			if (Tool.isObjectDataNull(mTabUserThirdpartyInfo)
					|| StringUtils.isBlank(mTabUserThirdpartyInfo
							.getFThirdId())
					|| StringUtils.isBlank(mTabUserThirdpartyInfo
							.getFThirdName())) {
				// backString is the text the code 0 branch of handler toasts, so it is set before
				// each post.
				backString = "请求失败,稍后重试";
				// Posting to handler moves the follow-up onto the looper the handler was created
				// on, the activity's main thread, where views may be touched.
				Tool.SendMessage(handler, 0);
				return;
			} else
				Tool.SendMessage(handler, 1);
		}

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {

		}
	}

	/**
	 * Message codes: 0 hides loading and toasts backString, 1 starts the bind request, 3 hides
	 * loading and reloads the binding labels, and 4 hides loading and re-marks the education row.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToast(activity, backString);
				break;
			case 1:
				requestThirdBind();
				break;
			case 3:
				baseloading.setVisibility(View.GONE);
				initData();
				break;
			case 4:
				baseloading.setVisibility(View.GONE);
				initEducation();
				break;
			}
		}
	};

	/**
	 * viewId selects which field the watcher reacts to, so one class can serve several EditTexts.
	 */
	private class EditTextWather implements TextWatcher {
		private int viewId;

		public EditTextWather(int viewId) {
			super();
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
			case R.id.bindUName:
				// For example, "  " trims to blank and hides the clear button, while "ab" shows
				// it.
				String username = bindUName.getText().toString().trim();
				bind_clear.setVisibility(StringUtils.isBlank(username) ? View.GONE
						: View.VISIBLE);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Shows the loading overlay, then posts the authorized platform data together with the local
	 * login credentials. The listener maps each reply onto a handler code.
	 */
	private void requestThirdBind() {
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// mTabUserThirdpartyInfo was filled in onComplete before code 1 led here.
		params.put("FThirdId", mTabUserThirdpartyInfo.getFThirdId());
		params.put("FThirdName", mTabUserThirdpartyInfo.getFThirdName());
		params.put("FThirdType", mTabUserThirdpartyInfo.getFThirdType());
		params.put("FAccessToken", mTabUserThirdpartyInfo.getFAccessToken());
		params.put("FExpiresIn", mTabUserThirdpartyInfo.getFExpiresIn());
		// mTabUserUserInfo comes from the "mTabUserUserInfo" intent extra, so the caller must
		// supply it or getUserName fails here.
		params.put("FUserName", mTabUserUserInfo.getUserName());
		params.put("FPassword", mTabUserUserInfo.getLoginPassword());
		HttpUtil.post("https://backend.example/interface/thirdPartyUserBind", params,
				new HttpUtil.HttpPostListener() {
					@Override
					protected void onPostGet(HttpResponse httpResponse) {
						super.onPostGet(httpResponse);
						// A null response is treated as a failed request.
						if (httpResponse == null) {
							backString = "请求失败,稍后重试";
							Tool.SendMessage(handler, 0);
							return;
						}
						switch (httpResponse.getResponseCode()) {
						case 200:
							String body = httpResponse.getResponseBody();
							ResponseJsonUtil rj = new ResponseJsonUtil(body);
							// A ret of 0 means success; any other value shows the server's msg
							// text.
							if (rj.getRet() == 0) {
								mTabUserUserInfo = rj
										.getJsonNode("sysUserLogin",
												SysUserLogin.class);
								// Even with ret 0, an empty sysUserLogin node is reported as a
								// failure and nothing is saved.
								if (Tool.isTabUserUserInfoNull(mTabUserUserInfo)) {
									backString = "绑定成功, 数据接口为空,稍后重试";
									Tool.SendMessage(handler, 0);
									return;
								}
								// The app-wide user is updated, then the raw body and the
								// third-party info are stored under its platform type.
								AppMain.setmTabUserUserInfo(mTabUserUserInfo);
								// 存储用户信息和第三方授权信息
								mPreference.saveTabUserUserInfo(body);
								mPreference.saveThirdUserInfoSina(
										mTabUserThirdpartyInfo,
										mTabUserThirdpartyInfo.getFThirdType());
								// Code 3 re-runs initData, which now finds the saved token for
								// this platform type.
								Tool.SendMessage(handler, 3);
							} else {
								backString = rj.getMsg();
								Tool.SendMessage(handler, 0);
							}
							break;
						// A 408 gets the dedicated timeout string; any other code, for example
						// 500, gets the generic message.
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
				});
	}

	// =============眼前登陆bgn==================
	private String mUserName;

	// =============眼前登陆end==================



}
