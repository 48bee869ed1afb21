/*
 * Builds the app's home screen: a banner carousel, a grid of function entries, a grid of packages,
 * a featured garden image and a paged column of product images. At startup every section is filled
 * from the local cache held by TabIndexHelper. Two HTTP requests then replace that data: initData
 * for the banner, functions, packages and garden, and getGoodList for product pages. Their
 * callbacks store results in the shared list fields, refresh the cache and post a message code to
 * the handler, which updates the views. Pull-down repeats both requests from page 0, and pull-up
 * asks for the page after the highest FOrder already held.
 */
package com.symevia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.MyPullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.BottomScrollView;
import com.symevia.R;
import com.symevia.activity.BasePengListActivity;
import com.symevia.activity.BasePromotionActivity;
import com.symevia.activity.CaptureActivity;
import com.symevia.activity.GardenInfoDetailActivity;
import com.symevia.activity.GoodItemDetailActivity;
import com.symevia.activity.MyOrderActivity;
import com.symevia.activity.PackageInfoDetailActivity;
import com.symevia.activity.PengCameraActivity;
import com.symevia.activity.PreReleaseDetailActivity;
import com.symevia.activity.PreReleaseListActivity;
import com.symevia.activity.SearchActivity;
import com.symevia.adapter.BannerAdapter;
import com.symevia.adapter.PackageAdapter;
import com.symevia.adapter.PromotionAdapter;
import com.symevia.config.Api;
import com.symevia.config.AppConfig;
import com.symevia.db.helper.TabIndexHelper;
import com.symevia.entity.TabSymeviaIndexFunction;
import com.symevia.entity.TabSymeviaIndexGarden;
import com.symevia.entity.TabSymeviaIndexItem;
import com.symevia.entity.TabSymeviaIndexPackage;
import com.symevia.entity.TabSymeviaIndexTop;
import com.symevia.util.ActivityTool;
import com.symevia.util.HttpUtil;
import com.symevia.util.NetUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ScreenUtils;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.symevia.view.CircleFlowIndicator;
import com.symevia.view.CustomGridView;
import com.symevia.view.ViewFlow;
import com.symevia.view.easyslide.EasySlideInter;
import com.symevia.view.easyslide.MoveLayout;
import com.symevia.vo.TabSymeviaIndexInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint suppression covers calls such as View.setBackground, which need API 16 or newer.
 */
@SuppressLint("NewApi")
public class IndexFragment extends Fragment implements View.OnClickListener {

	/**
	 * Page size sent with every product-item request.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * Set to false once a product request returns no items; the handler then shows a "no more
	 * data" toast after every later product refresh.
	 */
	private boolean hasMoreItem = true;

	private Activity activity;

	private View baseloading;

	private ViewFlow bannerView;

	private MoveLayout gardenImage;

	private CircleFlowIndicator bannerIndicator;

	private BannerAdapter bannerAdapter;

	private PromotionAdapter promotionAdapter;

	private PackageAdapter packageAdapter;

	/**
	 * Banner entries as maps with the keys picUrl, title, FId and type, filled from the cache or
	 * the server and read by BannerAdapter and the banner click handler.
	 */
	private List<Map> topList;

	private List<TabSymeviaIndexFunction> funcList;

	private List<TabSymeviaIndexPackage> packageList;

	private List<TabSymeviaIndexItem> goodList;

	private TabSymeviaIndexGarden garden;

	private Button qrCode;

	private MyPullToRefreshScrollView mPullRefreshScrollView;

	private BottomScrollView mScrollView;

	private CustomGridView gridPromotion;

	private CustomGridView gridPackage;

	private LinearLayout imageContainer;

	/**
	 * Error text set by the HTTP callbacks just before they post message 0, which shows it as a
	 * toast.
	 */
	private String backString;

	private ImageView topImage;

	private View mBannerLayout;

	private LinearLayout left_btn_layout;

	private TextView title_view;

