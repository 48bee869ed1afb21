/*
 * Lists the user's coupon codes from the server, PAGE_SIZE rows at a time, with pull-down reload
 * and pull-up load-more. When started with showItemClick true, it requests only available codes
 * (FAvailable "1"). Tapping one then checks its minimum spend against the "price" extra and its
 * end date, and returns it as the result. list backs the adapter, backString carries error text,
 * and the handler applies each outcome to the views.
 */
package com.symevia.activity;

import android.annotation.SuppressLint;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.adapter.CouponCodeAdapter;
import com.symevia.config.AtyConfig;
import com.symevia.entity.TabMallCouponCode;
import com.symevia.util.HttpUtil;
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
public class CodeChooseActivity extends BaseActivity implements View.OnClickListener {

	private List<TabMallCouponCode> list;
	private CouponCodeAdapter adapter;
	private PullToRefreshListView listView;
	/**
	 * Rows requested per call; getData sends this together with the offset num.
	 */
	public static final int PAGE_SIZE = 10;
	private TextView title_view;
	private LinearLayout left_btn_layout;
	private LinearLayout right_btn_layout;
	private Button rightButton;
	private View baseloading;
	private String backString;
	private View noData;
	private String serverTime;
	private Activity activity;
	private Date selectDate;
	
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
	private boolean showItemClick = false;
	/**
	 * Order amount from the "price" extra, 0 by default; a coupon whose minimum spend is above it
	 * cannot be chosen.
	 */
	private Double price = 0D;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		price = getIntent().getDoubleExtra("price",0D);
		showItemClick = getIntent().getBooleanExtra("showItemClick",false);
		setContentView(R.layout.activity_code_choose);
		title_view = (TextView) findViewById(R.id.title);
		title_view.setText("优惠券");
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		baseloading = findViewById(R.id.baseloading);
		list = new ArrayList<TabMallCouponCode>();
		adapter = new CouponCodeAdapter(activity, list);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		if(showItemClick){
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// When the reported position is larger than the row id, as happens when a
					// header row shifts positions, the id is used as the index; for example,
					// position 3 with id 2 reads list.get(2).
					position = position> id? Long.valueOf(id).intValue(): position;
					TabMallCouponCode info = list.get(position);
					// Checks run in order, minimum spend first and then expiry against the current
					// time; for example, a coupon with a minimum of 50 and a price of 30 shows
					// "本券最低消费额度为50.0元".
					if(info.getFConsumptionAmount() != null && info.getFConsumptionAmount() > price){
						ToastUtils.showToastMust(activity,"本券最低消费额度为"+info.getFConsumptionAmount()+"元");
					}else if(info.getFEndDate() != null && info.getFEndDate().before(new Date())){
						ToastUtils.showToastMust(activity,"优惠券已经过期了");
					}else{
						Intent intent = new Intent();
						intent.putExtra("code",info);
						// The caller receives the whole coupon under "code", with result code
						// CHOOSE_CODE.
						setResult(AtyConfig.CHOOSE_CODE,intent);
						finish();
					}
				}
			});
		}

		// A pull-down reloads from offset 0 and replaces the list (type 1). A pull-up requests
		// from offset list.size() and appends (type 2); for example, with 20 rows loaded it sends
		// num 20.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(0, 1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				int num = 0;
				if (list != null && list.size() > 0) {
					num = list.size();
				}
				getData(num, 2);
			}
		});
		noData = findViewById(R.id.no_data_layout);
		// The first load uses type 2, which appends to the still-empty list.
		getData(0, 2);
	}

	/**
	 * num is the row offset; type 1 replaces the list and type 2 appends to it. FMember is the
	 * user name taken from AppMain's user info.
	 */
	public void getData(final int num, final int type) {
		baseloading.setVisibility(View.VISIBLE);
		String url = "http://int.farmapp.example/interface/findUsefulCouponCodeList";
		Map<String, String> params = new HashMap<String, String>();
		params.put("num", num + "");
		params.put("pageSize", PAGE_SIZE + "");
		params.put("FMember", AppMain.getmTabUserUserInfo().getUserName());
		if(showItemClick){
			params.put("FAvailable", "1");
		}else{
			params.put("FAvailable", "0");
		}
		HttpUtil.post(url, params, new HttpUtil.HttpPostListener() {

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
							List<TabMallCouponCode> items = rj.toJsonListNode(
									rj.getRootNode(), "tabMallCouponCodes",
									new TypeToken<List<TabMallCouponCode>>() {
									}.getType());
							// An empty page changes nothing, so a pull-down that returns no rows
							// keeps the old list.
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
	 * Codes 0 and 1 both end the pull-to-refresh animation; 1 also refreshes the adapter and
	 * toggles noData; 2 only hides loading.
	 */
	private Handler handler = new Handler() {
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
				if (list ==null || list.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.right_btn:
			// Opens AddressEditActivity for a result with request code ADDRESS_ADD.
			Intent intent = new Intent(this, AddressEditActivity.class);
			startActivityForResult(intent ,AtyConfig.ADDRESS_ADD);
			break;
		}
	}

}
