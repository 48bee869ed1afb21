/*
 * Shows two tabs of review data in one pull-to-refresh list: order items still awaiting a review,
 * backed by list and adapter, and submitted reviews, backed by priseList and priseAdapter. The
 * radio group swaps the list's adapter and fetches a tab's first page when it has no cached rows.
 * getData picks which list to fill by comparing the request URL with the two endpoint strings,
 * disables the radio group, and reports through handler codes that re-enable it. Tapping a row
 * opens a detail screen chosen by the product type.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.adapter.OrderItemAdapter;
import com.symevia.adapter.PriseAdapter;
import com.symevia.config.AtyConfig;
import com.symevia.entity.TabMallOrderItem;
import com.symevia.entity.TabMallReceiverInfo;
import com.symevia.entity.TabMallReviewInfo;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MyUnPriseListActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

	
	private Activity activity;
	
	private TextView title_view;
	
	private LinearLayout left_btn_layout,right_btn_layout;
	
	private PullToRefreshListView listView;
	
	private Button rightButton;
	
	private RadioGroup mRadioGroup;
	
	private RadioButton priseRd,unPriseRd;

	private String backString;
	
	private OrderItemAdapter adapter;
	
	private PriseAdapter priseAdapter;
	
	private View baseloading;
	
	private List<TabMallOrderItem> list;
	
	private List<TabMallReviewInfo> priseList;
	
	private View noData;
	
	/**
	 * Receiver info read from the launching intent's "info" extra; nothing else in this class
	 * reads it.
	 */
	private TabMallReceiverInfo info;
	
	/**
	 * Rows requested per page; pull-up passes the current row count as the offset, so with 20
	 * loaded reviews it sends num=20 and pageSize=10.
	 */
	public static final int PAGE_SIZE = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    activity = this;
	    info = (TabMallReceiverInfo) getIntent().getSerializableExtra("info");
		setContentView(R.layout.activity_my_unprise_list);
		title_view = (TextView) findViewById(R.id.title);
		title_view.setText("我的评价");
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		baseloading = findViewById(R.id.baseloading);
		
		list = new ArrayList<TabMallOrderItem>();
		priseList = new ArrayList<TabMallReviewInfo>();
		adapter = new OrderItemAdapter(activity, list);
		priseAdapter = new PriseAdapter(activity, priseList);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		mRadioGroup  = (RadioGroup) findViewById(R.id.radiogroup);
		mRadioGroup.setOnCheckedChangeListener(this);
		priseRd = (RadioButton) findViewById(R.id.rd_prise);
		unPriseRd = (RadioButton) findViewById(R.id.rd_unprise);
		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// 列表头部会使 position 偏移，以行 id 为准
				if(position > rowId){
					position = Long.valueOf(rowId).intValue();
				}
			    	// Review rows carry no product name, so the title extra stays empty for them.
			    	String title = "";
			    	String id;
			    	int type;
			    	if(priseRd.isChecked()){
			    		TabMallReviewInfo item = priseList.get(position);
			    		id = item.getFProduct();
			    		type = item.getFProductType();
			    	}else{
			    	    TabMallOrderItem	item = list.get(position);
			    		id = item.getFProduct();
			    		title = item.getFProductName();
			    		type = item.getFProductType();
			    	}
			    	Intent intent = null;
			    	// Product types 0 to 3 each open their own detail screen; any other type
			    	// ignores the tap.
			    	if(type == 0){
			    		intent = new Intent(activity,GoodItemDetailActivity.class);
			    	}else if(type == 1){
			    		intent = new Intent(activity,PackageInfoDetailActivity.class);
			    	}else if(type == 2){
			    		intent = new Intent(activity,GardenInfoDetailActivity.class);
			    	}else if(type == 3){
			    		intent = new Intent(activity,PreReleaseDetailActivity.class);
			    	}else{
			    		return;
			    	}
			    	intent.putExtra("FId", id);
					intent.putExtra("title", title);
					startActivity(intent);
			}
		});
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 刷新方式为两种
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Each pull refreshes or extends only the tab that is checked, by choosing that
				// tab's endpoint.
				if(priseRd.isChecked()){
					getData("http://api.shop.example/interface/getReviewList",0,1);
				}else{
					getData("http://api.shop.example/interface/findOrderInfoList4Evaluate",0,1);
				}
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(priseRd.isChecked()){
					getData("http://api.shop.example/interface/getReviewList",priseList!=null && priseList.size()>0?priseList.size():0,2);
				}else{
					getData("http://api.shop.example/interface/findOrderInfoList4Evaluate",list!=null && list.size()>0?list.size():0,2);
				}
			}
		});
		noData = findViewById(R.id.no_data_layout);
		// The screen opens on the awaiting-review tab, appending its first page onto the empty
		// list.
		getData("http://api.shop.example/interface/findOrderInfoList4Evaluate",0,2);
	}
	
    /**
     * The url doubles as the selector for which list the reply fills, so it must equal one of the
     * two endpoint strings exactly. Otherwise no list changes but code 1 is still sent.
     */
    private void getData(final String url , int num, final int type){
		baseloading.setVisibility(View.VISIBLE);
		// The radio group stays disabled until the handler handles code 0, 1 or 2.
		mRadioGroup.setEnabled(false);
		Map<String, String> params = new HashMap<String, String>();
		params.put("FMember", AppMain.getmTabUserUserInfo().getUserName());
		params.put("num",num + "");
		params.put("pageSize",PAGE_SIZE + "");
		HttpUtil.post(url, params, new HttpUtil.HttpPostListener() {
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				if (httpResponse == null) {
					backString = "网络返回空";
					Tool.SendMessage(handler, 0);
				} else {
					switch (httpResponse.getResponseCode()) {
					case 200:
						String res = httpResponse.getResponseBody();
						ResponseJsonUtil rj = new ResponseJsonUtil(res);
						if (rj.getRet() == 0) {
							if(url.equals("http://api.shop.example/interface/findOrderInfoList4Evaluate")){
								List<TabMallOrderItem> items = rj.toJsonListNode(rj.getRootNode(),"tabMallOrderItems",new TypeToken<List<TabMallOrderItem>>() {}.getType());
								// An empty page leaves the list untouched, even on a pull-down
								// refresh.
								if (items != null && items.size() > 0) {
									if (type == 1) {
										list.clear();
										list.addAll(items);
									} else if (type == 2) {
										list.addAll(items);
									}
								}
							}else if(url.equals("http://api.shop.example/interface/getReviewList")){
								List<TabMallReviewInfo> items = rj.toJsonListNode(rj.getRootNode(),"tabMallReviewInfos",new TypeToken<List<TabMallReviewInfo>>() {}.getType());
								if (items != null && items.size() > 0) {
									if (type == 1) {
										priseList.clear();
										priseList.addAll(items);
									} else if (type == 2) {
										priseList.addAll(items);
									}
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
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				mRadioGroup.setEnabled(true);
				listView.onRefreshComplete();
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				// Code 1 redraws whichever tab is checked when the reply is handled and shows the
				// empty view when that tab's list has no rows.
				if(priseRd.isChecked()){
					priseAdapter.notifyDataSetChanged();
					if(priseList!=null && priseList.size()!=0){
						noData.setVisibility(View.GONE);
					}else{
						noData.setVisibility(View.VISIBLE);
					}
				}else{
					adapter.notifyDataSetChanged();
					if(list!=null && list.size()!=0){
						noData.setVisibility(View.GONE);
					}else{
						noData.setVisibility(View.VISIBLE);
					}
				}
				listView.onRefreshComplete();
				mRadioGroup.setEnabled(true);
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				mRadioGroup.setEnabled(true);
				// Code 2 notifies only the awaiting-review adapter.
				adapter.notifyDataSetChanged();
				break;
			}
		};
	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			Intent intent = new Intent(this,PriseAddActivity.class);
			startActivityForResult(intent, AtyConfig.PRISE_ADD);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked; any non-null reply from the add-review screen counts as
		// a change.
		switch(requestCode){
		   case AtyConfig.PRISE_ADD:
			   if(null != data){
					Bundle b = data.getExtras();
					// Both lists are emptied, so the reviews tab fetches again the next time it is
					// selected. The awaiting-review tab then reloads from offset 0.
					list.clear();
					priseList.clear();
					getData("http://api.shop.example/interface/findOrderInfoList4Evaluate",0,1);
				}
			  break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
		   case R.id.rd_unprise:
			    // Switching tabs swaps the adapter on the shared list view. Cached rows are
			    // redrawn without a request; an empty tab fetches its first page with type 2 onto
			    // its empty list.
			    listView.setAdapter(adapter);
			    if(list!=null && list.size()!=0){
					adapter.notifyDataSetChanged();
					if(list!=null && list.size()!=0){
						noData.setVisibility(View.GONE);
					}else{
						noData.setVisibility(View.VISIBLE);
					}
				}else{
					getData("http://api.shop.example/interface/findOrderInfoList4Evaluate",0,2);
				}
			    break;
		   case R.id.rd_prise:
			    listView.setAdapter(priseAdapter);
			    if(priseList!=null && priseList.size()!=0){
					priseAdapter.notifyDataSetChanged();
					if(priseList!=null && priseList.size()!=0){
						noData.setVisibility(View.GONE);
					}else{
						noData.setVisibility(View.VISIBLE);
					}
				}else{
					getData("http://api.shop.example/interface/getReviewList",0,2);
				}
			    break;
		}
	}


}
