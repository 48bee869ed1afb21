/*
 * Shows the settings screen and sends taps on its rows to dialing, image cache clearing, sharing,
 * web pages, other screens or logout. onCreate must run initView before setListener and initData,
 * because both use the view fields that initView fills. onClick tells rows apart by comparing the
 * tapped view with those fields, so every listener set in setListener needs a matching branch
 * there. Logout clears the in-memory user, the stored credentials and user info, and the cart,
 * then closes the screen.
 */
package com.symevia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.db.helper.TabMallCartItemHelper;
import com.symevia.entity.SysUserLogin;
import com.symevia.util.PreferenceUtils;
import com.symevia.util.ShareTool;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Each row field holds the is_text label inside one included row (tab_1 to tab_4, content1 to
	 * content11). mCustomerServerPhone and mVersionCode are the is_content labels of rows content1
	 * and content5.
	 */
	private TextView mTitle, mTab1, mTab2, mTab3, mTab4, mCustomerServer,
			mPersionInfo, mClearCache, mVersion, 
			mComments, mShare, mAboutAs, mRefund, mProblem, mBusiness,
			mUpdatePwd, mCustomerServerPhone, mVersionCode;
	private Button mLoginOutBtn;
	
	/**
	 * Created in onCreate and used only on logout, where deleteAll empties the cart.
	 */
	private TabMallCartItemHelper cartItemHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity is not declared in this class, so it is inherited. It must be set before any
		// click, because onClick passes it to Tool.isLogin and ShareTool.
		activity = this;
		setContentView(R.layout.activity_setting);
		cartItemHelper = new TabMallCartItemHelper(activity);
		initView();
		setListener();
		initData();
	}

	private void initView() {
		mTitle = (TextView) findViewById(R.id.title);
		// Every header and row looks up the same ids (is_text, is_image, is_content), so each
		// lookup starts from its own row view rather than from the whole screen.
		mTab1 = (TextView) findViewById(R.id.tab_1).findViewById(R.id.is_text);
		mTab2 = (TextView) findViewById(R.id.tab_2).findViewById(R.id.is_text);
		mTab3 = (TextView) findViewById(R.id.tab_3).findViewById(R.id.is_text);
		mTab4 = (TextView) findViewById(R.id.tab_4).findViewById(R.id.is_text);

		// 售后客服电话
		mCustomerServer = (TextView) findViewById(R.id.content1).findViewById(
				R.id.is_text);
		// The service row hides its is_image view and shows the phone number in is_content. Row
		// content5 does the same for the version.
		findViewById(R.id.content1).findViewById(R.id.is_image)
				.setVisibility(View.GONE);
		mCustomerServerPhone = (TextView) findViewById(R.id.content1)
				.findViewById(R.id.is_content);
		
		//修改密码
		mUpdatePwd = (TextView)findViewById(R.id.content2).findViewById(R.id.is_text);

		// 清除缓存
		mClearCache = (TextView) findViewById(R.id.content3).findViewById(
				R.id.is_text);
		
		// 个人信息设置
		mPersionInfo = (TextView)findViewById(R.id.content4).findViewById(
				R.id.is_text);

		// 版本信息
		mVersion = (TextView) findViewById(R.id.content5).findViewById(
				R.id.is_text);
		findViewById(R.id.content5).findViewById(R.id.is_image)
				.setVisibility(View.GONE);
		mVersionCode = (TextView) findViewById(R.id.content5).findViewById(
				R.id.is_content);
		

		// 评论
		mComments = (TextView) findViewById(R.id.content6).findViewById(
				R.id.is_text);
		// 分享
		mShare = (TextView) findViewById(R.id.content7).findViewById(
				R.id.is_text);
		
		// 关于我们
		mAboutAs = (TextView)findViewById(R.id.content8).findViewById(
				R.id.is_text);
		
		// 退换货说明
		mRefund = (TextView)findViewById(R.id.content9).findViewById(R.id.is_text);
		
		// 意见反馈
		mProblem = (TextView)findViewById(R.id.content10).findViewById(
				R.id.is_text);
		
		// 眼见为食基地加盟
		mBusiness = (TextView)findViewById(R.id.content11).findViewById(
				R.id.is_text);
		
		//登出
		mLoginOutBtn = (Button) findViewById(R.id.as_loginout);
		// This is checked only once, in onCreate. A login made while this screen stays open does
		// not bring the button back.
		SysUserLogin userInfo = AppMain.getmTabUserUserInfo();
		if(userInfo == null){
			mLoginOutBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * The version row, content5, and the four tab headers get no listener here.
	 */
	private void setListener() {
		mCustomerServer.setOnClickListener(this);
		mUpdatePwd.setOnClickListener(this);
		mClearCache.setOnClickListener(this);
		mPersionInfo.setOnClickListener(this);
		mComments.setOnClickListener(this);
		mShare.setOnClickListener(this);
		mAboutAs.setOnClickListener(this);
		mRefund.setOnClickListener(this);
		mProblem.setOnClickListener(this);
		mBusiness.setOnClickListener(this);
		
		//登出
		mLoginOutBtn.setOnClickListener(this);
	}

	/**
	 * The number shown in mCustomerServerPhone is also the number onClick dials, so changing this
	 * text changes the dialed number.
	 */
	private void initData() {
		mTitle.setText("设置");
		mTab1.setText("售后客服");
		mTab2.setText("个人设置");
		mTab3.setText("关于APP");
		mTab4.setText("关于眼见为食");

		// 售后客服电话
		mCustomerServer.setText("联系客服");
		// 修改密码
		mUpdatePwd.setText("修改密码");
		// 清除图片缓存
		mClearCache.setText("清除图片缓存");
		
		//个人信息设置
		mPersionInfo.setText("个人信息");

		// 版本信息
		mVersion.setText("版本信息");

		// 评论
		mComments.setText("亲，给眼见为食好评吧");
		// 分享
		mShare.setText("分享APP");

		// 关于我们
		mAboutAs.setText("关于我们");
		
		// 退换货说明
		mRefund.setText("退换货说明");
		
		// 意见反馈
		mProblem.setText("意见反馈");
		
		// 眼见为食基地加盟
		mBusiness.setText("眼见为食基地加盟");

		// 客服电话
		mCustomerServerPhone.setText("400-000-0000");

		mCustomerServerPhone.setVisibility(View.VISIBLE);
		mCustomerServerPhone.setTextColor(getResources().getColor(
				R.color.green_text));
		// getVersionName returns an empty string when the lookup fails, and the version row then
		// shows no number.
		mVersionCode.setText(getVersionName(this));
		mVersionCode.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The shown text has its dashes removed before dialing, so "12-34" becomes tel:1234.
		// ACTION_DIAL only opens the dialer with the number filled in.
		if (v == mCustomerServer) {
			Intent intent = new Intent(android.content.Intent.ACTION_DIAL,
					Uri.parse("tel:"
							+ mCustomerServerPhone.getText().toString()
									.replace("-", "")));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		
		else if(v == mUpdatePwd){
			// When Tool.isLogin returns false, nothing is started here.
			if(Tool.isLogin(activity)){
				Intent intent = new Intent(this,UpdatePasswordAty.class);
				startActivity(intent);
			}
		}
		else if (v == mClearCache) {
			Tool.getImageLoader().clearDiscCache();
			Tool.getImageLoader().clearDiskCache();
			Tool.getImageLoader().clearMemoryCache();
			ToastUtils.showLongToast(this, "缓存清除成功");
		}
		
		else if(v == mPersionInfo){
			if(Tool.isLogin(activity)){
				Intent intent = new Intent(this,UserInfoSettingActivity.class);
				startActivity(intent);
			}
		}
		
		else if (v == mComments) {
			// The store page is built from this app's own package name.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		
		else if (v == mShare) {
			ShareTool.showSimpleShare(activity, "http://dl.app.example/", "眼见为食",
					"告诉你的朋友们，一起开启健康生活吧！",
					"http://res.app.example/image/app_logo.png",
					"http://dl.app.example/");

		}
		
		else if (v == mAboutAs) {
			Intent intent = new Intent(this,WebViewActivity.class);
			intent.putExtra("title", "关于我们");
			intent.putExtra("url", "http://res.app.example/html/about.html");
			startActivity(intent);
		}
		
		else if (v == mRefund) {
			Intent intent = new Intent(this,WebViewActivity.class);
			intent.putExtra("title", "退换货说明");
			intent.putExtra("url", "http://res.app.example/html/return.html");
			startActivity(intent);
		}
		
		else if (v == mProblem) {
			Intent intent = new Intent(this,SettingFeedbackActivity.class);
			startActivity(intent);
		}
		
		else if (v == mBusiness) {
			Intent intent = new Intent(this,SettingBusinessActivity.class);
			startActivity(intent);
		}
		
		else if(v == mLoginOutBtn){
			// Logout clears the in-memory user, then the saved login name and password, the saved
			// user info and every cart row, and only then shows the toast and finishes.
			AppMain.setmTabUserUserInfo(null);
			PreferenceUtils preferenceUtils = new PreferenceUtils(this);
			preferenceUtils.deleteLoginNamePassword();
			preferenceUtils.clearTabUserUserInfo();
			cartItemHelper.deleteAll();
			
			ToastUtils.showLongToast(this, "退出成功");
			finish();
		}
	}

	/**
	 * Reads versionName from the app's own PackageInfo. On any exception it prints the trace and
	 * returns the empty default.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			String packageName = context.getPackageName();
			PackageInfo packInfo = packageManager.getPackageInfo(packageName,
					0);
			versionName = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
