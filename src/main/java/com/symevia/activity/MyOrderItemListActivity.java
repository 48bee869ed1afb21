/*
 * Loads and lists the items of one order, identified by the FOrders string extra, in a ListView
 * taken from a pull-to-refresh widget. onCreate binds an adapter to `list`, reads the extra and
 * calls getDataList. The network callback refills `list` and signals the handler, which hides the
 * loading view and either refreshes the adapter or shows backString as a toast.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.adapter.OrderItemAdapter;
import com.symevia.entity.TabMallOrderItem;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderItemListActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout left_btn_layout;
	private LinearLayout right_btn_layout;
	/**
	 * Set to this activity in onCreate and used as the context for the adapter, intents and
	 * toasts.
	 */
	private Activity activity;
	private ListView listView;
	private OrderItemAdapter adapter;
	private TextView title_view;
	private View baseloading;
	private String backString;
	private Button rightButton;
	private String FOrders;
	private List<TabMallOrderItem> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_address_list);
		title_view = (TextView) findViewById(R.id.title);

		title_view.setText("订单详情");
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		baseloading = findViewById(R.id.baseloading);
		
		list = new ArrayList<TabMallOrderItem>();
		adapter = new OrderItemAdapter(activity, list);
		listView = ((PullToRefreshListView) findViewById(R.id.list)).getRefreshableView();
		listView.setAdapter(adapter);
		
		// May be null when the extra is absent; it is put into the request parameters as is.
		FOrders = getIntent().getStringExtra("FOrders");
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping an item opens another instance of this screen, keyed by that item's FId.
				TabMallOrderItem info = list.get(position);
				Intent intent = new Intent(activity,
						MyOrderItemListActivity.class);
				intent.putExtra("FOrders", info.getFId());
				startActivity(intent);
			}
		});
		getDataList();
	}

	private void getDataList() {
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// Only the order id is sent; no offset or page size is passed.
		params.put("FOrders", FOrders);
		HttpUtil.post("http://api.shop.example/interface/findOrderItemList", params,
				new HttpUtil.HttpPostListener() {
					@Override
					protected void onPostGet(HttpResponse httpResponse) {
						super.onPostGet(httpResponse);
						if (httpResponse == null) {
							backString = "网络返回空";
							Tool.SendMessage(handler, 0);
						} else {
							switch (httpResponse.getResponseCode()) {
							case 200:
								String body = httpResponse.getResponseBody();
								ResponseJsonUtil rj = new ResponseJsonUtil(body);
								if (rj.getRet() != 0) {
									backString = rj.getMsg();
									Tool.SendMessage(handler, 0);
								} else {
									List<TabMallOrderItem> items = rj.toJsonListNode(
											rj.getRootNode(),
											"tabMallOrderItem",
											new TypeToken<List<TabMallOrderItem>>() {
											}.getType());
									// Cleared before refilling, so a reload replaces rows rather
									// than duplicating them. An empty or missing result leaves the
									// list empty.
									list.clear();
									if (items != null && items.size() > 0) {
										list.addAll(items);
									}
									Tool.SendMessage(handler, 1);
								}
								break;
							case 408:
								backString = "网络超时,稍后重试";
								Tool.SendMessage(handler, 0);
								break;

							default:
								backString = "网络返回空";
								Tool.SendMessage(handler, 0);
								break;
							}
						}
					}
				});
	}

	/**
	 * Code 0 shows backString as a toast, code 1 redraws the list after getDataList has filled it,
	 * and code 2 only hides the loading view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
	}

}
