/*
 * Shows a paged list of pre-release products under a banner carousel, each with a live countdown.
 * onCreate wires the views and a placeholder banner entry, then requests the first page with an
 * empty date. Later pages are requested on pull-up, using the last item's modify date as the
 * cursor. The HTTP callback appends items, refills the banner entries and sends message codes to
 * the handler, which hides the loading view, refreshes the adapter and ends the pull. After the
 * first non-empty page, a timer rewrites every product's remaining-time text each second and sends
 * code 2 so the list redraws; onDestroy cancels that timer.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.handmark.pulltorefresh.library.MyPullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.BottomScrollView;
import com.symevia.R;
import com.symevia.adapter.BannerAdapter;
import com.symevia.adapter.ProductPreReleaseAdapter;
import com.symevia.config.Api;
import com.symevia.entity.TabSymeviaIndexTop;
import com.symevia.entity.TabMallProductIndexPrere;
import com.symevia.entity.TabMallProductPrerelease;
import com.symevia.util.DateUtil;
import com.symevia.util.HttpUtil;
import com.symevia.util.NetUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.symevia.view.CircleFlowIndicator;
import com.symevia.view.ExpandListView;
import com.symevia.view.ViewFlow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 抢鲜商品列表页面
 */
public class PreReleaseListActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * Holds this activity so the anonymous listeners, handler and callbacks can pass it as a
	 * Context.
	 */
	private Activity activity;
	/** ListView控件 **/
	private ExpandListView picListView;
	/** 数据List **/
	private List<TabMallProductPrerelease> productList;/** listView的适配器 **/
	private ProductPreReleaseAdapter productAdapter;

	/** 主界面ScrollView **/
	private MyPullToRefreshScrollView mPullRefreshScrollView;
	private BottomScrollView mScrollView;
	/** 加载中视图 **/
	private View baseloading;
	/** 轮播布局 **/
	private View mBannerLayout;
	/** 轮播控件 **/
	private ViewFlow bannerView;
	private BannerAdapter bannerAdapter;
	/** 每页显示多少条数据 **/
	public static final int PAGE_SIZE = 10;

	/** 计时器 **/
	private Timer timer;
	/**
	 * Banner entries as maps with picUrl and title keys, plus id for server entries; BannerAdapter
	 * is built from this list.
	 */
	private List<Map> topList;
	/** 底部 图标 **/
	private CircleFlowIndicator bannerIndicator;
	/**
	 * Text the handler toasts for code 0; it is assigned before the message is sent so the handler
	 * reads the current value.
	 */
	private String backString;
	/**
	 * Set false when a page comes back with no items; code 1 then shows the no-more-data toast.
	 */
	private boolean hasMoreItem = true;
	/**
	 * Paging cursor: the formatted modify date of the last loaded product, blank until a page has
	 * loaded.
	 */
	private String date;
	private ImageView topImage;
	/** 返回按钮 **/
	private LinearLayout left_btn_layout;
	private TextView title_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_pre_release_list);
		title_view = (TextView) findViewById(R.id.title);
		title_view.setText("抢鲜了");
		
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		baseloading = findViewById(R.id.baseloading);
		mBannerLayout = findViewById(R.id.home_flow);
		mPullRefreshScrollView = (MyPullToRefreshScrollView) findViewById(R.id.home_scrollview);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<BottomScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<BottomScrollView> refreshView) {
						// Paging cursor: the next page is requested with the modify date of the
						// last loaded item. With an empty list and no earlier date, pulling up
						// sends no request and the pull is completed at once.
						if(productList != null && productList.size()>0){
							Date d = productList.get(productList.size() - 1).getFModifyDate();
							date = DateUtil.formatNormal(d);
						}
						if(!StringUtils.isBlank(date)){
							getDataList(date);
						}else{
							mPullRefreshScrollView.onRefreshComplete();
						}

					}
				});
		// Only pull-up is enabled, so a refresh always means loading the next page rather than
		// reloading the first.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		mScrollView
				.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
					@Override
					public void onScrollBottomListener(boolean isBottom) {
						// The back-to-top button is visible only while the scroll view reports it
						// is at the bottom.
						if (isBottom) {
							topImage.setVisibility(View.VISIBLE);
						} else {
							topImage.setVisibility(View.GONE);
						}
					}
				});

		productList = new ArrayList<TabMallProductPrerelease>();
		productAdapter = new ProductPreReleaseAdapter(activity, productList);
		topImage = (ImageView) findViewById(R.id.up_btn);
		topImage.setOnClickListener(this);
		picListView = (ExpandListView) findViewById(R.id.good_list);
		picListView.setAdapter(productAdapter);
		picListView.setClickable(false);
		picListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the detail screen for the tapped product, passing its id and name as the
				// extras FId and title.
				TabMallProductPrerelease info = productList.get(position);
				String FId = info.getFId();
				String name = info.getFName();
				Intent intent = new Intent(activity,PreReleaseDetailActivity.class);
				intent.putExtra("FId", FId);
				intent.putExtra("title", name);
				startActivity(intent);
			}
		});

		bannerView = (ViewFlow) mBannerLayout.findViewById(R.id.viewflow);
		bannerIndicator = (CircleFlowIndicator) mBannerLayout
				.findViewById(R.id.viewflow_indicator);
		bannerView.setmPager(HomeActivity.getViewPager());
		bannerView.setmScrollView(mScrollView);
		
		// A single local placeholder gives the carousel something to show before the server sends
		// banner entries.
		topList = new ArrayList<Map>();
		Map picMap = new HashMap();
		picMap.put("picUrl", "image/yjws_logo_black.png");
		picMap.put("title", "默认");
		topList.add(picMap);
		
		setBannerView();
		getDataList("");
	}
	
	/**
	 * Rebuilds the carousel from topList on each call and does nothing when the list is empty. The
	 * side buffer equals the entry count, and the start position is count*1000, e.g. 3000 for 3
	 * entries, which is a multiple of the count.
	 */
	private void setBannerView() {
		if (topList != null && !topList.isEmpty()) {
			mBannerLayout.setVisibility(View.VISIBLE);
			bannerAdapter = new BannerAdapter(activity, topList);
			bannerView.setAdapter(bannerAdapter);
			bannerView.setmSideBuffer(topList.size());
			bannerView.setFlowIndicator(bannerIndicator);
			bannerView.setTimeSpan(5000);
			bannerView.setSelection(topList.size() * 1000);
			bannerView.startAutoFlowTimer();
		}
	}

	/**
	 * Message codes: 0 toasts backString after a failure, 1 follows a successful page, 2 is the
	 * countdown tick, and 3 shows the loading view only when the network is available.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				productAdapter.notifyDataSetChanged();
				if(!hasMoreItem){
					ToastUtils.showToastMust(activity, "没有更多数据");
				}
				
				mPullRefreshScrollView.onRefreshComplete();
                // Rebuilds the banner so entries that the request callback copied into topList
                // replace the placeholder.
                setBannerView();
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				productAdapter.notifyDataSetChanged();
				mPullRefreshScrollView.onRefreshComplete();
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

	/**
	 * Sends date together with PAGE_SIZE as request parameters; an empty date asks for the first
	 * page. On success the items are appended to productList, so earlier pages stay in the list.
	 */
	public void getDataList(final String date) {
		baseloading.setVisibility(View.VISIBLE);
		HttpUtil.post("http://api.example/interface/getPrereleaseIndex",
				Api.getPreRealseListParam(date, PAGE_SIZE), new HttpUtil.HttpPostListener() {
					@Override
					protected void onPostGet(HttpResponse httpResponse) {
						super.onPostGet(httpResponse);
						if (null == httpResponse) {
							backString = "网络返回空";
							Tool.SendMessage(handler, 0);
						} else {
							switch (httpResponse.getResponseCode()) {
							case 200:
								String body = httpResponse.getResponseBody();
								ResponseJsonUtil rj = new ResponseJsonUtil(body);
								if(rj.getRet() == 0){
									TabMallProductIndexPrere info = rj.getJsonNode("TabMallProductPrerelease", TabMallProductIndexPrere.class);
									List<TabMallProductPrerelease> items = info.getTabMallProductPrereleases();
									if(items != null && items.size() > 0){
										productList.addAll(items);
										// The timer is created only once, on the first page that
										// has items. It runs as a daemon and first fires after
										// 1000 ms, then every 1000 ms.
										if(timer == null){
											timer = new Timer(true);
											timer.schedule(task, 1000, 1000);
										}
									}else{
										hasMoreItem = false;
									}
									Tool.SendMessage(handler, 1);
									// The banner list is replaced only when the server returns
									// entries; otherwise the current entries, including the
									// placeholder, stay.
									List<TabSymeviaIndexTop> list = info.getTabSymeviaIndexTops();
									if(list != null && list.size() >0){
										topList.clear();
										for (TabSymeviaIndexTop top : list) {
											Map map = new HashMap();
											map.put("picUrl", top.getFPicUrl());
											map.put("title", top.getFTitle());
											map.put("id", top.getFId());
											topList.add(map);
										}
									}
								}else {
									backString = rj.getMsg();
									Tool.SendMessage(handler, 0);
								}
								break;
							// A 408 timeout gets its own message, and any other non-200 code
							// reuses the empty-response text.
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
	 * 计数器，每秒执行一次
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 2;
			// One reference time is taken for the whole pass, so all items count down from the
			// same instant.
			Date now = new Date();
			for(int i=0;i<productList.size();i++){
				TabMallProductPrerelease v = productList.get(i);
				Date end = v.getFEndDate();
				// An end date equal to now still counts as running and shows 0时0分0秒.
				if(!end.before(now)){
					long t = end.getTime() - now.getTime();
					
					// At or above 86,400,000 ms only the more-than-a-day text is shown. Below
					// that, t=3,725,000 gives 3725000/3600000=1 hour; the remainder 125000/60000=2
					// minutes; 125000%60000=5000, /1000=5 seconds, so 1时2分5秒.
					if(t>=24*60*60*1000){
						v.setTimeStr("大于一天");
					}else{
						String timeStr = t/(60*60*1000)+"时"+(t%(60*60*1000))/(60*1000)+"分"+(t%(60*60*1000)%(60*1000))/1000+"秒";
						v.setTimeStr(timeStr);
					}
				}else{
					v.setTimeStr("抢鲜已经结束");
				}
				
			}
			// Code 2 makes the handler redraw the list with the new countdown text and end any
			// pending pull.
			handler.sendMessage(message);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.up_btn:
			// Scrolls back to just below the top-left corner of the content.
			mScrollView.scrollTo(10, 10);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer stays null when no page ever returned items, so it is cancelled only if it was
		// started.
		if(timer != null){
			timer.cancel();
		}
	}
	
	
}
