/*
 * Shows the signed-in user's farm entries in a pull-to-refresh list, loaded page by page from a
 * remote list service. getData posts the member name, the number already loaded and a page size of
 * 10; on success it replaces the list on pull down or appends on first load and pull up, then
 * sends code 1 to the handler. Every failure stores a message in backString and sends code 0,
 * which toasts it and ends the pull gesture.
 */
package com.symevia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.adapter.PengUserAdapter;
import com.symevia.entity.TabSymeviaPengUser;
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
 * 我的农场列表
 * 
 */
public class MyGardenListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Assigned to this in onCreate before the adapter is built; the adapter and the handler's
	 * toasts use it.
	 */
	private Activity activity;
	private View baseloading;
	private TextView title_view;
	private Button rightButton;
	private List<TabSymeviaPengUser> list;
	private PengUserAdapter adapter;
	private LinearLayout left_btn_layout, right_btn_layout;
	private PullToRefreshListView listView;
	private View noData;
	private String backString;
	/**
	 * Code 1 redraws the list, ends the pull gesture and shows the no-data view when the list is
	 * empty; code 0 toasts backString and ends the pull; code 2 only hides the loading view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				listView.onRefreshComplete();
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
				if (list == null || list.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_address_list);
		title_view = (TextView) findViewById(R.id.title);
		title_view.setText("我的农场");
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		baseloading = findViewById(R.id.baseloading);
		// list is created before the adapter so the adapter and the network callbacks share one
		// instance.
		list = new ArrayList<TabSymeviaPengUser>();
		adapter = new PengUserAdapter(activity, list);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(0, 1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With 30 items loaded, pulling up requests num 30, the next page of up to 10
				// entries.
				int page = 0;
				if (list != null && list.size() > 0) {
					page = list.size();
				}
				getData(page, 2);
			}
		});
		noData = findViewById(R.id.no_data_layout);
		// The initial load appends to the empty list, which has the same result as a full reload.
		getData(0,2);
	}

	/**
	 * 获取我的农场列表数据
	 * 
	 * @param num
	 *            已加载的数据条数
	 */
	private void getData(int num, final int type) {
		// type 1 clears and refills the list, type 2 appends; a page with no items changes nothing
		// but still sends code 1.
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("num", num + "");
		params.put("pageSize", "10");
		params.put("FMember", AppMain.getmTabUserUserInfo().getUserName());
		HttpUtil.post("http://int.service.example/interface/findMySchemeList", params, new HttpUtil.HttpPostListener() {
			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				// backString is set before code 0 is sent because the handler reads it to build
				// the toast.
				if (null == httpResponse) {
					backString = "网络返回空";
					Tool.SendMessage(handler, 0);
				} else {
					switch (httpResponse.getResponseCode()) {
					case 200:
						String response = httpResponse.getResponseBody();
						ResponseJsonUtil rj = new ResponseJsonUtil(response);
						if (rj.getRet() == 0) {
							Type myType = new TypeToken<List<TabSymeviaPengUser>>() {
							}.getType();
							List<TabSymeviaPengUser> listItem = rj.toJsonListNode(rj.getRootNode(),
									"tabSymeviaPengUsers", myType);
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
							backString = rj.getMsg();
							Tool.SendMessage(handler, 0);
						}
						break;
					case 408:
						backString = "网络超时,稍后重试";
						Tool.SendMessage(handler, 0);
						break;
					default:
						// Any status other than 200 or 408 reuses the empty-response message.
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

	}

}
