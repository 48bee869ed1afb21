/*
 * Loads delivery time slots from the server and lets the user pick one to return to the calling
 * screen. getDataList posts an empty parameter map and appends the tabMallDeliverys list from a
 * successful response to the shared list. It then signals handler, which refreshes
 * DeliveryTimeAdapter and toggles the empty-state view. The adapter holds the same list object as
 * the activity, so appending and calling notifyDataSetChanged updates the ListView. Tapping a slot
 * whose isChoose flag is true returns it under the "delivery" extra with result code
 * AtyConfig.CHOOSE_TIME and closes the screen; other slots are drawn gray and ignore taps.
 */
package com.symevia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.reflect.TypeToken;
import com.symevia.R;
import com.symevia.config.AtyConfig;
import com.symevia.entity.TabMallDelivery;
import com.symevia.util.HttpUtil;
import com.symevia.util.NetUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class TimeChooseActivity extends BaseActivity implements View.OnClickListener {
	public static final int PAGE_SIZE = 10;

	private Activity activity;

	private List<TabMallDelivery> list;
	private LinearLayout left_btn_layout, right_btn_layout;
	private TextView title_view;
	private View noData, baseloading;
	private Button rightButton;

	private String serverTime;
	private Date selectDate;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	private ListView listView;
	private DeliveryTimeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_time_choose);
		title_view = (TextView) findViewById(R.id.title);
		title_view.setText("配送时间");
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);

		baseloading = findViewById(R.id.baseloading);
		list = new ArrayList<TabMallDelivery>();
		// The adapter receives this same list instance. Replacing list with a new object would
		// leave the adapter showing the old one.
		adapter = new DeliveryTimeAdapter(activity, list);
		listView = (ListView) findViewById(R.id.list);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// A slot with isChoose false is not selectable: the tap is ignored and the screen
				// stays open.
				TabMallDelivery info = list.get(position);

				if (info.isChoose()) {
					Intent intent = new Intent();
					intent.putExtra("delivery", info);
					setResult(AtyConfig.CHOOSE_TIME, intent);
					finish();
				}

			}

		});

		// noData must be found before getDataList runs, since the handler's success branch toggles
		// its visibility.
		noData = findViewById(R.id.no_data_layout);
		getDataList();
	}

	private String backString;
	/**
	 * Code 0 shows backString as a failure, 1 refreshes the list, and 2 only hides the loading
	 * view. Code 3 shows the loading view when the network is available, or a notification
	 * otherwise.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 失败
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				break;
			case 1:// 成功
				baseloading.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				// A successful response with an empty or missing list still reaches code 1 and
				// shows the empty-state view here.
				if (list == null || list.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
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
		};
	};

	public void getDataList() {
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		HttpUtil.post("http://int.mall.example/interface/deliveryTime",// URL地址
				params, // 参数
				new HttpUtil.HttpPostListener() { // 回调函数

					@Override
					protected void onPostGet(HttpResponse httpResponse) {
						super.onPostGet(httpResponse);
						// 请求失败 参数为空
						if (null == httpResponse) {
							backString = "网络返回空";
							Tool.SendMessage(handler, 0);
						} else {
							switch (httpResponse.getResponseCode()) {
							case 200:
								String body = httpResponse.getResponseBody();
								ResponseJsonUtil rj = new ResponseJsonUtil(body);
								if (rj.getRet() == 0) {
									List<TabMallDelivery> items = rj
											.toJsonListNode(
													rj.getRootNode(),
													"tabMallDeliverys",
													new TypeToken<List<TabMallDelivery>>() {
													}.getType()); // 抛出接口时变量名
									// Items are appended after any earlier entries rather than
									// replacing them. A null or empty list adds nothing but is
									// still reported as success.
									if (items != null && items.size() > 0) {
										list.addAll(items);
									}
									Tool.SendMessage(handler, 1); // 操作成功
								} else {
									backString = rj.getMsg();
									Tool.SendMessage(handler, 0);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			Intent intent = new Intent(TimeChooseActivity.this,
					AddressEditActivity.class);
			startActivityForResult(intent, AtyConfig.ADDRESS_ADD);
			break;
		}

	}

	/**
	 * Draws each slot's content and scope text, with a gray background when the slot cannot be
	 * chosen and white when it can.
	 */
	class DeliveryTimeAdapter extends BaseAdapter {

		private Activity activity;
		private List<TabMallDelivery> list;

		public DeliveryTimeAdapter(Activity activity, List<TabMallDelivery> list) {
			this.activity = activity;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public TabMallDelivery getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// The ListView may hand back a recycled row with its Holder in the tag. That is why
			// the background is set in both branches below; otherwise a recycled row would keep
			// the color of the slot it last showed.
			if (convertView == null) {
				holder = new Holder();
				convertView = ((LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_item_time, null);
				holder.DateStr = (TextView) convertView
						.findViewById(R.id.dateStr);
				holder.timeStr = (TextView) convertView
						.findViewById(R.id.timeStr);
				holder.mainView = (LinearLayout) convertView
						.findViewById(R.id.main_view);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			TabMallDelivery item = list.get(position);
			holder.DateStr.setText(item.getContent());
			holder.timeStr.setText(item.getScope());
			if (!item.isChoose()) {
				holder.mainView.setBackground(activity.getResources()
						.getDrawable(R.color.light_gray));
			} else {
				holder.mainView.setBackground(activity.getResources()
						.getDrawable(R.color.white));
			}

			return convertView;
		}

		private class Holder {
			public TextView DateStr, timeStr;
			public LinearLayout mainView;
		}

	}

}