	private RelativeLayout titleBar;

	private int imageCount = 0;

	private int imageLoadedCount = 0;

	/**
	 * Every MoveLayout that the scroll listener may slide: the garden image first, then one view
	 * per product item added by addImageView. It is also handed to both grid adapters.
	 */
	private List<MoveLayout> imageList = new ArrayList<MoveLayout>();

	private TabIndexHelper indexHelper;

	/**
	 * Does nothing when topList is empty, so the banner area keeps its current visibility. It is
	 * called at startup and again from handler message 1, and each call builds a new adapter over
	 * the current topList contents.
	 */
	private void setBannerView() {
		if (topList != null && !topList.isEmpty()) {
			mBannerLayout.setVisibility(View.VISIBLE);
			bannerAdapter = new BannerAdapter(activity, topList, handler);
			bannerAdapter.setOnFlowItemClickListener(new BannerAdapter.OnFlowItemClickListener() {
				@Override
				public void onFlowItemClick(Map map, int position) {
					Intent intent = new Intent();
					intent.putExtra("FId", (String) map.get("FId"));
					intent.putExtra("title", (String) map.get("title"));
					// Dispatch on the banner's type: "2" opens an item, "3" a package, "0" a list
					// or a camera page depending on whether FId is blank, "1" a pre-release and
					// "4" a garden. Any other type, including the built-in default entry that has
					// no type, returns without starting anything.
					if ("2".equals((String) map.get("type"))) {
						intent.setClass(activity, GoodItemDetailActivity.class);
					} else if ("3".equals((String) map.get("type"))) {
						intent.setClass(activity, PackageInfoDetailActivity.class);
					} else if ("0".equals((String) map.get("type"))) {
						if (StringUtils.isBlank((String) map.get("FId"))) {
							intent.setClass(activity, BasePengListActivity.class);
						} else {
							intent.setClass(activity, PengCameraActivity.class);
						}
					} else if ("1".equals((String) map.get("type"))) {
						intent.setClass(activity, PreReleaseDetailActivity.class);
					} else if ("4".equals((String) map.get("type"))) {
						intent.setClass(activity, GardenInfoDetailActivity.class);
					} else {
						return;
					}
					activity.startActivity(intent);
					ActivityTool.setAcitiityAnimation(activity, 0);
				}
			});
			bannerView.setAdapter(bannerAdapter);
			// The side buffer equals the number of banner entries, and the indicator and flow are
			// linked both ways so the dots track the current page.
			bannerView.setmSideBuffer(topList.size());
			bannerView.setFlowIndicator(bannerIndicator);
			bannerIndicator.setViewFlow(bannerView);
			bannerIndicator.postInvalidate();
			bannerView.setTimeSpan(3000);
			bannerView.setSelection(10000);
			bannerView.startAutoFlowTimer();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host activity is cached here and used as the Context for adapters, helpers, toasts
		// and intents for the rest of the fragment's life.
		activity = getActivity();
		indexHelper = new TabIndexHelper(activity);
		AnimationUtils.loadAnimation(activity, R.anim.scale);
		View v = inflater.inflate(R.layout.fragment_index, container, false);
		mBannerLayout = v.findViewById(R.id.home_flow);
		mPullRefreshScrollView = (MyPullToRefreshScrollView) v.findViewById(R.id.home_scrollview);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<BottomScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<BottomScrollView> refreshView) {
				// Pull-down first rebuilds every section from the cache, the same way startup
				// does, and then refetches from the server. Resetting imageIndex to 0 makes the
				// next handler message 2 render goodList from its first item.
				topList.clear();
				List<TabSymeviaIndexTop> indexTopList = indexHelper.queryAllTop();
				if (indexTopList != null) {
					for (TabSymeviaIndexTop top : indexTopList) {
						Map picMap = new HashMap();
						picMap.put("picUrl", top.getFPicUrl());
						picMap.put("title", top.getFTitle());
						picMap.put("FId", top.getFBussId());
						picMap.put("type", top.getFBussType());
						topList.add(picMap);
					}
				}
				// A single placeholder banner is added whenever there is no cached banner, so the
				// carousel always has at least one page.
				if (topList.size() == 0) {
					Map picMap = new HashMap();
					picMap.put("picUrl", "image/yjws_logo_black.png");
					picMap.put("title", "默认");
					topList.add(picMap);
				}
				funcList.clear();
				packageList.clear();
				goodList.clear();
				imageIndex = 0;
				initData();
				getGoodList(0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<BottomScrollView> refreshView) {
				// The next page is keyed by the largest FOrder among the loaded items. For
				// example, orders 3, 7 and 5 request getGoodList(7). When no item has a positive
				// order, the pull indicator is just closed and no request is made.
				int index = 0;
				if (goodList != null && goodList.size() > 0) {
					for (TabSymeviaIndexItem item : goodList) {
						if (item.getFOrder() > index) {
							index = item.getFOrder();
						}
					}
				}
				if (index > 0) {
					getGoodList(index);
				} else {
					mPullRefreshScrollView.onRefreshComplete();
				}
			}
		});
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		mScrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
			@Override
			public void onScrollBottomListener(boolean isBottom) {
				// Shows the back-to-top button only while the scroll view reports that it is at
				// the bottom.
				if (isBottom) {
					topImage.setVisibility(View.VISIBLE);
				} else {
					topImage.setVisibility(View.GONE);
				}
			}
		});
		mScrollView.setOnScrollChangeLintener(new BottomScrollView.OnScrollChangeListener() {
			@Override
			public void scrollChange(int l, int t, int oldl, int oldt) {
				// Slide the content of items crossing the title bar edge (scrolling up) or the bottom bar edge (scrolling down)
				for (int i = 0; i < imageList.size(); i++) {
					View childView = imageList.get(i);
					if(childView instanceof EasySlideInter){
						int[] position = new int[2];
						// Window coordinates are used so that each item's top and bottom compare
						// directly with the screen-based edges below.
						int childHeight = childView.getHeight();
						childView.getLocationInWindow(position);
						int childTop = position[1];
						int childBottom = childTop + childHeight;
						EasySlideInter inter = (EasySlideInter)childView;
						// Edges are 45 dp from the top of the window and 52 dp above the screen
						// bottom. For example, at 2 px per dp the top edge is at 90 px, so an item
						// whose top is at 30 px and whose height is 400 px spans that edge.
						int ctop = ScreenUtils.dp2px(45);
						int cBottom = ScreenUtils.getScreenH() - ScreenUtils.dp2px(52);
						if (ctop > childTop && ctop < childBottom) {
							// Only scrolling up (t below oldt) resets an item crossing the top
							// edge. Only scrolling down resets an item crossing the bottom edge.
							if(t-oldt < 0){
								inter.contentSlide(0);
							}
						} else if (cBottom > childTop && cBottom < childBottom) {
							if(t-oldt > 0){
								inter.contentSlide(0);
							}
						}
					}
				}
			}
		});
		bannerView = (ViewFlow) mBannerLayout.findViewById(R.id.viewflow);
		bannerIndicator = (CircleFlowIndicator) mBannerLayout.findViewById(R.id.viewflow_indicator);
		// The banner is given the page's ViewPager and scroll view, which it uses for its own
		// touch handling.
		bannerView.setmPager((ViewPager) v.findViewById(R.id.newViewPager));
		bannerView.setmScrollView(mScrollView);
		gridPromotion = (CustomGridView) v.findViewById(R.id.grid_promotion);
		gridPackage = (CustomGridView) v.findViewById(R.id.grid_package);

		left_btn_layout = (LinearLayout) v.findViewById(R.id.left_btn_layout);
		left_btn_layout.setVisibility(View.GONE);
		left_btn_layout.setOnClickListener(this);
		baseloading = v.findViewById(R.id.baseloading);
		gardenImage = (MoveLayout) v.findViewById(R.id.garden_image);
		gardenImage.setOnClickListener(this);
		imageContainer = (LinearLayout) v.findViewById(R.id.image_container);
		// The garden image is registered first, so it takes part in the scroll sliding like the
		// product images do.
		imageList.add(gardenImage);
		title_view = (TextView) v.findViewById(R.id.title);
		title_view.setText("眼见为食");
		topList = new ArrayList<Map>();
		// Startup fill from the cache, so the screen has content before any network reply arrives.
		List<TabSymeviaIndexTop> indexTopList = indexHelper.queryAllTop();
		if (indexTopList != null) {
			for (TabSymeviaIndexTop top : indexTopList) {
				Map picMap = new HashMap();
				picMap.put("picUrl", top.getFPicUrl());
				picMap.put("title", top.getFTitle());
				picMap.put("FId", top.getFBussId());
				picMap.put("type", top.getFBussType());
				topList.add(picMap);
			}
		}
		if (topList.size() == 0) {
			Map picMap = new HashMap();
			picMap.put("picUrl", "image/yjws_logo_black.png");
			picMap.put("title", "默认");
			topList.add(picMap);
		}
		funcList = new ArrayList<TabSymeviaIndexFunction>();
		List<TabSymeviaIndexFunction> indexFunctionList = indexHelper.queryAllFunction();
		if (indexFunctionList != null && indexFunctionList.size() > 0) {
			funcList.addAll(indexFunctionList);
		}
		packageList = new ArrayList<TabSymeviaIndexPackage>();

		List<TabSymeviaIndexPackage> indexPackageList = indexHelper.queryAllPackage();
		if (indexPackageList != null && indexPackageList.size() > 0) {
			packageList.addAll(indexPackageList);
		}
		goodList = new ArrayList<TabSymeviaIndexItem>();
		// The cached item list replaces the empty list created on the line above.
		goodList = indexHelper.queryAllItem();

		// Renders the cached product items right away. The handler field is already set here
		// because field initializers run when the fragment is constructed, before onCreateView.
		Tool.SendMessage(handler, 2);
		List<TabSymeviaIndexGarden> indexGardenList = indexHelper.queryAllGarden();
		if (indexGardenList != null && indexGardenList.size() > 0) {
			garden = indexGardenList.get(0);
			if (garden != null) {
				Tool.showBitmap(Tool.getImageLoader(), AppConfig.getFinalPicUrl(garden.getFPicUrl()), gardenImage.getImage(),
						Tool.getOptions(R.drawable.default_null), R.drawable.default_null);
			}
		}
		promotionAdapter = new PromotionAdapter(activity, funcList, imageList);
		packageAdapter = new PackageAdapter(activity, packageList, imageList);
		setBannerView();
		gridPromotion.setAdapter(promotionAdapter);
		gridPromotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TabSymeviaIndexFunction func = funcList.get(position);
				String FId = func.getFId();
				String title = func.getFName();
				// Function types: "0" opens a promotion page with the function's URL, "3" a list
				// page, "2" the pre-release list, and "1" the order list only when Tool.isLogin
				// returns true. A null or any other type does nothing.
				if (func.getFFunctionType() != null && func.getFFunctionType().equals("0")) {
					Intent intent = new Intent(getActivity(), BasePromotionActivity.class);
					intent.putExtra("FId", FId);
					intent.putExtra("title", title);
					intent.putExtra("url", func.getFFunctionUrl());
					startActivity(intent);
				} else if (func.getFFunctionType() != null && func.getFFunctionType().equals("3")) {
					Intent intent = new Intent(getActivity(), BasePengListActivity.class);
					intent.putExtra("FId", FId);
					intent.putExtra("title", title);
					intent.putExtra("url", func.getFFunctionUrl());
					startActivity(intent);
				} else if (func.getFFunctionType() != null && func.getFFunctionType().equals("2")) {
					Intent intent = new Intent(getActivity(), PreReleaseListActivity.class);
					startActivity(intent);
				} else if (func.getFFunctionType() != null && func.getFFunctionType().equals("1")) {
					if(Tool.isLogin(activity)){
						Intent intent = new Intent(getActivity(), MyOrderActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		gridPackage.setAdapter(packageAdapter);
		gridPackage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TabSymeviaIndexPackage pack = packageList.get(position);
				String FId = pack.getFId();
				String title = pack.getFName();
				Intent intent = new Intent(getActivity(), PackageInfoDetailActivity.class);
				intent.putExtra("FId", FId);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
		// The network requests are sent after the adapters and listeners are attached, so a reply
		// always finds the views ready.
		initData();
		getGoodList(0);
		topImage = (ImageView) v.findViewById(R.id.up_btn);
		topImage.setOnClickListener(this);
		v.findViewById(R.id.main_bar).setOnClickListener(this);
		qrCode = (Button) v.findViewById(R.id.right_btn);
		qrCode.setBackground(getActivity().getResources().getDrawable(R.drawable.qrcode));
		qrCode.setVisibility(View.VISIBLE);
		qrCode.setOnClickListener(this);
		titleBar = (RelativeLayout) v.findViewById(R.id.topbar);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		int width = ScreenUtils.getScreenW();
		// The banner height is three sevenths of the screen width. For example, a width of 1080 px
		// gives 462 px.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width * 3 / 7);
		mBannerLayout.setLayoutParams(lp);
	}

	/**
	 * Title-bar colour components read from each successful index response.
	 */
	private int red = 0;
	private int green = 0;
	private int blue = 0;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 0 is an error: it hides the loader, shows backString and ends the pull gesture.
			// Code 1 means the index data arrived, code 2 means product items arrived, and code 3
			// checks the network. Codes 1001 and 1002 count images starting and finishing to load.
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				setBannerView();
				promotionAdapter.notifyDataSetChanged();
				packageAdapter.notifyDataSetChanged();
				if (garden != null) {
					String scale = garden.getFScale();
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					int width = ScreenUtils.getScreenW();
					params.width = width;
					// A scale "W:H" sets the height to width * H / W. For example, "300:730" at
					// 1080 px wide gives 2628 px. A blank scale, or one with no colon, uses the
					// same 730/300 ratio.
					if (!StringUtils.isBlank(scale)) {
						String[] wp = scale.split(":");
						if (wp.length > 1) {
							params.height = width * Integer.valueOf(wp[1]) / Integer.valueOf(wp[0]);
						} else {
							params.height = width * 730 / 300;
						}
					} else {
						params.height = width * 730 / 300;
					}

					gardenImage.getImage().setLayoutParams(params);
					gardenImage.getImage().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					gardenImage.getImage().setAdjustViewBounds(true);
					Tool.showBitmap(Tool.getImageLoader(), AppConfig.getFinalPicUrl(garden.getFPicUrl()), gardenImage.getImage(),
							Tool.getOptions(R.drawable.default_null), R.drawable.default_null);
					// A colour of all zeros is treated as not set, and the title bar keeps its
					// current background.
					if(red>0||green>0||blue>0){
						titleBar.setBackgroundColor(Color.argb(255, red, green, blue));
					}
				}
				// Posting the scroll puts it behind work already queued, such as the layout pass
				// for the resized views, so it applies to the new layout.
				Runnable scrollViewRunable = new Runnable() {
					@Override
					public void run() {
						mScrollView.scrollTo(10, 10);
					}
				};
				handler.post(scrollViewRunable);
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				if (goodList != null && goodList.size() > 0) {
					// Only items from imageIndex onward get views, so items already on screen are
					// not added twice. For example, with 10 items shown and a new page of 10,
					// indexes 10 to 19 are added.
					for (int i = imageIndex; i < goodList.size(); i++) {
						addImageView(goodList.get(i));
					}
				}
				mPullRefreshScrollView.onRefreshComplete();
				if (!hasMoreItem) {
					ToastUtils.showToastMust(activity, "没有更多数据");
				}
				break;
			case 3:
				if (NetUtil.isNetworkAvalibleService(activity)) {
					baseloading.setVisibility(View.VISIBLE);
				} else {
					ToastUtils.showNotificationMust(activity, R.string.net_unavailable);
				}
				break;
			case 1001:
				imageCount = imageCount + 1;
				baseloading.setVisibility(View.VISIBLE);
				break;
			case 1002:
				imageLoadedCount = imageLoadedCount + 1;
				System.out.println(imageCount+"###"+imageLoadedCount);
				baseloading.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows the loader and requests the home-page sections. Only sections returned non-empty
	 * replace the in-memory lists and the cache, so missing sections keep their previous data.
	 */
	private void initData() {
		baseloading.setVisibility(View.VISIBLE);
		HttpUtil.post("http://int.shop.example/interface/findIndexList", Api.getIndexParam(), new HttpUtil.HttpPostListener() {

			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				// A null response and any status other than 200 or 408 both report the same "empty
				// response" message.
				if (null == httpResponse) {
					backString = "网络返回空";
					Tool.SendMessage(handler, 0);
					return;
				}

				switch (httpResponse.getResponseCode()) {
				case 200:
					String body = httpResponse.getResponseBody();
					ResponseJsonUtil rj = new ResponseJsonUtil(body);
					if (rj.getRet() == 0) {
						TabSymeviaIndexInfo info = rj.getJsonNode("tabSymeviaIndexInfo", TabSymeviaIndexInfo.class);
						List<TabSymeviaIndexTop> list1 = info.getTabSymeviaIndexTop();
						if (list1 != null && list1.size() > 0) {
							topList.clear();
							for (TabSymeviaIndexTop top : list1) {
								Map map = new HashMap();
								map.put("picUrl", top.getFPicUrl());
								map.put("title", top.getFTitle());
								map.put("FId", top.getFBussId());
								map.put("type", top.getFBussType());
								topList.add(map);
							}
							indexHelper.deleteAllTop();
							indexHelper.addTopList(list1);
						}
						List<TabSymeviaIndexFunction> list2 = info.getTabSymeviaIndexFunctions();
						if (list2 != null && list2.size() > 0) {
							funcList.clear();
							funcList.addAll(list2);
							indexHelper.deleteAllFunction();
							indexHelper.addFunctionList(list2);
						}
						List<TabSymeviaIndexPackage> list3 = info.getTabSymeviaIndexPackages();
						if (list3 != null && list3.size() > 0) {
							packageList.clear();
							packageList.addAll(list3);
							indexHelper.deleteAllPackage();
							indexHelper.addPackageList(list3);
						}
						List<TabSymeviaIndexGarden> list4 = info.getTabSymeviaIndexGarden();
						if (list4 != null && list4.size() > 0) {
							garden = list4.get(0);
							indexHelper.deleteAllGarden();
							indexHelper.addGarden(garden);
						}
						// The colour values are read from the response root rather than from
						// tabSymeviaIndexInfo, and all three are expected there.
						JsonObject object = rj.getRootNode();
						red = object.get("red").getAsInt();
						green = object.get("green").getAsInt();
						blue = object.get("blue").getAsInt();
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
		});
	}

	/**
	 * An index of 0 requests the first page. Any other index is the largest FOrder already held
	 * and asks for the page after it.
	 */
	private void getGoodList(int index) {
		baseloading.setVisibility(View.VISIBLE);
		HttpUtil.post("http://int.shop.example/interface/findIndexProductItem", Api.getGoodsParam(index, PAGE_SIZE), new HttpUtil.HttpPostListener() {

			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				if (null == httpResponse) {
					backString = "网络返回空";
					Tool.SendMessage(handler, 0);
					return;
				}

				switch (httpResponse.getResponseCode()) {
				case 200:
					String body = httpResponse.getResponseBody();
					ResponseJsonUtil rj = new ResponseJsonUtil(body);
					if (rj.getRet() == 0) {
						List<TabSymeviaIndexItem> items = rj.toJsonListNode(rj.getRootNode(), "tabSymeviaIndexItems", new TypeToken<List<TabSymeviaIndexItem>>() {
						}.getType());
						if (items != null && items.size() > 0) {
							// A non-empty first page replaces the cache, clears the product views
							// and resets imageIndex. Later pages are only appended, so handler
							// message 2 adds views just for the new items.
							if (index == 0) {
								goodList.clear();
								indexHelper.deleteAllItem();
								indexHelper.addItemList(items);
								imageContainer.removeAllViews();
								imageIndex = 0;
							}
							goodList.addAll(items);
						} else {
							// An empty page still posts message 2, which closes the pull indicator
							// and shows the toast.
							hasMoreItem = false;
						}
						Tool.SendMessage(handler, 2);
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
		});
	}

	public void refresh() {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			Intent intent = new Intent(getActivity(), CaptureActivity.class);
			startActivity(intent);
			break;
		case R.id.up_btn:
			// Scrolls to (10, 10), the same position the handler uses after index data loads, and
			// hides the button until the bottom is reached again.
			mScrollView.scrollTo(10, 10);
			topImage.setVisibility(View.GONE);
			break;
		case R.id.garden_image:
			// Nothing opens until garden has been loaded, either from the cache or from the
			// server.
			if (garden != null) {
				Intent intent2 = new Intent(getActivity(), GardenInfoDetailActivity.class);
				intent2.putExtra("FId", garden.getFId());
				intent2.putExtra("title", garden.getFName());
				startActivity(intent2);
			}
			break;
		case R.id.main_bar:
			Intent intent1 = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent1);
			break;
		}
	}

	/**
	 * Number of goodList items already turned into views. addImageView increments it, and it is
	 * reset to 0 whenever goodList is restarted.
	 */
	private int imageIndex = 0;

	/**
	 * Builds one product tile: a full-width image sized by the item's "W:H" scale, with the same
	 * 730/300 fallback as the garden, and 4 dp margins above and below. It is added to the
	 * container and to imageList, and clicking it opens the item detail.
	 */
	private void addImageView(final TabSymeviaIndexItem item) {
		MoveLayout move = new MoveLayout(activity);
		move.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_homegrid_item));
		ImageView image = move.getImage();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		int width = ScreenUtils.getScreenW();
		params.width = width;
		params.setMargins(0, ScreenUtils.dp2px(4), 0, ScreenUtils.dp2px(4));
		String scale = item.getFScale();
		if (!StringUtils.isBlank(scale)) {
			String[] wp = scale.split(":");
			if (wp.length > 1) {
				params.height = width * Integer.valueOf(wp[1]) / Integer.valueOf(wp[0]);
			} else {
				params.height = width * 730 / 300;
			}
		} else {
			params.height = width * 730 / 300;
		}
		image.setLayoutParams(params);
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		image.setAdjustViewBounds(true);
		Tool.showBitmap(Tool.getImageLoader(), AppConfig.getFinalPicUrl(item.getFPicUrl()), image, Tool.getOptions(R.drawable.default_null),
				R.drawable.default_null);
		imageContainer.addView(move);
		imageList.add(move);
		// The item is stored as the view's tag, so code holding only the view can get back to its
		// data.
		move.setTag(item);
		move.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String FId = item.getFId();
				String title = item.getFName();
				Intent intent = new Intent(getActivity(), GoodItemDetailActivity.class);
				intent.putExtra("FId", FId);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
		imageIndex++;
	}

	private int countProgress(int top, int childBottom, int childHeight) {
		return (childBottom - top) * 100 / childHeight;
	}
}
