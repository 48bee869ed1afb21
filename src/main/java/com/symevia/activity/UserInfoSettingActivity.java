/*
 * Shows the logged-in user held by AppMain and lets each editable field be changed through
 * UserInfoChanegActivity. onClick starts the edit screen with the field's AtyConfig change code as
 * both extra and request code. onActivityResult maps that same code back to a server field name
 * and hands the returned "text" to saveUserInfo. A successful save replaces AppMain's user, stores
 * the whole response in preferences and redraws through showUser. onResume also calls showUser, so
 * the screen follows any change to the user made while away.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.config.AtyConfig;
import com.symevia.entity.SysUserLogin;
import com.symevia.util.HttpUtil;
import com.symevia.util.PreferenceUtils;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息：显示登录用户的头像、用户名、昵称、电话、邮箱和签名。点一项打开UserInfoChanegActivity修改，
 * 返回的内容保存到服务器；点用户一行打开第三方账号绑定。
 */
public class UserInfoSettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Filled by showUser on every resume and after each successful save.
	 */
	private ImageView user_header_image;
	private TextView user_label, nickname_label, mobile_label, email_label, sign_label;
	/**
	 * Loading overlay, visible only while a save request is waiting for its reply.
	 */
	private View baseloading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_setting);
		((TextView) findViewById(R.id.title)).setText("个人信息");
		user_header_image = (ImageView) findViewById(R.id.user_header_image);
		user_label = (TextView) findViewById(R.id.user_label);
		nickname_label = (TextView) findViewById(R.id.nickname_label);
		mobile_label = (TextView) findViewById(R.id.mobile_label);
		email_label = (TextView) findViewById(R.id.email_label);
		sign_label = (TextView) findViewById(R.id.sign_label);
		baseloading = findViewById(R.id.baseloading);
		findViewById(R.id.sub_service_user).setOnClickListener(this);
		findViewById(R.id.sub_service_nickname).setOnClickListener(this);
		findViewById(R.id.sub_service_mobile).setOnClickListener(this);
		findViewById(R.id.sub_service_email).setOnClickListener(this);
		findViewById(R.id.sub_service_sign).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Android calls onActivityResult before this, so after an edit the old values show here
		// until the save reply arrives and redraws them.
		showUser();
	}

	private void showUser() {
		// Read without a null check, so a logged-in user must already be set in AppMain.
		SysUserLogin user = AppMain.getmTabUserUserInfo();
		// The avatar path is made absolute by AppConfig, with the default avatar as placeholder
		// and fallback.
		Tool.showBitmap(Tool.getImageLoader(), AppConfig.getFinalChannelUrl(user.getPicUrl()), user_header_image,
				Tool.getOptions(R.drawable.user_default_avatar), R.drawable.user_default_avatar);
		user_label.setText(user.getUserName());
		nickname_label.setText(user.getNickName());
		mobile_label.setText(user.getMobile());
		email_label.setText(user.getEmail());
		sign_label.setText(user.getSignName());
	}

	@Override
	public void onClick(View v) {
		int changeType;
		switch (v.getId()) {
		case R.id.sub_service_user:
			// The user row opens the bind screen with the current user as a Serializable extra and
			// returns before any edit screen is started.
			Intent bind = new Intent(this, UserInfoThirdBindSettingActivity.class);
			bind.putExtra("mTabUserUserInfo", AppMain.getmTabUserUserInfo());
			startActivity(bind);
			return;
		case R.id.sub_service_nickname:
			changeType = AtyConfig.USER_CHANGE_NICKNAME;
			break;
		case R.id.sub_service_mobile:
			changeType = AtyConfig.USER_CHANGE_MOBILE;
			break;
		case R.id.sub_service_email:
			changeType = AtyConfig.USER_CHANGE_EMAIL;
			break;
		// Any other clicked id lands here; of the registered rows only the signature row remains.
		default:
			changeType = AtyConfig.USER_CHANGE_SIGN;
		}
		Intent intent = new Intent(this, UserInfoChanegActivity.class);
		intent.putExtra("changeType", changeType);
		// The change code doubles as request code, so onActivityResult knows which field came back
		// without reading extras.
		startActivityForResult(intent, changeType);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit saves nothing.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		String field;
		// Mirrors the switch in onClick: each change code maps to the parameter name the update
		// call expects, and an unknown code is treated as the signature.
		switch (requestCode) {
		case AtyConfig.USER_CHANGE_NICKNAME:
			field = "nickName";
			break;
		case AtyConfig.USER_CHANGE_MOBILE:
			field = "mobile";
			break;
		case AtyConfig.USER_CHANGE_EMAIL:
			field = "email";
			break;
		default:
			field = "signName";
		}
		// The edit screen is expected to return the new value under the "text" extra.
		saveUserInfo(field, data.getStringExtra("text"));
	}

	/**
	 * 保存修改的一项，服务器返回的用户替换当前用户并存入登录信息
	 */
	private void saveUserInfo(String field, String value) {
		// Shown before posting and hidden first thing in the callback, whatever the outcome.
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// Only the user name and the one changed field are sent; for example, a nickname edit
		// posts userName and nickName.
		params.put("userName", AppMain.getmTabUserUserInfo().getUserName());
		params.put(field, value);
		HttpUtil.post("http://int.service.example/interface/updateUserInfo", params, new HttpUtil.HttpPostListener() {
			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				baseloading.setVisibility(View.GONE);
				// A null response means no reply, and the user and stored login stay unchanged.
				if (httpResponse == null) {
					ToastUtils.showToast(activity, "网络返回空");
					return;
				}
				String body = httpResponse.getResponseBody();
				ResponseJsonUtil rj = new ResponseJsonUtil(body);
				// ret 0 is success. The raw body, not just the parsed user, is saved so that the
				// stored login matches what the server returned.
				if (rj.getRet() == 0) {
					AppMain.setmTabUserUserInfo(rj.getJsonNode("sysUserLogin", SysUserLogin.class));
					new PreferenceUtils(activity).saveTabUserUserInfo(body);
					showUser();
				} else {
					// Otherwise the server's message is shown and nothing local changes.
					ToastUtils.showToast(activity, rj.getMsg());
				}
			}
		});
	}
}
