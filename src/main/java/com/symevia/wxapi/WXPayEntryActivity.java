/*
 * Receives WeChat SDK callbacks and acts on payment results. onCreate and onNewIntent pass the
 * launching intent to the IWXAPI, which calls back onResp. For pay responses, onResp shows a
 * status text, broadcasts the error code within this app and closes the screen.
 * requestUnifiedOrder posts to the server and reports the outcome through handler: message 0
 * toasts backString, and message 1 opens HomeActivity with code 104. TimeCountToEnd reads the code
 * field set by onResp when it picks the code it passes to HomeActivity.
 */
package com.symevia.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.activity.BaseActivity;
import com.symevia.activity.HomeActivity;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI api;
	private TextView title_view;
	private View baseloading;
	private String backString;
	private TextView tip, msg_time;
	private TimeCountToEnd timeCountToEnd;
	/**
	 * Last pay error code from onResp; TimeCountToEnd.onFinish reads it.
	 */
	private int code;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_pay_result);
		title_view = (TextView) findViewById(R.id.title);
		title_view.setText("微信支付结果");
		
		LinearLayout left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		left_btn_layout.setVisibility(View.GONE);
		// tip is looked up before handleIntent because that call can invoke onResp, which writes
		// to tip.
		tip = (TextView) findViewById(R.id.tip);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// handleIntent parses the callback data in the intent and dispatches it to onReq or onResp
		// on this instance.
		api.handleIntent(getIntent(), this);
		msg_time = (TextView)findViewById(R.id.msg_time);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest callback instead of the
		// original launch intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// 5: WeChat pay response
		if (resp.getType() == 5) {
			
			// msg stays empty for error codes other than 0, -2 and -1, so tip is cleared in those
			// cases.
			String msg = "";
			code = resp.errCode;
			if (resp.errCode == 0) {
				msg = "支付成功";
			} 
			else if(resp.errCode==-2){
				msg = "已取消支付";
			}
			else if(resp.errCode==-1){
				msg = "支付失败";
			}
			tip.setText(msg);
			// broadcast the pay result to the waiting screen
			Intent intent = new Intent("http://portal.example/interface/weixinpay_find");
			// setPackage limits delivery of the broadcast to receivers inside this app.
			intent.setPackage(getPackageName());
			Bundle bundle=new Bundle();
			// The code travels as a string, so an errCode of -2 arrives as "-2".
			bundle.putString("wechat_pay_result", code+"");
			intent.putExtras(bundle);
			sendBroadcast(intent);
			finish();
		}
	}
	
	public void requestUnifiedOrder(){
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// The request carries the member's user name and an empty order number.
		params.put("FMember",AppMain.getmTabUserUserInfo().getUserName());
		params.put("FOrderNo", "");
		HttpUtil.post("http://portal.example/interface/weixinpay_unified", params, new HttpUtil.HttpPostListener() {
			@Override
			protected void onPostGet(HttpResponse httpRp) {
				super.onPostGet(httpRp);
				if(httpRp==null){
					backString = "网络返回空";
					Tool.SendMessage(handler,0);
				}
				else {
					// Only status 200 and 408 are handled; any other status sends no message to
					// handler.
					switch (httpRp.getResponseCode()) {
					case 200:
						String str = httpRp.getResponseBody();
						ResponseJsonUtil json = new ResponseJsonUtil(str);
						// A ret of 0 reads the "xml" node and signals success with message 1;
						// otherwise the server's message becomes the toast text.
						if (json.getRet() == 0) {
							json.getRootNode().get("xml").getAsString();
							Tool.SendMessage(handler,1);
						} 
						else {
							// backString is set before the message is sent because case 0 of
							// handler reads it.
							backString = json.getMsg();
							Tool.SendMessage(handler,0);
						}
						break;
					case 408:
						backString = "网络超时,稍后重试";
						Tool.SendMessage(handler,0);
						break;
					}
				}
			}
		});
	}
	
	/**
	 * The handler is created on the thread that builds the activity, so its view and navigation
	 * work runs there rather than on the HTTP callback thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				Intent intent=new Intent(activity,HomeActivity.class);
				// CLEAR_TOP removes activities above an existing HomeActivity in the task instead
				// of stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("code", 104);
				startActivity(intent);
				finish();
				break;
			}
		}
	};
	
	class TimeCountToEnd extends CountDownTimer{  
        public TimeCountToEnd(long milisInFuture,long countDownInterval){  
            super(milisInFuture,countDownInterval);  
        }  
              
        @Override  
        public void onFinish() {  
           Intent intent = new Intent(activity,HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Error code 0 maps to 104, and any other code, cancel included, maps to 105.
			if(code==0){
				intent.putExtra("code", 104);
			}
			else {
				intent.putExtra("code", 105);
			}
			startActivity(intent);
			finish();
        }  

        @Override  
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4500 ms left shows "4秒后自动跳转" (redirect in 4 seconds).
            msg_time.setText(millisUntilFinished/1000+"秒后自动跳转");
        }  
    }  
}
