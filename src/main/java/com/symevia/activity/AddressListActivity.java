/*
 * Shows the current user's receiving addresses from the server and lets the user pick one or open
 * the edit screen. getData posts the user name, refills the shared list on the network callback
 * and passes the UI work to the handler. The handler hides the loading view and then either toasts
 * backString or refreshes the adapter and the empty view. The add button and a long press both
 * start AddressEditActivity for a result, and a result code of ADDRESS_ADD or ADDRESS_EDIT runs
 * getData again.
 */
package com.symevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.adapter.AddressAdapter;
import com.symevia.config.AtyConfig;
import com.symevia.entity.TabMallReceiverInfo;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址列表：点选一个地址返回（extra "address"），右上角添加，长按修改
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Backing list shared by the adapter and the network callback; it is cleared and refilled in
	 * place, so the adapter keeps the same reference.
	 */
	private List<TabMallReceiverInfo> list = new ArrayList<TabMallReceiverInfo>();
	private AddressAdapter adapter;
	private View baseloading;
	private View noData;
	/**
	 * Message for the handler's case 0, written on the callback just before message 0 is sent.
	 */
	private String backString;

	/**
	 * Case 0 shows an error toast and case 1 redraws the list; the no-data view is shown only when
	 * the refilled list is empty.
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
				adapter.notifyDataSetChanged();
				noData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		((TextView) findViewById(R.id.title)).setText("收货地址");
		Button rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setText("添加");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		baseloading = findViewById(R.id.baseloading);
		noData = findViewById(R.id.no_data_layout);

		adapter = new AddressAdapter(activity, list, null);
		ListView listView = ((PullToRefreshListView) findViewById(R.id.list)).getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The chosen TabMallReceiverInfo goes back to the caller as the "address" extra
				// with RESULT_OK.
				intent.putExtra("address", list.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, AddressEditActivity.class);
				intent.putExtra("info", list.get(position));
				startActivityForResult(intent, AtyConfig.ADDRESS_EDIT);
				return true;
			}
		});
		getData();
	}

	public void getData() {
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// The user name is read from AppMain without a null check, so this screen expects a
		// logged-in user.
		params.put("FMember", AppMain.getmTabUserUserInfo().getUserName());
		HttpUtil.post("https://int.shop.example/interface/findAddressList", params, new HttpUtil.HttpPostListener() {
			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				if (httpResponse != null && httpResponse.getResponseCode() == 200) {
					ResponseJsonUtil rj = new ResponseJsonUtil(httpResponse.getResponseBody());
					// ret 0 means success; any other value carries a message that is shown as a
					// toast.
					if (rj.getRet() == 0) {
						List<TabMallReceiverInfo> items = rj.toJsonListNode(rj.getRootNode(), "tabMallReceiverInfos",
								new TypeToken<List<TabMallReceiverInfo>>() {
								}.getType());
						list.clear();
						// A null result leaves the list empty, and the handler then shows the
						// no-data view.
						if (items != null) {
							list.addAll(items);
						}
						Tool.SendMessage(handler, 1);
					} else {
						backString = rj.getMsg();
						Tool.SendMessage(handler, 0);
					}
				} else {
					backString = "网络返回空";
					Tool.SendMessage(handler, 0);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.right_btn) {
			startActivityForResult(new Intent(activity, AddressEditActivity.class), AtyConfig.ADDRESS_ADD);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 添加返回2，修改返回3：重新取列表（返回的地址没有FId）
		if (resultCode == AtyConfig.ADDRESS_ADD || resultCode == AtyConfig.ADDRESS_EDIT) {
			getData();
		}
	}
}
