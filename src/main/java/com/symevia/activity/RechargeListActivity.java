/*
 * Shows the logged-in member's balance and a paged, pull-to-refresh list of their recharge
 * records. onCreate reads the balance from the cached login info, binds the list view to an
 * adapter over a shared list, and loads the first page. getData posts an offset, a page size and
 * the user name. Its callback merges returned records into the shared list or stores error text in
 * backString, then messages handler. Handler does the UI work: it hides the loading view,
 * refreshes the adapter, ends the pull gesture and toggles the empty view.
 */
package com.symevia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.adapter.RechargeAdapter;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabMallMemberInfo;
import com.symevia.entity.TabMallRechargeInfo;
import com.symevia.util.HttpUtil;
import com.symevia.util.NetUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的余额列表
 * 
 */
public class RechargeListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Rows requested per call; the pull-up offset grows by this step because it is the current
	 * list size.
	 */
	public static final int PAGE_SIZE = 10;

	private Activity activity;
	private TextView title_view;
	private LinearLayout left_btn_layout;
	private LinearLayout right_btn_layout;

	private PullToRefreshListView listView;
	private RechargeAdapter adapter;
	/**
	 * Shared by reference with the adapter, so getData changes it in place and handler only calls
	 * notifyDataSetChanged.
	 */
	private List<TabMallRechargeInfo> list;
	private View noData;

	private View baseloading;
	private TextView scoreLabel;
	/**
	 * Set by the network callback just before it sends message 0; handler shows it as the toast
	 * text.
	 */
	private String backString;
	private TextView scoreLabelPre;
	private TextView scoreDesc;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_score_list);
		title_view = (TextView) findViewById(R.id.title);
		title_view.setText("我的余额");
		// 返回按钮
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		

		baseloading = findViewById(R.id.baseloading);

		scoreLabel = (TextView) findViewById(R.id.score);
		SysUserLogin sysUserLogin = AppMain.getmTabUserUserInfo();
		if (sysUserLogin != null) {
			TabMallMemberInfo tabMallMemberInfo = sysUserLogin.getTabMallMemberInfo();
			if (tabMallMemberInfo != null) {
				// The balance comes only from the login info cached at creation and is not
				// refreshed by the list requests; if either object is null, the label keeps its
				// layout text.
				scoreLabel.setText("¥ " + tabMallMemberInfo.getFBalance());
			}
		}

		list = new ArrayList<TabMallRechargeInfo>();
		adapter = new RechargeAdapter(activity, list);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Type 1 tells getData to clear the list and replace it with the first page.
				getData(0, 1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The offset is the number of rows already shown: with two pages of 10 loaded, the
				// size is 20, so num 20 and pageSize 10 are sent and type 2 appends the reply.
				int index = 0;
				if (list != null && list.size() > 0) {
					index = list.size();
				}
				getData(index, 2);
			}
		});

		noData = findViewById(R.id.no_data_layout);

		// On the still-empty list, appending with type 2 has the same effect as a replace.
		getData(0, 2);

		scoreLabelPre = (TextView) findViewById(R.id.score_label);
		scoreDesc = (TextView) findViewById(R.id.score_desc);
		scoreDesc.setVisibility(View.GONE);
		scoreLabelPre.setText("当前可用余额");
	}

	public void getData(int num, final int type) {
		// Without a logged-in user no request is made, but message 1 still ends the pull gesture
		// and shows the empty view if no rows exist.
		if (AppMain.getmTabUserUserInfo() == null) {
			Tool.SendMessage(handler, 1);
			return;
		}
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("num", num + "");
		params.put("pageSize", PAGE_SIZE + "");
		params.put("FUserName", AppMain.getmTabUserUserInfo().getUserName());
		// 获取充值记录列表
		// ret:返回码:0正常,非0非正常
		// msg:提示信息
		// tabMallRechargeInfoList:充值记录集合
		HttpUtil.post("http://api.mall.example/interface/findRechargeInfoListByUserName", params,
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
						String ret = httpResponse.getResponseBody();
						ResponseJsonUtil util = new ResponseJsonUtil(ret);
						if (util.getRet() == 0) {
							List<TabMallRechargeInfo> result = util
									.toJsonListNode(util.getRootNode(), "tabMallRechargeInfoList",
											new TypeToken<List<TabMallRechargeInfo>>() {
											}.getType());
							// An empty or missing result leaves the list untouched, so a pull-down
							// that returns nothing keeps the old rows.
							if (result != null && result.size() > 0) {
								if (type == 1) {
									list.clear();
									list.addAll(result);
								} else if (type == 2) {
									list.addAll(result);
								}
							}
							// Sent for every successful reply, empty or not, so the adapter and
							// the empty view are refreshed either way.
							Tool.SendMessage(handler, 1);
						} else {
							backString = util.getMsg();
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

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 0 shows backString and code 1 redraws after a load; both call onRefreshComplete
			// so the pull gesture is released. Code 2 only hides the loader. Code 3 shows the
			// loader when a network is available, and otherwise posts a notification.
			switch (msg.what) {
			// string提示信息
			case 0:
				// 网络错误或其他错误
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				listView.onRefreshComplete();
				break;
			// 获取列表成功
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
			// 隐藏加载框
			case 2:
				baseloading.setVisibility(View.GONE);
				break;
			// 网络检测
			case 3:
				if (NetUtil.isNetworkAvalibleService(activity)) {
					baseloading.setVisibility(View.VISIBLE);
				} else {
					ToastUtils.showNotificationMust(activity, R.string.net_unavailable);
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View arg0) {

	}

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
}
