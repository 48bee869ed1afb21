/*
 * Edits one profile field chosen by the "changeType" extra: nickname, mobile, email or signature.
 * The field is prefilled from the user info held by AppMain. onCreate picks the title, input type
 * and hint for that type. onClick checks the text and returns it to the caller as the "text" extra
 * with RESULT_OK. Nothing is saved here; storing the value is left to whatever handles the result.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.config.AtyConfig;
import com.symevia.entity.SysUserLogin;
import com.symevia.util.ActivityTool;
import com.symevia.util.NetUtil;
import com.symevia.util.PreferenceUtils;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

public class UserInfoChanegActivity extends BaseActivity implements View.OnClickListener{
	Activity activity;
	private String backBtnString = "";
	private String initEditString = "";
	private String hint = "";
	private Button backButton;
	private LinearLayout left_btn_layout;
	private TextView left_btn_tv;
	private int changeType;
	private EditText user_change_et;
	private String backString ="请求失败,稍后重试";
	private View baseloading;
	private SysUserLogin mTabUserUserInfo;
	private PreferenceUtils mPreference = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting_change);
		activity = this;
		mPreference = new PreferenceUtils(this);
		Intent intent = getIntent();
		mTabUserUserInfo = AppMain
				.getmTabUserUserInfo();
		// A missing extra gives 0. Any value that matches none of the four cases leaves the field
		// and hint empty and sets the generic title.
		changeType = intent.getIntExtra("changeType",0);
		// Must run before the switch, which sets the input type on user_change_et.
		initView();
		switch (changeType) {
		case AtyConfig.USER_CHANGE_NICKNAME: // 昵称
			backBtnString = "修改昵称";
			initEditString = mTabUserUserInfo.getNickName();//初始化数据
			user_change_et.setInputType(InputType.TYPE_CLASS_TEXT);
			hint = "请填写昵称";
			break;
		case AtyConfig.USER_CHANGE_MOBILE: // 电话
			backBtnString = "修改电话";
			initEditString = mTabUserUserInfo.getMobile();
			user_change_et.setInputType(InputType.TYPE_CLASS_PHONE);
			hint = "请填写电话";
			break;
		case AtyConfig.USER_CHANGE_EMAIL: // 邮箱
			backBtnString = "修改邮箱";
			initEditString = mTabUserUserInfo.getEmail();
			// The class and variation flags are OR-ed together, so the keyboard is a text keyboard
			// laid out for email.
			user_change_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			hint = "请填写邮箱";
			break;
		case AtyConfig.USER_CHANGE_SIGN: // 签名
			backBtnString = "修改签名";
			initEditString = mTabUserUserInfo.getSignName();
			user_change_et.setInputType(InputType.TYPE_CLASS_TEXT);
			hint = "请填写签名";
			break;
		default:
			backBtnString = "修改信息";
		}
		//标题栏text设置
		TextView title_view = ((TextView)findViewById(R.id.title));
		title_view.setText(backBtnString);
		user_change_et.setText(initEditString);
		user_change_et.setHint(hint);
		showSoftInput(user_change_et);
	}
	
	private void initView() {
		backButton = (Button) findViewById(R.id.left_btn);
		backButton.setVisibility(View.VISIBLE);//返回按钮
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);//返回按钮layout
		left_btn_tv = (TextView) findViewById(R.id.left_btn_text);
		
		left_btn_layout.setOnClickListener(this);
		findViewById(R.id.user_change_button).setOnClickListener(this);
		user_change_et = (EditText) findViewById(R.id.user_change_et);
		baseloading = findViewById(R.id.baseloading);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn_layout:
			// No result is set before finishing, so the caller receives Android's default
			// RESULT_CANCELED.
			finish();
			this.hideSoftInput();
			ActivityTool.setAcitiityAnimation(activity,1);
			break;
		case R.id.user_change_button:
			// The text is returned untrimmed, exactly as typed. isBlank below rejects text that is
			// only spaces, except for the signature.
			String user_change_etString = user_change_et.getText().toString();
			// The signature is the one field that may be blank; it can be cleared by submitting an
			// empty value.
			if (changeType != AtyConfig.USER_CHANGE_SIGN //填写签名的时候可以为空
				&& StringUtils.isBlank(user_change_etString)) {//检查输入是否为空
					ToastUtils.showToastMust(activity, "更改信息不能为空");
					user_change_et.requestFocus();
					break;
				}
			// If the network check fails, the tap does nothing more and shows no message.
			if (NetUtil.isNetworkAvalibleService(activity)) {
				switch (changeType) {
				// A nickname is returned without any format check, only the blank check above.
				case AtyConfig.USER_CHANGE_NICKNAME:
					Intent intent = new Intent();
					intent.putExtra("text", user_change_etString);
					setResult(Activity.RESULT_OK, intent);
					finish();
					break;
				case AtyConfig.USER_CHANGE_MOBILE:
					//对数据进行判断
					if (!Tool.isMobileNumber(user_change_etString)) {
						ToastUtils.showToastMust(activity, "请填写正确的电话号码");
						user_change_et.requestFocus();
						break;
					}else{
						Intent intent1 = new Intent();
						intent1.putExtra("text", user_change_etString);
						setResult(Activity.RESULT_OK, intent1);
						finish();
					}
					break;
				case AtyConfig.USER_CHANGE_EMAIL:
					//对数据进行判断
					if (!Tool.isEmail(user_change_etString)) {
						ToastUtils.showToastMust(activity, "请填写正确的邮箱");
						user_change_et.requestFocus();
						break;
					}else{
						Intent intent2 = new Intent();
						intent2.putExtra("text", user_change_etString);
						setResult(Activity.RESULT_OK, intent2);
						finish();
					}
					break;
				case AtyConfig.USER_CHANGE_SIGN:
						Intent intent3 = new Intent();
						intent3.putExtra("text", user_change_etString);
						setResult(Activity.RESULT_OK, intent3);
						finish();
					break;
				// For an unknown type no result is set and the activity stays open. The title was
				// already set in onCreate, so changing backBtnString here does not alter what is
				// shown.
				default:
					backBtnString = "修改用户信息";
				}
			}
			break;

		default:
			break;
		}
		
	}
	
}
