/*
 * Collects a request to join the base in a form and posts it to the server as named form fields.
 * submit checks that the name and phone are filled in, and only then calls submitToServer.
 * Company, intention and location may be left empty. The screen closes only when the reply has
 * status 200 and ret 0.
 */
package com.symevia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.symevia.R;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingBusinessActivity extends BaseActivity {

	private TextView mTitle;
	private EditText mCompanyName, mUserName, mUserPhone, mIntention, mLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_business);
		mTitle = (TextView) findViewById(R.id.title);
		mCompanyName = (EditText) findViewById(R.id.is_companyname);
		mUserName = (EditText) findViewById(R.id.is_name);
		mUserPhone = (EditText) findViewById(R.id.is_phonename);
		mIntention = (EditText) findViewById(R.id.is_intention);
		mLocation = (EditText) findViewById(R.id.is_location);
		mTitle.setText("眼见为食基地加盟");
	}

	/**
	 * Every field is trimmed first, so input made only of spaces counts as empty. The name is
	 * checked before the phone, so only one message shows at a time.
	 */
	public void submit(View view) {
		String companyname = mCompanyName.getText().toString().trim();
		String userName = mUserName.getText().toString().trim();
		String userPhone = mUserPhone.getText().toString().trim();
		String intention = mIntention.getText().toString().trim();
		String location = mLocation.getText().toString().trim();

		if (TextUtils.isEmpty(userName)) {
			ToastUtils.showLongToast(this, "请填写您的姓名");
		} else if (TextUtils.isEmpty(userPhone)) {
			ToastUtils.showLongToast(this, "请填写您的联系方式");
		}
		
		else {
			submitToServer(companyname,userName,userPhone,intention,location);
		}

	}
	
	/**
	 * Each value goes under the server's parameter name. Optional fields are sent even when they
	 * are empty strings.
	 */
	private void submitToServer(String companyname,String userName,String userPhone,String intention,String location){
        Map<String, String> params = new HashMap<String, String>();
        params.put("FComName", companyname);
        params.put("FName", userName);
        params.put("FPhone", userPhone);
        params.put("FContent", intention);
        params.put("FLocation", location);
        // A null response shows a failure. A 200 reply is judged by ret. A 408 reply asks the user
        // to retry. Any other status code shows a failure and leaves the form open.
        HttpUtil.post("http://int.app.example/interface/joinBase", params,new HttpUtil.HttpPostListener() {
			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
                Log.i("wsc", "httpResponse = " + httpResponse);
                if (httpResponse == null) {
                	ToastUtils.showLongToast(SettingBusinessActivity.this, "提交失败");
                } else {
                    switch (httpResponse.getResponseCode()) {
                        case 200:
                            String httpResponseString = httpResponse.getResponseBody();
                            Log.i("wsc", "httpResponse = "+httpResponseString);
                            // finish() runs only when ret is 0. For any other ret the form stays
                            // filled in, so the user can send it again.
                            ResponseJsonUtil rj = new ResponseJsonUtil(httpResponseString);
                            if(rj.getRet() == 0){
                            	ToastUtils.showLongToast(SettingBusinessActivity.this, "提交成功");
                            	finish();
                            }else{
                            	ToastUtils.showLongToast(SettingBusinessActivity.this, "提交失败");
                            }
                        	break;
                        case 408:
                        	ToastUtils.showLongToast(SettingBusinessActivity.this, "提交超时，请重试");
                        	break;
                        default:
                        	ToastUtils.showLongToast(SettingBusinessActivity.this, "提交失败");
                            break;
                    }
                }
				
			}
		});
	}
	

}
