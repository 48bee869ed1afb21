/*
 * Lists the products of one category, named by the typeId and typeName Intent extras, inside a
 * pull-up scroll view, and shows a row of tag labels. onCreate wires the scroll view, the product
 * list and its adapter, then loads the first page; each pull-up loads the next page starting at
 * the number of products already held. getProductList posts the request, and its callback appends
 * results to productList and sets hasMoreItem or backString before signalling handler, which
 * updates the views and ends the pull. Tapping a product opens its detail screen, and a button
 * shown at the bottom of the scroll moves back up.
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
import android.widget.Toast;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.MyPullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.BottomScrollView;
import com.symevia.R;
import com.symevia.adapter.ProductAdapter;
import com.symevia.config.Api;
import com.symevia.entity.TabMallProductInfo;
import com.symevia.util.HttpUtil;
import com.symevia.util.NetUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.symevia.view.ExpandListView;
import com.symevia.view.MultipleTextViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener,MultipleTextViewGroup.OnMultipleTVItemClickListener{
	
	private LinearLayout left_btn_layout;
	private ImageView topImage;
	private View baseloading;
	private TextView title_view;
    private BottomScrollView mScrollView;
	private MyPullToRefreshScrollView mPullRefreshScrollView;
	private Activity activity;
	private String backString;
	/**
	 * Page size sent with every request; a page shorter than this marks the end of the data.
	 */
	public final static int PAGE_SIZE = 10;
	private ExpandListView picListView;
	private ProductAdapter productAdapter;
	private List<TabMallProductInfo> productList;
	private String typeId;
	private String typeName;
	/**
	 * Offset of the next page; only onRefresh sets it, to productList.size(), so it stays 0 until
	 * a page has arrived.
	 */
	private int  num = 0;//起始位置num
	/**
	 * Starts true and is only ever set to false, so after a short or empty page every later
	 * successful load also shows the no-more-data toast.
	 */
	private boolean hasMoreItem = true;//是否有更多数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// typeId is sent with each request and typeName becomes the title; getStringExtra gives
		// null for either if the launching Intent lacks it.
		typeId = getIntent().getStringExtra("typeId");
		typeName = getIntent().getStringExtra("typeName");
		setContentView(R.layout.activity_search);
		title_view = (TextView)findViewById(R.id.title);
		title_view.setText(typeName);
		left_btn_layout = (LinearLayout)findViewById(R.id.left_btn_layout);
		baseloading = findViewById(R.id.baseloading);
		mPullRefreshScrollView = (MyPullToRefreshScrollView)findViewById(R.id.home_scrollview);
		mPullRefreshScrollView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<BottomScrollView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<BottomScrollView> refreshView) {
				// Example: with 20 products held, num becomes 20 and the request asks for the 10
				// after them.
				if (productList != null&&productList.size()>0) {
					num = productList.size();//起始位置
				}
				// No request is made while num is 0, which happens with an empty list; the pull
				// then ends at once.
				if (num>0){
					getProductList(num);
				}else{
					mPullRefreshScrollView.onRefreshComplete();
				}
			}
		});
	    mPullRefreshScrollView .setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		// The up button is shown only while the scroll view reports being at the bottom, and
		// hidden otherwise.
		mScrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
			
			@Override
			public void onScrollBottomListener(boolean isBottom) {
				if (isBottom){
					topImage.setVisibility(View.VISIBLE);
				}else{
					topImage.setVisibility(View.GONE);
				}
			}
		});
		productList = new ArrayList<TabMallProductInfo>();
		productAdapter = new ProductAdapter(activity, productList);
		topImage = (ImageView)findViewById(R.id.up_btn);
		topImage.setOnClickListener(this);
		picListView = (ExpandListView)findViewById(R.id.good_list);
		picListView.setAdapter(productAdapter);
		picListView.setClickable(false);
		picListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes productList directly, the same list the adapter shows; the
				// product's id and name go to the detail screen as the FId and title extras.
				TabMallProductInfo data = productList.get(position);
				String FId = data.getFId();
				String name = data.getFName();
				Intent intent = new Intent(activity,GoodItemDetailActivity.class);
				intent.putExtra("FId",FId);
				intent.putExtra("title",name);
				startActivity(intent);
			}
		});
		getProductList(0);
		List<String> dataList = new ArrayList<String>();
		dataList.add("白菜");
		dataList.add("大米");
		dataList.add("西兰花");
		dataList.add("萝卜");
		dataList.add("盘锦大米");
		dataList.add("空心菜");
		dataList.add("黄瓜");
		dataList.add("Robin Robin");
		dataList.add("Robin");
		dataList.add("天");
		dataList.add("天");
		dataList.add("Ro");
		// The tag group gets these fixed labels, and taps on them go to onMultipleTVItemClick.
		MultipleTextViewGroup rl= (MultipleTextViewGroup) findViewById(R.id.main_rl);
		rl.setOnMultipleTVItemClickListener(this);
		rl.setTextViews(dataList);
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		 case R.id.up_btn:
			// Scrolls the inner scroll view back to a point near its top-left corner.
			mScrollView.scrollTo(10, 10);
			break;
		 default:
			break;
		}
	}
	
	/**
	 * The parameter num shadows the field of the same name, and the field is not changed here.
	 * Results are always appended, never replaced, so calling this with an offset already loaded
	 * would add those rows again.
	 */
	public void getProductList(int num){
		baseloading.setVisibility(View.VISIBLE);
		HttpUtil.post("http://int.shop.example/interface/findProductInfoList", Api.getProductListParam(num,
				PAGE_SIZE, typeId, "f_price", "asc"),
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
								String json = httpResponse.getResponseBody();
								ResponseJsonUtil rj = new ResponseJsonUtil(
										json);
								if (rj.getRet() == 0) {
									List<TabMallProductInfo> items = rj.toJsonListNode(
											rj.getRootNode(),"tabMallProductInfos", new TypeToken<List<TabMallProductInfo>>() {}.getType());
									if (items != null && items.size() > 0) {
										productList.addAll(items);
										// Example: a page of 7 items is below 10, so hasMoreItem
										// turns false; a full page of 10 keeps it true, and if the
										// following page comes back empty the else branch sets it.
										if (items.size()<PAGE_SIZE){
											hasMoreItem = false;
										}
									}else {
										hasMoreItem = false;//没有更多数据了
									}
									// Success sends code 1 whether or not items arrived, so the
									// loader hides and the pull ends either way.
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
	};
	
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Cases 0, 1 and 2 end the pull gesture. The error path hides the loader and shows
			// backString.
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				productAdapter.notifyDataSetChanged();
				if(!hasMoreItem) ToastUtils.showToast(activity, "没有更多数据");
				mPullRefreshScrollView.onRefreshComplete();
				break;
	        case 2:
				baseloading.setVisibility(View.GONE);
				productAdapter.notifyDataSetChanged();
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 3:
				if (NetUtil.isNetworkAvalibleService(activity)) {
					baseloading.setVisibility(View.VISIBLE);
				}else{
					ToastUtils.showNotificationMust(activity, R.string.net_unavailable);
				}
				break;
			}

		};
	};

	@Override
	public void onMultipleTVItemClick(View view, int position) {
		// Shows a short toast with the tapped tag's position appended to a fixed prefix.
		Toast.makeText(getApplicationContext(), "sssss"+position, Toast.LENGTH_SHORT).show();
	}

}
