/*
 * Lists a member's food records, ten per page, in a pull-to-refresh list, using the "FUserName"
 * extra as the member. Pull-down and the first load request offset 0 and replace the rows; pull-up
 * requests from the current row count and appends. The request callback updates the shared list
 * and signals handler, which ends the refresh, hides the spinner and refreshes the adapter, or
 * toasts backString on failure. The add button opens picture selection with the logged-in user's
 * info.
 */
package com.symevia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.symevia.adapter.FoodLogAdapter;
import com.symevia.entity.TabSymeviaFoodRecords;
import com.symevia.uploadpicture.UserPictureSelectActivity;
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
 * 食志页面
 * 
 */
@SuppressLint("NewApi")
public class PersonFoodLogActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout left_btn_layout;// 头部左边返回图标
	/********** 头部文字信息 **********/
	private TextView title; // 文本标题
	private View baseloading;
	private String username;
	private PullToRefreshListView listView;
	/**
	 * The same instance is given to FoodLogAdapter, so notifyDataSetChanged shows what the
	 * callbacks put here.
	 */
	private List<TabSymeviaFoodRecords> list = new ArrayList<TabSymeviaFoodRecords>();
	private FoodLogAdapter adapter;
	private Button rightButton;
	private String backString;
	/**
	 * Code 0 toasts backString; code 1 follows every successful response, even an empty one, so
	 * the refresh indicator always ends.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				baseloading.setVisibility(View.GONE);
				listView.onRefreshComplete();
				ToastUtils.showToastMust(activity, backString);
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				listView.onRefreshComplete();
				adapter.notifyDataSetChanged();
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				break;
			}
			;
		};
	};
	private LinearLayout right_btn_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		username = getIntent().getStringExtra("FUserName");
		setContentView(R.layout.activity_person_foodlog);
		title = (TextView) findViewById(R.id.title);
		title.setText("食志");
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(0, 1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The offset is the number of rows loaded.
				int pot = 0;
				// With 20 rows loaded the request asks from offset 20 for the next 10; an empty
				// list asks from 0.
				if (list != null && list.size() > 0) {
					pot = list.size();
				}
				getData(pot, 2);
			}

		});
		adapter = new FoodLogAdapter(this, list);
		listView.setAdapter(adapter);
		baseloading = findViewById(R.id.baseloading);
		right_btn_layout = (LinearLayout) findViewById(R.id.right_btn_layout);
		right_btn_layout.setVisibility(View.VISIBLE);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setBackground(getResources().getDrawable(R.drawable.add));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		getData(0, 1);
	}

	/**
	 * 加载数据信息
	 */
	private void getData(int num, final int type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("FMember", username);
		params.put("num", num + "");
		params.put("pageSize", "10");
		HttpUtil.post("http://api.example/interface/findFoodRecords4Member", params,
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
								if (rj.getRet() == 0) {
									Type listType = new TypeToken<List<TabSymeviaFoodRecords>>() {
									}.getType();
									List<TabSymeviaFoodRecords> items = rj.toJsonListNode(rj.getRootNode(),
											"tabSymeviaFoodRecordss", listType);
									// An empty page leaves the list unchanged, so a pull-down with
									// no results keeps the old rows.
									if (items != null && items.size() > 0) {
										if (type == 1) {
											list.clear();
											list.addAll(items);
										} else if (type == 2) {
											list.addAll(items);
										}
									}
									Tool.SendMessage(handler, 1);
								} else {
									backString = rj.getMsg();
									Tool.SendMessage(handler, 0);
								}
								break;
							case 408:// //请求超时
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
	 * 界面刷新
	 */
	public void refresh() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			Intent intent = new Intent(activity, UserPictureSelectActivity.class);
			// Passes the logged-in user's info from AppMain under "userInfo".
			intent.putExtra("userInfo", AppMain.getmTabUserUserInfo());
			startActivity(intent);
			break;
		}
	}

}
