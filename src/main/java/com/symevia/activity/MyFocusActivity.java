/*
 * Shows the signed-in user's followed items in a pull-to-refresh list backed by the shared list
 * field, which the adapter reads and the network callbacks fill or shrink. getData posts the user
 * name, an offset and a page size of 10, then either replaces the list (pull down) or appends to
 * it (first load and pull up). deleteData cancels one follow on the server and, on success, drops
 * it from the local attention table and from the list. Callbacks report back through handler
 * codes, whose switch hides the loading view, redraws the adapter and toggles the empty-data view.
 * Tapping a row opens a detail screen chosen by the item's type code.
 */
package com.symevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.adapter.MyFocusAdapter;
import com.symevia.db.helper.TabSymeviaAttentionHelper;
import com.symevia.entity.TabSymeviaAttentionInfo;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的关注
 * 
 */
public class MyFocusActivity extends BaseActivity {

	private View baseloading;
	private PullToRefreshListView mListView;
	private MyFocusAdapter mAdapter;
	private List<TabSymeviaAttentionInfo> list = new ArrayList<TabSymeviaAttentionInfo>();
	private View noData;
	private TextView title;
	private TabSymeviaAttentionHelper attentionHelper;
	private String backString;
	/**
	 * Code 1 is a full refresh that also ends the pull gesture and shows the empty view when the
	 * list is empty; code 2 only hides the loading view and redraws, and is sent after a failed
	 * cancel; code 0 toasts backString; code 3 closes the screen.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				mListView.onRefreshComplete();
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				mAdapter.notifyDataSetChanged();
				mListView.onRefreshComplete();
				if (list == null || list.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				mAdapter.notifyDataSetChanged();
				break;
			case 3:
				MyFocusActivity.this.finish();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfocus);
		attentionHelper = new TabSymeviaAttentionHelper(activity);
		mListView = (PullToRefreshListView) findViewById(R.id.list);
		// The adapter is given this same list instance, so later clear, addAll and remove calls on
		// list appear once notifyDataSetChanged runs.
		mAdapter = new MyFocusAdapter(MyFocusActivity.this, list);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Uses the smaller of the clicked position and the row id as the list index; for
				// example, position 3 with id 2 reads list.get(2).
				int index = position > id ? Long.valueOf(id).intValue() : position;
				TabSymeviaAttentionInfo info = list.get(index);
				String FId = info.getFBusiId();
				String name = info.getFBusiName();
				Intent intent = null;
				// Type codes "0" to "3" each map to one of the four detail activities below; any
				// other code returns without opening anything.
				if (info.getTType().equals("0")) {
					intent = new Intent(activity, GoodItemDetailActivity.class);
				} else if (info.getTType().equals("1")) {
					intent = new Intent(activity,
							PackageInfoDetailActivity.class);
				} else if (info.getTType().equals("2")) {
					intent = new Intent(activity,
							GardenInfoDetailActivity.class);
				} else if (info.getTType().equals("3")) {
					intent = new Intent(activity,
							PreReleaseDetailActivity.class);
				} else {
					return;
				}
				// Every detail screen receives the business id under "FId" and the business name
				// under "title".
				intent.putExtra("FId", FId);
				intent.putExtra("title", name);
				startActivity(intent);
			}
		});
		// BOTH lets a pull down reload from the start and a pull up load the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(0, 1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The offset is the number of items already loaded, so with 20 items the next
				// request sends num 20 and gets up to 10 more.
				int page = 0;
				if (list != null && list.size() > 0) {
					page = list.size();
				}
				getData(page, 2);
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText("我的关注");
		baseloading = findViewById(R.id.baseloading);
		noData = findViewById(R.id.no_data_layout);
		// The first load uses append mode on the still-empty list, so it has the same effect as a
		// reload.
		getData(0, 2);
	}

	/**
	 * 获取关注列表数据
	 * 
	 * @param num
	 *            已加载的数据条数
	 */
	private void getData(int num, final int type) {
		// type 1 clears and refills the list, type 2 appends to it; any other value leaves the
		// list unchanged but still sends the refresh code.
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("FUserName", AppMain.getmTabUserUserInfo().getUserName());
		params.put("num", num + "");
		params.put("pageSize", "10");

		HttpUtil.post("http://int.service.example//interface/myAttention", params, new HttpUtil.HttpPostListener() {
			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				Log.i("wsc", "httpResponse = " + httpResponse);
				// Every failure branch toasts and still sends code 1, so the loading view and the
				// pull gesture are cleared whatever the outcome.
				if (null == httpResponse) {
					ToastUtils.showLongToast(activity, "列表获取失败");
					Tool.SendMessage(handler, 1);
				} else {
					switch (httpResponse.getResponseCode()) {
					case 200:
						String response = httpResponse.getResponseBody();
						Log.i("wsc", "httpResponse = " + response);
						ResponseJsonUtil rj = new ResponseJsonUtil(response);
						if (rj.getRet() == 0) {
							Type myType = new TypeToken<List<TabSymeviaAttentionInfo>>() {
							}.getType();
							List<TabSymeviaAttentionInfo> listItem = rj
									.toJsonListNode(rj.getRootNode(),
											"tabSymeviaAttentionInfos", myType);
							// An empty or missing page leaves the list as it was, so a pull down
							// that returns nothing keeps the old items on screen.
							if (listItem != null && listItem.size() > 0) {
								if (type == 1) {
									list.clear();
									list.addAll(listItem);
								} else if (type == 2) {
									list.addAll(listItem);
								}
							}
							Tool.SendMessage(handler, 1);
						} else {
							ToastUtils.showLongToast(activity, "列表获取失败 "
									+ rj.getMsg());
							Tool.SendMessage(handler, 1);
						}
						break;
					case 408:
						ToastUtils.showLongToast(activity, "超时，请重试");
						Tool.SendMessage(handler, 1);
						break;
					default:
						ToastUtils.showLongToast(activity, "列表获取失败");
						Tool.SendMessage(handler, 1);
						break;
					}
				}
			}
		});
	}

	/**
	 * 取消关注
	 */
	public void deleteData(final int index, String FId) {
		// index must be the position in list of the item whose FId is sent, because on success
		// that same index is used to delete from the local table and from list.
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("FUserName", AppMain.getmTabUserUserInfo().getUserName());
		params.put("FId", FId);
		HttpUtil.post("http://int.service.example/interface/CancelAttention", params, new HttpUtil.HttpPostListener() {
			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				Log.i("wsc", "httpResponse = " + httpResponse);
				if (null == httpResponse) {
					ToastUtils.showLongToast(activity, "取消关注失败");
					Tool.SendMessage(handler, 2);
				} else {
					switch (httpResponse.getResponseCode()) {
					case 200:
						String response = httpResponse.getResponseBody();
						Log.i("wsc", "httpResponse = " + response);
						ResponseJsonUtil rj = new ResponseJsonUtil(response);
						if (rj.getRet() == 0) {
							// The entry is read before list.remove shifts the later items down, so
							// the local delete and the list removal target the same item.
							TabSymeviaAttentionInfo info = list.get(index);
							attentionHelper.delete(info);
							list.remove(index);
							// Success sends code 1 rather than 2 so the empty view appears if the
							// last followed item was removed.
							Tool.SendMessage(handler, 1);
						} else {
							ToastUtils.showLongToast(activity, "列表获取失败 "
									+ rj.getMsg());
							// Failures send code 2, which hides the loading view and redraws
							// without touching the empty view.
							Tool.SendMessage(handler, 2);
						}
						break;
					case 408:
						ToastUtils.showLongToast(activity, "超时，请重试");
						Tool.SendMessage(handler, 2);
						break;
					default:
						ToastUtils.showLongToast(activity, "取消关注失败");
						Tool.SendMessage(handler, 2);
						break;
					}
				}
			}
		});
	}

}
