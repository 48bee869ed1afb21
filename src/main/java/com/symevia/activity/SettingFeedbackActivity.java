/*
 * Collects feedback and contact details, adds the logged-in user name, the app version and a
 * one-line device description, and posts them to the server. submit requires phone, email and
 * content before it calls submitToServer. The reply handling matches the joining form: status 200
 * with ret 0 closes the screen. Any other result keeps the form open and shows a toast, and a null
 * reply shows a network message.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.SystemInfoUtil;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SettingFeedbackActivity extends BaseActivity {

	/**
	 * This private field hides the inherited field of the same name. It is set in onCreate and
	 * passed to SystemInfoUtil for the RAM and screen readings.
	 */
	private Activity activity;
	private TextView mTitle;
	private EditText mUserPhone, mEmail, mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_feedback);
		activity = this;
		mTitle = (TextView) findViewById(R.id.title);
		mUserPhone = (EditText) findViewById(R.id.is_phonename);
		mEmail = (EditText) findViewById(R.id.is_email);
		mContent = (EditText) findViewById(R.id.is_content);

		mTitle.setText("意见反馈");
	}

	public void submit(View view) {

		String userPhone = mUserPhone.getText().toString().trim();
		String email = mEmail.getText().toString().trim();
		String content = mContent.getText().toString().trim();

		// Phone and email are both required here. The content is checked only after the contact
		// details pass.
		if (TextUtils.isEmpty(userPhone) || TextUtils.isEmpty(email)) {
			ToastUtils.showLongToast(this, "请填写您的联系方式,以便我们能及时反馈");
		} else if (TextUtils.isEmpty(content)) {
			ToastUtils.showLongToast(this, "请输入您的宝贵意见");
		} else {
			submitToServer(userPhone, email, content);
		}

	}

	private void submitToServer(String userPhone, String email, String content) {
		Map<String, String> params = new HashMap<String, String>();
		// FUserName is sent only when a user is cached. Without a user the key is left out
		// entirely, not sent as an empty value.
		SysUserLogin user = AppMain.getmTabUserUserInfo();
		if (user != null) {
			params.put("FUserName", user.getUserName());
		}
		params.put("FMobile", userPhone);
		params.put("FEmail", email);
		params.put("FFeedbackContent", content);
		params.put("FVersionsType", "3");
		params.put("FVersionsNumber", getVersionName(this));

		SystemInfoUtil siu = new SystemInfoUtil();

		// When Build.CPU_ABI is empty, the CPU_ABI2 field is read by reflection instead. If that
		// read fails, the old value is kept, and a null prints as the text "null" in SystemInfo.
		String CPU_ABI = android.os.Build.CPU_ABI;
		if (CPU_ABI == null || "".equals(CPU_ABI)) {
			try {
				Field CPU_ABI2 = Build.class.getDeclaredField("CPU_ABI2");
				CPU_ABI = (String) CPU_ABI2.get(null);
			} catch (Exception e) {
				// 读取失败时保留原值
			}
		}

		// The parts are joined in a fixed order into one line, for example "Mobile Info:..., CPU
		// NAME:..., CPU COUNT:4, CPU_ABI:..., RAM:..., ROM:..., Resolution:...".
		String SystemInfo = "Mobile Info:" + siu.getMobileInfo()
				+ ", CPU NAME:" + siu.getCpuName() + ", CPU COUNT:"
				+ siu.getNumCores() + ", CPU_ABI:" + CPU_ABI + ", RAM:"
				+ siu.getRamMemory(activity) + ", ROM:"
				+ siu.getTotalInternalMemorySize() + ", Resolution:"
				+ siu.getScreenResolution(activity);
		params.put("FSystemInfo", SystemInfo);

		HttpUtil.post("http://int.app.example/interface/suggest", params,
				new HttpUtil.HttpPostListener() {
					@Override
					protected void onPostGet(HttpResponse httpResponse) {
						super.onPostGet(httpResponse);
						Log.i("wsc", "httpResponse = " + httpResponse);
						// Unlike the joining form, a null reply is reported as a network problem.
						if (httpResponse == null) {
							ToastUtils.showLongToast(
									SettingFeedbackActivity.this, "网络问题，提交失败");
						} else {
							switch (httpResponse.getResponseCode()) {
							case 200:
								String httpResponseString = httpResponse
										.getResponseBody();
								Log.i("wsc", "httpResponse = "
										+ httpResponseString);
								ResponseJsonUtil rj = new ResponseJsonUtil(
										httpResponseString);
								// The form closes only when ret is 0. Any other ret keeps the
								// typed feedback on screen.
								if (rj.getRet() == 0) {
									ToastUtils.showLongToast(
											SettingFeedbackActivity.this, "提交成功");
									finish();
								} else {
									ToastUtils.showLongToast(
											SettingFeedbackActivity.this, "提交失败");
								}
								break;
							case 408:
								ToastUtils.showLongToast(
										SettingFeedbackActivity.this, "提交超时，请重试");
								break;
							default:
								ToastUtils.showLongToast(
										SettingFeedbackActivity.this, "提交失败");
								break;
							}
						}

					}
				});
	}

	/**
	 * Returns the integer versionCode, or 0 if the package lookup throws.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			String packageName = context.getPackageName();
			PackageInfo packInfo = packageManager.getPackageInfo(packageName,
					0);
			versionCode = packInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Same lookup as SettingActivity.getVersionName. Its result is sent as FVersionsNumber, and is
	 * an empty string when the lookup fails.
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
