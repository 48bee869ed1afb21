/*
 * Shows the detail page of a pre-release product whose id arrives in the "FId" intent extra.
 * onCreate wires the views and listeners, then getProductInfo posts a request whose callback fills
 * the shared lists and the info field and signals the handler with message 0 (error) or 1
 * (loaded). Message 1 renders the banner, the first detail image, the recommendations and the
 * product texts, and starts a one-second timer whose task writes a countdown string into info and
 * posts message 4 to show it. More detail images are appended one per scroll-to-bottom event, and
 * the buy and add-to-cart clicks both go through getCartItem's availability checks.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.handmark.pulltorefresh.library.MyPullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.BottomScrollView;
import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.adapter.BannerAdapter;
import com.symevia.adapter.ImageAdapter;
import com.symevia.adapter.ProductRecommendAdapter;
import com.symevia.config.Api;
import com.symevia.config.AppConfig;
import com.symevia.db.helper.TabSymeviaAttentionHelper;
import com.symevia.db.helper.TabMallCartItemHelper;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabSymeviaAttentionInfo;
import com.symevia.entity.TabSymeviaFruitEncyclopedias;
import com.symevia.entity.TabSymeviaIndexTop;
import com.symevia.entity.TabMallCartItem;
import com.symevia.entity.TabMallProductImage;
import com.symevia.entity.TabMallProductPrerelease;
import com.symevia.entity.TabMallProductRecommend;
import com.symevia.util.ActivityTool;
import com.symevia.util.HttpUtil;
import com.symevia.util.PreferenceUtils;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ScreenUtils;
import com.symevia.util.ShareTool;
import com.symevia.util.ShoppingCarTool;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.symevia.view.CircleFlowIndicator;
import com.symevia.view.CustomGridView;
import com.symevia.view.NumberButton;
import com.symevia.view.ViewFlow;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class PreReleaseDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 标题
	 */
	private TextView title_view;
	/**
	 * 返回按钮
	 */
	private LinearLayout left_btn_layout;
	/**
	 * 规格说明与评价说明
	 */
	private TextView descText, priseDescText;
	/**
	 * 轮播控件对象
	 */
	private View mBannerLayout;
	/**
	 * 轮播对象
	 */
	private ViewFlow bannerView;
	/**
	 * 轮播指示灯
	 */
	private CircleFlowIndicator bannerIndicator;
	/**
	 * 轮播适配器
	 */
	private BannerAdapter bannerAdapter;
	/**
	 * 等待菊花
	 */
	private View baseloading;
	/**
	 * 活动类
	 */
	private Activity activity;
	/**
	 * Filled only in handler case 1, with a ￥ prefix and exactly two decimals.
	 */
	private TextView priceText;

	/**
	 * 详情图片的Scrollview
	 */
	private MyPullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * 详情图片的scrollview滚动对象
	 */
	private BottomScrollView mScrollView;
	/**
	 * 轮播图片
	 */
	private List<Map> topList;
	/**
	 * 商品详情展示图片
	 */
	private List<Map> imageList;
	/**
	 * 对应的图片适配器
	 */
	private ImageAdapter imageAdapter;
	/**
	 * The recommendation adapter is built on this same list object, so the request callback
	 * refills it in place with clear and addAll, and case 1 only notifies the adapter; assigning a
	 * new list here would leave the grid showing the old one.
	 */
	private List<TabMallProductRecommend> recommendList = new ArrayList<TabMallProductRecommend>();
	private ProductRecommendAdapter gridAdapter;
	/**
	 * 推荐商品
	 */
	private CustomGridView gridView;
	/**
	 * Product id from the intent; reused for the request, the local follow lookup, cart items, the
	 * share link and the extras passed to child screens.
	 */
	private String FId;
	/**
	 * Null until a response with ret 0 arrives; click branches check it first, and the timer task
	 * both reads its end date and writes its countdown string into it.
	 */
	private TabMallProductPrerelease info;
	/**
	 * 错误返回文案
	 */
	private String backString;
	/**
	 * 返回顶部的按钮
	 */
	private ImageView topImage;
	/**
	 * 购买与加入购物车按钮
	 */
	private Button buy, addCar;
	/**
	 * Quantity picker; its value is checked against available stock in getCartItem, and its
	 * maximum is set from FLimited only when that is positive.
	 */
	private NumberButton numberButton;
	/**
	 * 购物车
	 */
	private TabMallCartItemHelper cartItemHelper;
	/**
	 * 关注数据库操作对象
	 */
	private TabSymeviaAttentionHelper attentionHelper;
	/**
	 * 购物车标识
	 */
	private TextView unBuyCountTextView;
	/**
	 * 水果百科
	 */
	private RelativeLayout wiki;
	/**
	 * 评价栏
	 */
	private RelativeLayout prise;
	/**
	 * 评价星数
	 */
	private RatingBar priseStar;
	/**
	 * 收藏图标
	 */
	private ImageView favoriteView;
	/**
	 * 分享图标
	 */
	private ImageView shareView;
	/**
	 * 商品名称
	 */
	private String goodname;
	/**
	 * 时间
	 */
	private TextView timeText;
	/**
	 * Taken from the loaded product; the wiki row opens only when this is non-null.
	 */
	private TabSymeviaFruitEncyclopedias tabSymeviaFruitEncyclopedias;
	/**
	 * Receives detail images as new ImageViews, one at a time, in imageList order.
	 */
	private LinearLayout imageContainer;
	/**
	 * 购物车底部
	 */
	private ImageView basket;
	/**
	 * 商品产地
	 */
	private TextView productArea;
	/**
	 * 是否已经关注该商品了
	 */
	private boolean haveAttent = false;
	/**
	 * Position in imageList of the next detail image to append; both handler case 1 and the scroll
	 * listener read it and then increment it, and the scroll listener stops adding once it equals
	 * imageList.size().
	 */
	private int imageIndex = 0;
	/**
	 * 倒计时计时器，页面销毁时取消
	 */
	private Timer timer;
	/**
	 * Message codes: 0 hides loading and toasts backString, 1 renders loaded data, 2 ends a pull
	 * refresh, 3 marks the product followed, 4 copies the countdown text from info into timeText.
	 * Being created during construction, it runs these on the main thread even when posted from
	 * the timer thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				new PreferenceUtils(activity);
				setBannerView();
				// Only the first detail image is added here; the rest wait for scroll-to-bottom
				// events.
				if (imageList != null && imageList.size() > 0) {
					Map item = imageList.get(imageIndex);
					ImageView image = new ImageView(activity);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					int width = ScreenUtils.getScreenW();
					params.width = width;
					String scale = (String) item.get("scale");
					if (!StringUtils.isBlank(scale)) {
						String[] wp = scale.split(":");
						if (wp.length > 1) {
							// The scale reads width:height, and multiplying before dividing keeps
							// integer precision; for "4:3" on a 1080-pixel screen, height = 3 *
							// 1080 / 4 = 810.
							params.height = Integer.valueOf(wp[1]) * width / Integer.valueOf(wp[0]);
						} else {
							// Without a colon, or with no scale at all, the height uses a 750:1334
							// ratio; a 1080-pixel width gives 1334 * 1080 / 750 = 1920 after
							// integer truncation.
							params.height = 1334 * width / 750;
						}
					} else {
						params.height = 1334 * width / 750;
					}
					image.setLayoutParams(params);
					image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					image.setAdjustViewBounds(true);
					Tool.showBitmap(Tool.getImageLoader(), AppConfig.getFinalPicUrl((String) item.get("picUrl")), image,
							Tool.getOptions(R.drawable.default_null), R.drawable.default_null);
					imageContainer.addView(image);
					imageIndex++;
				}
				if (recommendList != null && recommendList.size() > 0) {
					gridAdapter.notifyDataSetChanged();
				} else {
					findViewById(R.id.recommend_container).setVisibility(View.GONE);
				}
				// The pattern keeps at least one integer digit and exactly two decimals, so 12.5
				// becomes "12.50" and 0.3 becomes "0.30".
				DecimalFormat df = new DecimalFormat("######0.00");
				priceText.setText("￥" + df.format(info.getFPrice()));
				descText.setText(info.getFItemSpec());
				productArea.setText(info.getFProductArea());
				// 评价说明
				priseDescText.setText(info.getFPointExplain());
				// A blank score leaves the rating bar at its layout value.
				if (!StringUtils.isBlank(info.getFScore())) {
					priseStar.setRating(Float.valueOf(info.getFScore()));
				}
				title_view.setText(info.getFName());
				// 商品名
				((TextView) findViewById(R.id.good_name)).setText(info.getFName());
				// A daemon timer first fires one second after the data loads, then every second,
				// until onDestroy cancels it.
				timer = new Timer(true);
				timer.schedule(task, 1000, 1000);
				// A null, zero or negative limit leaves the picker's maximum unchanged.
				if (info.getFLimited() != null && info.getFLimited() > 0) {
					numberButton.setMaxNum(info.getFLimited());
				}
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				imageAdapter.notifyDataSetChanged();
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 3:
				haveAttent = true;
				favoriteView.setImageDrawable(getResources().getDrawable(R.drawable.favorite_pressed));
				break;
			case 4:
				// The timer may post 4 around teardown, so the text is only copied when product
				// data exists.
				if (info != null) {
					timeText.setText(info.getTimeStr());
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// The title extra is shown right away, before any data loads, and is also used as the
		// share title.
		goodname = getIntent().getStringExtra("title");
		FId = getIntent().getStringExtra("FId");
		setContentView(R.layout.activity_pre_release_detail);
		title_view = (TextView) findViewById(R.id.title);
		title_view.setText(goodname);
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		baseloading = findViewById(R.id.baseloading);
		priceText = (TextView) findViewById(R.id.price);
		descText = (TextView) findViewById(R.id.type_desc);
		mBannerLayout = findViewById(R.id.home_flow);
		mPullRefreshScrollView = (MyPullToRefreshScrollView) findViewById(R.id.home_scrollview);
		// Scans imageList for the largest "order" value.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<BottomScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<BottomScrollView> refreshView) {
				int index = 0;
				if (imageList != null && imageList.size() > 0) {
					for (Map item : imageList) {
						if ((Integer) item.get("order") > index) {
							index = (Integer) item.get("order");
						}
					}
				}
			}
		});
		// Pull gestures are off, so more detail images come only from the scroll-to-bottom
		// listener below.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		mScrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
			@Override
			public void onScrollBottomListener(boolean isBottom) {
				// Each bottom event appends at most one image, so a product with five detail
				// images needs four bottom hits after the first image from case 1; leaving the
				// bottom hides the back-to-top button.
				if (isBottom) {
					topImage.setVisibility(View.VISIBLE);
					// 滚动到底部时追加下一张详情图片
					if (imageList != null && imageList.size() > 0 && imageIndex < imageList.size()) {
						Map item = imageList.get(imageIndex);
						ImageView image = new ImageView(activity);
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						int width = ScreenUtils.getScreenW();
						params.width = width;
						String scale = (String) item.get("scale");
						if (!StringUtils.isBlank(scale)) {
							String[] wp = scale.split(":");
							if (wp.length > 1) {
								params.height = Integer.valueOf(wp[1]) * width / Integer.valueOf(wp[0]);
							} else {
								params.height = 1334 * width / 750;
							}
						} else {
							params.height = 1334 * width / 750;
						}
						image.setLayoutParams(params);
						image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						image.setAdjustViewBounds(true);
						Tool.showBitmap(Tool.getImageLoader(), AppConfig.getFinalPicUrl((String) item.get("picUrl")),
								image, Tool.getOptions(R.drawable.default_null), R.drawable.default_null);
						imageContainer.addView(image);
						imageIndex++;
					}
				} else {
					topImage.setVisibility(View.GONE);
				}
			}
		});
		bannerView = (ViewFlow) mBannerLayout.findViewById(R.id.viewflow);
		bannerIndicator = (CircleFlowIndicator) mBannerLayout.findViewById(R.id.viewflow_indicator);
		bannerView.setmPager(HomeActivity.getViewPager());
		bannerView.setmScrollView(mScrollView);
		// One placeholder banner entry is shown until a response with a non-empty index-top list
		// replaces it.
		topList = new ArrayList<Map>();
		Map picMap = new HashMap();
		picMap.put("picUrl", "image/yjws_logo_black.png");
		picMap.put("title", "默认");
		topList.add(picMap);
		imageList = new ArrayList<Map>();
		topImage = (ImageView) findViewById(R.id.up_btn);
		topImage.setOnClickListener(this);
		gridView = (CustomGridView) findViewById(R.id.grid_view);
		gridAdapter = new ProductRecommendAdapter(activity, recommendList);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the ordinary goods detail screen for the tapped recommendation, clearing
				// activities above it, then finishes this page.
				TabMallProductRecommend recommend = recommendList.get(position);
				Intent intent = new Intent(activity, GoodItemDetailActivity.class);
				intent.putExtra("FId", recommend.getFId());
				intent.putExtra("title", recommend.getFName());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				ActivityTool.setAcitiityAnimation(activity, 0);
				finish();
			}
		});
		// The handler's case 1 uses fields assigned below this call, such as imageContainer,
		// priseStar and productArea, so this order relies on the result arriving as a handler
		// message after onCreate returns.
		getProductInfo(FId);
		addCar = (Button) findViewById(R.id.add_car);
		addCar.setOnClickListener(this);
		buy = (Button) findViewById(R.id.buy);
		buy.setOnClickListener(this);
		cartItemHelper = new TabMallCartItemHelper(activity);
		attentionHelper = new TabSymeviaAttentionHelper(activity);
		numberButton = (NumberButton) findViewById(R.id.purchase_number);
		unBuyCountTextView = (TextView) findViewById(R.id.unread_msg_number);
		// The cart badge is shown only when the local cart holds at least one item; otherwise it
		// keeps its layout visibility.
		int count = cartItemHelper.getCount();
		if (count > 0) {
			unBuyCountTextView.setText("" + count);
			unBuyCountTextView.setVisibility(View.VISIBLE);
		}
		wiki = (RelativeLayout) findViewById(R.id.wiki_container);
		wiki.setOnClickListener(this);
		prise = (RelativeLayout) findViewById(R.id.prise_bar);
		prise.setOnClickListener(this);
		priseStar = (RatingBar) findViewById(R.id.prise_star);
		priseDescText = (TextView) findViewById(R.id.prise_desc);
		favoriteView = (ImageView) findViewById(R.id.favorite);
		favoriteView.setOnClickListener(this);
		// Any local follow record with this product id as f_busi_id marks the product as already
		// followed.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("f_busi_id", FId);
		List<TabSymeviaAttentionInfo> alist = attentionHelper.queryByField(params);
		if (alist != null && alist.size() > 0) {
			haveAttent = true;
		}
		if (haveAttent) {
			favoriteView.setImageDrawable(getResources().getDrawable(R.drawable.favorite_pressed));
		}
		shareView = (ImageView) findViewById(R.id.share);
		shareView.setOnClickListener(this);
		timeText = (TextView) findViewById(R.id.timeStr);
		imageContainer = (LinearLayout) findViewById(R.id.image_container);
		basket = (ImageView) findViewById(R.id.shopping_cart);
		basket.setOnClickListener(this);
		productArea = (TextView) findViewById(R.id.product_area_desc);
	}

	/**
	 * Shows the loading view and posts the product id. A null response and any unhandled status
	 * give the empty-response text, 408 gives a timeout text, and 200 with ret 0 fills the shared
	 * state. A 200 with a nonzero ret passes the server's message on. Each path sends exactly one
	 * message, either 0 or 1.
	 */
	public void getProductInfo(String FId) {
		baseloading.setVisibility(View.VISIBLE);
		String url = "http://int.shop.example/interface/getPrereleaseById";
		HttpUtil.post(url, Api.getGoodsDetailParam(FId), new HttpUtil.HttpPostListener() {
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
							info = rj.getJsonNode("tabMallProductPrerelease",
									TabMallProductPrerelease.class);
							// Index tops replace the placeholder banner entry only when the list
							// is non-empty; each becomes a map with picUrl, title and id.
							List<TabSymeviaIndexTop> indexTopList = info.getTabSymeviaIndexTops();
							if (indexTopList != null && indexTopList.size() > 0) {
								topList.clear();
								Map map = null;
								for (TabSymeviaIndexTop top : indexTopList) {
									map = new HashMap();
									map.put("picUrl", top.getFPicUrl());
									map.put("title", top.getFTitle());
									map.put("id", top.getFId());
									topList.add(map);
								}
							}
							// These maps carry the scale and order keys that the image-building
							// code in case 1 and the scroll listener read.
							List<TabMallProductImage> productImageList = info.getTabMallProductImages();
							if (productImageList != null && productImageList.size() > 0) {
								imageList.clear();
								Map map = null;
								for (TabMallProductImage top : productImageList) {
									map = new HashMap();
									map.put("picUrl", top.getFThumbnail());
									map.put("scale", top.getFThumbnailScale());
									map.put("title", top.getFTitle());
									map.put("order", top.getFOrder());
									imageList.add(map);
								}
							}
							List<TabMallProductRecommend> productRecommendList = info.getTabMallProductRecommends();
							// An empty or missing list keeps the current recommendations, and case
							// 1 then hides the recommend container if the list is still empty.
							if (productRecommendList != null && productRecommendList.size() > 0) {
								recommendList.clear();
								recommendList.addAll(productRecommendList);
							}
							tabSymeviaFruitEncyclopedias = info.getTabSymeviaFruitEncyclopedias();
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
	 * Skips the banner when there are no entries; otherwise it builds a new adapter, sets the side
	 * buffer to the real image count, and starts auto-play.
	 */
	private void setBannerView() {
		if (topList == null || topList.isEmpty()) {
			return;
		}
		mBannerLayout.setVisibility(View.VISIBLE);
		bannerAdapter = new BannerAdapter(activity, topList);
		bannerView.setAdapter(bannerAdapter);
		bannerView.setmSideBuffer(topList.size()); // 实际图片张数
		bannerView.setFlowIndicator(bannerIndicator);
		bannerView.setTimeSpan(5000);
		// The start position is a multiple of the image count, for example 3000 for three images.
		bannerView.setSelection(topList.size() * (1000)); // 设置初始位置
		bannerView.startAutoFlowTimer(); // 启动自动播放
	}

	@Override
	public void onClick(View v) {
		// Each branch dispatches on the clicked view's id; the branches that need product data
		// check info first.
		switch (v.getId()) {
		case R.id.prise_bar:
			if (info != null) {
				Intent intent = new Intent(activity, PriseListActivity.class);
				intent.putExtra("FId", FId);
				intent.putExtra("name", info.getFName());
				intent.putExtra("good", info.getFAssessGood());
				intent.putExtra("normal", info.getFAssessNormal());
				intent.putExtra("bad", info.getFAssessBad());
				startActivity(intent);
			}
			break;
		case R.id.up_btn:
			// Scrolls back near the top of the page.
			mScrollView.scrollTo(10, 10);
			break;
		case R.id.wiki_container:
			if (info != null && tabSymeviaFruitEncyclopedias != null) {
				Intent intent = new Intent(activity, WikiActivity.class);
				intent.putExtra("FId", FId);
				intent.putExtra("name", info.getFName());
				intent.putExtra("FPicUrl",
						tabSymeviaFruitEncyclopedias.getFPicUrl());
				intent.putExtra("content", tabSymeviaFruitEncyclopedias.getFContent());
				startActivity(intent);
			}
			break;
		case R.id.shopping_cart:
			// Returns to HomeActivity with code 100, clearing activities above it, and closes this
			// page.
			Intent intent = new Intent(activity, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("code", 100);
			startActivity(intent);
			finish();
			break;
		case R.id.favorite:
			// Following needs loaded data and a logged-in user. An already followed product only
			// gets a toast; otherwise a record is built with a random UUID id, type "3" and the
			// current user's name, then passed with the handler to ShoppingCarTool.
			if (info != null && Tool.isLogin(activity)) {
				if (haveAttent) {
					ToastUtils.showToastMust(activity, "您已经关注过该商品了");
				} else {
					TabSymeviaAttentionInfo att = new TabSymeviaAttentionInfo();
					att.setFBusiId(FId);
					att.setFBusiName(info.getFName());
					att.setFBusiPic(info.getFImage());
					att.setFId(UUID.randomUUID().toString());
					att.setFProductSpec(info.getFItemSpec());

					SysUserLogin userInfo = AppMain.getmTabUserUserInfo();
					att.setFUserName(userInfo.getUserName());
					att.setTType("3");
					ShoppingCarTool t = new ShoppingCarTool(activity);
					t.addFavorite(att, handler);
				}
			}
			break;
		case R.id.share:
			// Sharing needs loaded data and a login; the same product page address is passed as
			// both the first and last arguments, with the product title from the intent.
			if (info != null && Tool.isLogin(activity)) {
				ShareTool.showSimpleShare(activity, "http://int.shop.example/prerelease/detail/index?FId="
						+ FId, "鲜果优选", goodname, "http://res.shop.example/image/logo.png",
						"http://int.shop.example/prerelease/detail/index?FId="
								+ FId);
			}
			break;
		case R.id.buy:
			// After a login check and a successful getCartItem, the item is stored in the local
			// cart, passed alone in a one-item list to PurchaseActivity, and this page finishes.
			if (Tool.isLogin(activity) && info != null) {
				// 判断商品是否上架、库存是否足够、抢鲜是否结束
				TabMallCartItem item = getCartItem();
				if (item != null) {
					cartItemHelper.add(item);
					Intent i = new Intent(activity, PurchaseActivity.class);
					List<TabMallCartItem> itemList = new ArrayList<TabMallCartItem>();
					itemList.add(item);
					i.putExtra("carts", (Serializable) itemList);
					startActivity(i);
					finish();
				}
			}
			break;
		case R.id.add_car:
			// Unlike buy, this branch does not check login; on success it stores the item, toasts,
			// and finishes.
			if (info != null) {
				TabMallCartItem item = getCartItem();
				if (item != null) {
					cartItemHelper.add(item);
					ToastUtils.showNotificationMust(activity, "加入购物车成功");
					finish();
				}
			}
			break;
		}
	}

	/**
	 * Checks in order: available stock (FStock minus FAllocatedStock) must be positive,
	 * FIsMarketable must equal "2", the chosen quantity must not exceed available stock, and the
	 * countdown text must not read the ended message. Any failure shows a toast and returns null.
	 * For stock 10 with 8 allocated, quantity 3 fails with "not enough stock" while quantity 2
	 * builds an item of product type 3.
	 */
	private TabMallCartItem getCartItem() {
		TabMallCartItem item = null;
		if (info.getFStock() - info.getFAllocatedStock() <= 0) {
			ToastUtils.showToastMust(activity, "商品售完了");
		} else if (!("2".equals(info.getFIsMarketable()))) {
			ToastUtils.showToastMust(activity, "商品已经下架");
		} else {
			int num = numberButton.getValue();
			if (info.getFStock() - info.getFAllocatedStock() < num) {
				ToastUtils.showToastMust(activity, "商品库存不够");
			} else if (timeText.getText().toString().trim()
					.equals("抢鲜已经结束")) {
				ToastUtils.showToastMust(activity, "抢鲜已经结束");
			} else {
				item = new TabMallCartItem();
				item.setFId(UUID.randomUUID().toString());
				item.setFProduct(FId);
				item.setFQuantity(num);
				item.setFProductImage(info.getFImage());
				item.setFProductSpec(info.getFItemSpec());
				item.setFPrice(info.getFPrice());
				item.setFProductName(info.getFName());
				item.setFProductType(3);
				item.setFBaseId(info.getFBaseId());
				item.setFBaseName(info.getFBaseName());
				item.setFSignName(info.getFSignName());
				item.setFIsMany(info.getFIsMany());
				item.setFLimited(info.getFLimited());
			}
		}
		return item;
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the countdown task from posting to the handler after the page is gone.
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Stores the given item in the local cart, toasts success and closes the page.
	 */
	public void addCart(TabMallCartItem item, String FMember) {
		cartItemHelper.add(item);
		ToastUtils.showNotificationMust(activity, "加入购物车成功");
		finish();
	}

	/**
	 * Runs on the timer thread. It writes the remaining-time text into info and then posts message
	 * 4, so the TextView itself is only touched on the main thread.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 4;
			Date now = new Date();
			TabMallProductPrerelease v = info;
			Date end = v.getFEndDate();
			// An end date equal to now counts as not ended, giving 0 remaining, which formats as
			// "0时0分0秒".
			if (!end.before(now)) {
				long t = end.getTime() - now.getTime();
				// 86,400,000 ms or more shows "大于一天" (more than a day).
				if (t >= 1000 * 60 * 60 * 24) {
					v.setTimeStr("大于一天");
				} else {
					// For 3,725,000 ms left: 3,725,000 / 3,600,000 = 1 hour; the remainder of
					// 125,000 / 60,000 = 2 minutes; 5,000 / 1,000 = 5 seconds; this gives
					// "1时2分5秒".
					String timeStr = t / (60 * 60 * 1000) + "时"
							+ (t % (60 * 60 * 1000)) / (60 * 1000) + "分"
							+ (t % (60 * 60 * 1000) % (60 * 1000)) / 1000 + "秒";
					v.setTimeStr(timeStr);
				}
			} else {
				// A past end date writes the ended text that getCartItem compares against.
				v.setTimeStr("抢鲜已经结束");
			}
			handler.sendMessage(message);
		}
	};
}
