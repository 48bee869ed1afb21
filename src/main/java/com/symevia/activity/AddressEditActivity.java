/*
 * Screen for creating or editing a shipping address. When the launching intent carries a
 * TabMallReceiverInfo under "info", the fields are prefilled and its FId is added to the request.
 * Submit checks the required fields in order and then posts a form map through HttpUtil. The
 * response callback either returns the built address to the caller and finishes, or stores a
 * message in backString and signals the handler to hide the loading view and show that message.
 * Tapping the area field opens a province and city picker whose result fills the field.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.config.AtyConfig;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabMallReceiverInfo;
import com.symevia.util.HttpUtil;
import com.symevia.util.NetUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.HashMap;
import java.util.Map;

public class AddressEditActivity extends BaseActivity implements
        View.OnClickListener {

	//每页数据量
	public static final int PAGE_SIZE = 10;
	
	private Activity activity;

	private TextView title_view;
	private Button rightButton;
	private LinearLayout left_btn_layout;
	private LinearLayout right_btn_layout;
	private View baseloading;
	
	private EditText area;
	private EditText toPerson;
	private EditText address;
	private EditText mobile;
	private EditText addressType;
	private CheckBox isDefault;
	
	private Button submit;
	
	/**
	 * Null when adding; when non-null it prefills the form and selects the edit id and result
	 * code.
	 */
	private TabMallReceiverInfo info;
    /**
     * Written by the HTTP callback before it sends code 0, which reads it for the toast.
     */
    private String backString;
    
	
	/**
	 * Created while the activity is constructed, so messages are handled on that thread and the
	 * HTTP callback can reach views through it. Code 0 hides loading and toasts backString; codes
	 * 1 and 2 only hide loading; code 3 shows loading when the network is available, otherwise it
	 * posts a notification.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				break;
			case 3:
				if (NetUtil.isNetworkAvalibleService(activity)) {
					baseloading.setVisibility(View.VISIBLE);
				} else {
					ToastUtils.showNotificationMust(activity,
							R.string.net_unavailable);
				}
				break;
			}
		}
	};

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		info = (TabMallReceiverInfo) getIntent().getSerializableExtra("info");
		setContentView(R.layout.activity_address_edit);

		title_view = (TextView) findViewById(R.id.title);
		title_view.setText("地址编辑");
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
        baseloading = findViewById(R.id.baseloading);
        
        area = (EditText) findViewById(R.id.area);
        area.setOnClickListener(this);
        toPerson = (EditText) findViewById(R.id.toPerson);
        address = (EditText) findViewById(R.id.address);
        mobile = (EditText) findViewById(R.id.mobile);
        addressType = (EditText) findViewById(R.id.addressType);
        isDefault = (CheckBox) findViewById(R.id.isDefault);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        
        if (info != null) {
        	area.setText(info.getFAreaName());
        	toPerson.setText(info.getFConsignee());
        	address.setText(info.getFAddress());
        	mobile.setText(info.getFPhone());
        	addressType.setText(info.getFAddressType());
        	// FIsDefault is an int, where only 1 checks the box.
        	isDefault.setChecked(info.getFIsDefault() == 1);
		}
	}

	public void saveData() {
        Map<String, String> params = new HashMap<String, String>();
        
        // The checks run in the order consignee, area, address, mobile. Only the first blank field
        // is reported and focused, and nothing is sent. Because of trim, text made only of spaces
        // counts as blank.
        if (StringUtils.isBlank(toPerson.getText().toString().trim())) {
        	ToastUtils.showLongToast(activity, "收货人不能为空");
        	toPerson.requestFocus();
		}else if (StringUtils.isBlank(area.getText().toString().trim())) {
			ToastUtils.showLongToast(activity, "地区不能为空");
        	area.requestFocus();
		}else if (StringUtils.isBlank(address.getText().toString().trim())) {
			ToastUtils.showLongToast(activity, "地址不能为空");
        	address.requestFocus();
		}else if (StringUtils.isBlank(mobile.getText().toString().trim())) {
			ToastUtils.showLongToast(activity, "联系方式不能为空");
        	mobile.requestFocus();
		}else {
		
			// Hidden again when the handler receives code 0 or 1.
			baseloading.setVisibility(View.VISIBLE);
			SysUserLogin userInfo = AppMain.getmTabUserUserInfo();
			// Final because the callback puts it into the result intent.
			final TabMallReceiverInfo add = new TabMallReceiverInfo();
			add.setFAddress(address.getText().toString().trim());
			add.setFAddressType(addressType.getText().toString().trim());
			add.setFAreaName(area.getText().toString().trim());
			add.setFConsignee(toPerson.getText().toString().trim());
			// A checked box is sent as "1", otherwise "0".
			add.setFIsDefault(isDefault.isChecked() ? 1 : 0);
			add.setFMember(userInfo.getUserName());
			add.setFPhone(mobile.getText().toString().trim());
			
			// A new address is sent without an FId.
			if (info != null) {
				params.put("FId", info.getFId());
			}
			params.put("FMember", userInfo.getUserName());
            params.put("FAddress", add.getFAddress());
            params.put("FAddressType", add.getFAddressType());
            params.put("FAreaName", add.getFAreaName());
            params.put("FConsignee", add.getFConsignee());
            params.put("FIsDefault",add.getFIsDefault() + "");
            params.put("FMember", add.getFMember());
            params.put("FPhone", add.getFPhone());
            String url ="https://int.shop.example/interface/AddOrupdateAddress";
            HttpUtil.post(url, params, new HttpUtil.HttpPostListener() {
                @Override
                protected void onPostGet(HttpResponse httpResponse) {
                    super.onPostGet(httpResponse);
                    // A null response is reported through code 0 with the same message as an
                    // unknown status.
                    if (httpResponse == null) {
                        backString = "网络返回空";
                        Tool.SendMessage(handler, 0);
                        return;
                    }
                    switch (httpResponse.getResponseCode()) {
                        case 200:
                        	 String body = httpResponse.getResponseBody();
                             ResponseJsonUtil rj = new ResponseJsonUtil(body);
                             // A ret of 0 is treated as success; any other value shows the server
                             // message from getMsg.
                             if (rj.getRet() == 0) {
                            	Intent intent = new Intent();
                     			intent.putExtra("address", add);
                     			if (info != null) {
                     				// The result code, not the request code, tells the caller
                     				// whether this was an edit or an add.
                     				setResult(AtyConfig.ADDRESS_EDIT, intent);
								}else {
									setResult(AtyConfig.ADDRESS_ADD, intent);
								}
                     			// The activity finishes before code 1 is sent, and the handler
                     			// then only hides the loading view.
                     			finish();
                            	Tool.SendMessage(handler, 1);
							}else {
								backString = rj.getMsg();
	 							Tool.SendMessage(handler, 0);
							}
                            break;
                        // A 408 status gets a timeout message; every status other than 200 and 408
                        // falls to the default message.
                        case 408:
                            backString =
                                    "网络超时,稍后重试";
                            Tool.SendMessage(handler, 0);
                            break;
                        default:
                            backString = "网络返回空";
                            Tool.SendMessage(handler, 0);
                            break;
                    }
                }
            });
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.area:
			Intent intent = new Intent(this, ProvinceCitySelectActivity.class);
			startActivityForResult(intent, AtyConfig.PROVINCE_SELECT);
			break;
		case R.id.submit:
			saveData();
			
			break;
		default:
			break;
		}
		
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		switch (requestCode) {
		
		case AtyConfig.PROVINCE_SELECT:
			if (null != data) {
				String areas = data.getExtras().getString("selectArea");
				area.setText(areas);
			}
			break;
		}
	}
}
