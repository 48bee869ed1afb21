/*
 * Shows one planting scheme's detail page, loaded from the server by the FId passed in the intent.
 * onCreate wires the views and calls getProductInfo, whose network callback fills the shared info,
 * topList and imageList fields and sends a code to handler. handler then builds the banner, adds
 * the first detail image, and fills the text, price and plan-type radio buttons. Each time the
 * scroll view reports reaching the bottom, one more detail image is appended, tracked by
 * imageIndex. Most click actions read info and do nothing until a load has set it; buying and
 * adding to cart build a TabMallCartItem through getCartItem and store it with the cart helper.
 */
package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.symevia.config.Api;
import com.symevia.config.AppConfig;
import com.symevia.db.helper.TabSymeviaAttentionHelper;
import com.symevia.db.helper.TabMallCartItemHelper;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabSymeviaAttentionInfo;
import com.symevia.entity.TabSymeviaIndexTop;
import com.symevia.entity.TabSymeviaPlantingScheme;
import com.symevia.entity.TabMallCartItem;
import com.symevia.entity.TabMallProductImage;
import com.symevia.util.HttpUtil;
import com.symevia.util.PreferenceUtils;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ScreenUtils;
import com.symevia.util.ShareTool;
import com.symevia.util.ShoppingCarTool;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.symevia.view.CircleFlowIndicator;
import com.symevia.view.ExpandListView;
import com.symevia.view.NumberButton;
import com.symevia.view.ViewFlow;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GardenInfoDetailActivity extends BaseActivity implements View.OnClickListener {

	private Activity activity;
	private LinearLayout left_btn_layout;
	private TextView title_view;

	private TextView areaText, priseDescText, type_desc;
	private TextView priceText, productArea;
	private ImageView topImage, favoriteView, shareView;
	private RatingBar priseStar;
	private RelativeLayout prise;

	private ImageAdapter imageAdapter;

	private View baseloading;

	/**
	 * backString holds the text that handler case 0 shows as a toast, so each failure path assigns
	 * it before sending code 0.
	 */
	private String backString, FId, goodname;
	/**
	 * True when a local attention row exists for FId, or once handler receives code 3; it blocks a
	 * second favorite.
	 */
	private boolean haveAttent = false;
	
	private ViewFlow bannerView;
	private CircleFlowIndicator bannerIndicator;

	private BannerAdapter bannerAdapter;

	private View mBannerLayout;

	private TabSymeviaAttentionHelper attentionHelper;
	private TabMallCartItemHelper cartItemHelper;

	private ExpandListView picListView;
	private NumberButton numberButton;
	private TextView unBuyCountTextView;

	private LinearLayout imageContainer;
	/**
	 * Index into imageList of the next detail image to render; 0 means none shown yet, and it only
	 * grows, one per image added.
	 */
	private int imageIndex = 0;

	private Button addCar, buy;
	private ImageView basket;
	/**
	 * Banner entries, each a map with picUrl and title keys (and id when it comes from the
	 * server).
	 */
	private List<Map> topList;
	/**
	 * Detail images, each a map with picUrl, scale, title and order keys, filled from the scheme's
	 * product images.
	 */
	private List<Map> imageList;
	
	private MyPullToRefreshScrollView mPullRefreshScrollView;
	private BottomScrollView mScrollView;
	/**
	 * Stays null until a successful getProductInfo response, and most click cases test it before
	 * use.
	 */
	private TabSymeviaPlantingScheme info;
	/**
	 * Text of the checked management radio button, copied into the cart item's scheme type.
	 */
	private String buyType;
	private RadioButton delegateManage ;
	private RadioButton selfManager ;
	private RadioGroup manageGroup ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		goodname = getIntent().getStringExtra("title");
		FId = getIntent().getStringExtra("FId");
		setContentView(R.layout.activity_garden_detail);
		title_view = ((TextView) findViewById(R.id.title));
		title_view.setText(goodname);
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		baseloading = findViewById(R.id.baseloading);
		((TextView)findViewById(R.id.good_name)).setText(goodname);
		priceText = (TextView) findViewById(R.id.price);
		type_desc = (TextView) findViewById(R.id.type_desc);
		selfManager = (RadioButton) findViewById(R.id.selfManage);
		delegateManage = (RadioButton) findViewById(R.id.delegateManage);
		
		// Starts from whichever radio the layout checks; if neither is checked, buyType stays null
		// until the group changes or the data loads.
		if(selfManager.isChecked()){
			buyType = selfManager.getText().toString();
		}else if(delegateManage.isChecked()){
			buyType = delegateManage.getText().toString();
		}
		manageGroup = (RadioGroup) findViewById(R.id.manageGroup);
		manageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Before info arrives, switching radios changes neither the price nor buyType.
				if(info != null){
					if(checkedId == R.id.selfManage){
						priceText.setText("￥"+info.getFPlanPrice());
						buyType = selfManager.getText().toString();
					}else if(checkedId == R.id.delegateManage){
						priceText.setText("￥"+info.getFManagePrice());
						buyType = delegateManage.getText().toString();
					}
				}
			}
		});
		areaText = (TextView) findViewById(R.id.area);
		priceText = (TextView) findViewById(R.id.price);
		prise = (RelativeLayout) findViewById(R.id.prise_bar);
		prise.setOnClickListener(this);
		priseStar = (RatingBar) findViewById(R.id.prise_star);
		priseDescText = (TextView) findViewById(R.id.prise_desc);

		mBannerLayout = findViewById(R.id.home_flow);
		mPullRefreshScrollView = (MyPullToRefreshScrollView) findViewById(R.id.home_scrollview);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<BottomScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<BottomScrollView> refreshView) {
						// Finds the highest "order" among the loaded images; for orders 1, 3 and 2
						// it requests page data from index 3, and with no images or no positive
						// order it sends no request.
						int index =0;
						if(imageList!=null && imageList.size()>0){
							for(Map item: imageList){
								if((Integer)item.get("order")>index){
									index =  (Integer)item.get("order");
								}
							}
						}
						if(index>0){
							getImageData(index);
						}
						
					}
				});
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		
		mScrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
			
			@Override
			public void onScrollBottomListener(boolean isBottom) {
				// Each bottom event adds at most one image, so reaching the end of imageList stops
				// the appending; leaving the bottom hides the up button.
				if(isBottom){
					topImage.setVisibility(View.VISIBLE);
					if(imageList!=null && imageList.size()>0){
						if(imageIndex<imageList.size()){
							Map item = imageList.get(imageIndex);
							ImageView image = new ImageView(activity);
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);;
							int width = ScreenUtils.getScreenW();
							params.width = width;
							// A scale of "W:H" gives height = width*H/W, multiplied before
							// dividing to keep integer precision; width 1080 with "3:4" gives
							// 1440. Blank or colon-less scales fall back to 1334/750, so 1080
							// gives 1920.
							String scale = (String)item.get("scale");
							if(!StringUtils.isBlank(scale)){
								String[] wp = scale.split(":");
								if(wp.length>1){
									params.height = width*Integer.valueOf(wp[1])/Integer.valueOf(wp[0]);
								}else{
									params.height = width*1334/750;
								}
							}else{
								params.height = width*1334/750;
							}
							image.setLayoutParams(params);
							image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
							image.setAdjustViewBounds(true);
							Tool.showBitmap(Tool.getImageLoader(), AppConfig.getFinalPicUrl((String)item.get("picUrl")), image, Tool.getOptions(R.drawable.default_null), R.drawable.default_null); //设置显示
							imageContainer.addView(image);
							imageIndex++;
						}
						
					}
				}else{
					topImage.setVisibility(View.GONE);
				}
			}
		});

		bannerView = (ViewFlow) mBannerLayout.findViewById(R.id.viewflow);
		bannerIndicator = (CircleFlowIndicator) mBannerLayout
				.findViewById(R.id.viewflow_indicator);
		bannerView.setmPager(HomeActivity.getViewPager());
		bannerView.setmScrollView(mScrollView);

		// A placeholder banner entry so the banner has content if the server returns no index
		// tops; it is replaced only when some arrive.
		topList = new ArrayList<Map>();
		Map picMap = new HashMap();
		picMap.put("picUrl", "image/yjws_logo_black.png");
		picMap.put("title", "默认");
		topList.add(picMap);
		imageList = new ArrayList<Map>();
		topImage = (ImageView) findViewById(R.id.up_btn);
		topImage.setOnClickListener(this);
		getProductInfo(FId);
		addCar = (Button) findViewById(R.id.add_car);
		addCar.setOnClickListener(this);
		buy = (Button) findViewById(R.id.buy);
		buy.setOnClickListener(this);
		cartItemHelper = new TabMallCartItemHelper(activity);
		attentionHelper = new TabSymeviaAttentionHelper(activity);
		numberButton = (NumberButton) findViewById(R.id.purchase_number);
		unBuyCountTextView = (TextView) findViewById(R.id.unread_msg_number);
		// The cart badge shows the local cart count only when it is positive; otherwise it keeps
		// its layout visibility.
		int count = cartItemHelper.getCount();
		if (count > 0) {
			unBuyCountTextView.setText("" + count);
			unBuyCountTextView.setVisibility(View.VISIBLE);
		}

		favoriteView = (ImageView) findViewById(R.id.favorite);
		favoriteView.setOnClickListener(this);
		// Looks up the local attention table by business id; any match marks the scheme as
		// followed and shows the pressed icon.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("f_busi_id", FId);
		List<TabSymeviaAttentionInfo> alist = attentionHelper
				.queryByField(params);
		if (alist != null && alist.size() > 0) {
			haveAttent = true;
		}
		if (haveAttent) {
			favoriteView.setImageDrawable(getResources().getDrawable(
					R.drawable.favorite_pressed));
		}
		shareView = (ImageView) findViewById(R.id.share);
		shareView.setOnClickListener(this);
		imageContainer = (LinearLayout) findViewById(R.id.image_container);
		basket = (ImageView) findViewById(R.id.shopping_cart);
		basket.setOnClickListener(this);
		productArea = (TextView) findViewById(R.id.product_area_desc);
	}

	

	/**
	 * Shows the loading view and posts the plan id. A null response or a status other than 200 or
	 * 408 gives a fixed network message; 408 gives a timeout message; 200 with a nonzero ret
	 * passes the server's msg along. Each of these sends code 0, and only ret 0 parses the scheme
	 * and sends code 1.
	 */
	public void getProductInfo(final String FId) {
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("FPlanId", FId);
		HttpUtil.post("http://int.shop.example/interface/getPlantingSchemeById", params,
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
								ResponseJsonUtil rj = new ResponseJsonUtil(
										body);
								if (rj.getRet() == 0) {
									info = rj.getJsonNode("tabSymeviaPlantingScheme",
											TabSymeviaPlantingScheme.class);
									// topList is cleared only when the server sends tops, so an
									// empty list keeps the placeholder entry.
									List<TabSymeviaIndexTop> indexTopList = info.getTabSymeviaIndexTops();
									if(indexTopList!=null&&indexTopList.size()>0){
										topList.clear();
										for(TabSymeviaIndexTop top : indexTopList){
											Map map = new HashMap();
											map.put("picUrl", top.getFPicUrl());
											map.put("title", top.getFTitle());
											map.put("id", top.getFId());
											topList.add(map);
										}
									}
									List<TabMallProductImage> productImageList = info.getTabMallProductImages();
									if(productImageList!=null&&productImageList.size()>0){
										// imageList is rebuilt from the product images' thumbnail,
										// scale, title and order; an empty result leaves the
										// previous list in place.
										imageList.clear();
										for(TabMallProductImage top : productImageList){
											Map map = new HashMap();
											map.put("picUrl", top.getFThumbnail());
											map.put("scale", top.getFThumbnailScale());
											map.put("title", top.getFTitle());
											map.put("order", top.getFOrder());
											imageList.add(map);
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
	 * Posts the paging parameters built from index with a count argument of 4; only ret is
	 * checked, and success sends code 2 without reading the body into any list.
	 */
	public void getImageData(int index) {
		baseloading.setVisibility(View.VISIBLE);
		HttpUtil.post("http://int.shop.example/interface/findIndexProductItem",
				Api.getGoodsParam(index, 4),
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
								ResponseJsonUtil rj = new ResponseJsonUtil(
										body);
								if (rj.getRet() == 0) {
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

					}

				});
	}
	
	/**
	 * An empty topList leaves the banner layout untouched. The side buffer is set to the real
	 * entry count, and the start selection is that count times 1000, e.g. 3 entries give 3000, a
	 * multiple of the count.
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
		bannerView.setSelection(topList.size() * 1000); // 设置初始位置
		bannerView.startAutoFlowTimer(); // 启动自动播放
	}

	/**
	 * Codes: 0 shows backString as an error, 1 renders a loaded scheme, 2 ends a paging load, 3
	 * marks the scheme as followed.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				PreferenceUtils pUtils = new PreferenceUtils(activity);

				setBannerView();

				// 添加第一页商品图
				if (imageList != null && imageList.size() > 0) {
					// On the first load imageIndex is 0, so this shows the first image, sized by
					// the same scale rule as the scroll listener, and advances the index so bottom
					// scrolling continues from the second.
					Map item = imageList.get(imageIndex);
					ImageView image = new ImageView(activity);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					;
					int width = ScreenUtils.getScreenW();
					params.width = width;
					String scale = (String)item.get("scale");
					if(!StringUtils.isBlank(scale)){
						String[] wp = scale.split(":");
						if(wp.length>1){
							params.height = width*Integer.valueOf(wp[1])/Integer.valueOf(wp[0]);
						}else{
							params.height = width*1334/750;
						}
					}else{
						params.height = width*1334/750;
					}
					image.setLayoutParams(params);
					image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					image.setAdjustViewBounds(true);
					Tool.showBitmap(Tool.getImageLoader(), AppConfig.getFinalPicUrl((String)item.get("picUrl")), image, Tool.getOptions(R.drawable.default_null), R.drawable.default_null); //设置显示
					imageContainer.addView(image);
					imageIndex++;
				} 
				
				DecimalFormat df = new DecimalFormat("######0.00");
				if (info != null) {
					type_desc.setText(info.getFCrops());
					productArea.setText(info.getFProductArea());
					priseDescText.setText(info.getFPointExplain());
					// The score is parsed only when non-blank; Float.valueOf throws on text that
					// is not a number.
					if(!StringUtils.isBlank(info.getFScore())){
						priseStar.setRating(Float.valueOf(info.getFScore()));
					}
					
					priceText.setText("￥" + info.getFPlanPrice());
					areaText.setText(info.getFPlanArea()+"平方米");
					// Plan type "1," offers only self management, "2," only delegate, and "1,2,"
					// both with self preselected. Any other value leaves the radios as they were,
					// with the plan price set just above. setChecked can fire the group listener,
					// which sets the same price and buyType because info is already set.
					if(info.getFPlanType().equals("1,")){
						priceText.setText("￥" + info.getFPlanPrice());
						buyType =  selfManager.getText().toString();
						delegateManage.setVisibility(View.GONE);
						selfManager.setVisibility(View.VISIBLE);
						selfManager.setChecked(true);
					}else if(info.getFPlanType().equals("2,")){
						priceText.setText("￥" + info.getFManagePrice());
						buyType =  delegateManage.getText().toString();
						delegateManage.setVisibility(View.VISIBLE);
						selfManager.setVisibility(View.GONE);
						delegateManage.setChecked(true);
					}else if(info.getFPlanType().equals("1,2,")){
						priceText.setText("￥" + info.getFPlanPrice());
						buyType =  selfManager.getText().toString();
						delegateManage.setVisibility(View.VISIBLE);
						selfManager.setVisibility(View.VISIBLE);
						selfManager.setChecked(true);
					}
					title_view.setText(info.getFPlanName());
					((TextView)findViewById(R.id.good_name)).setText(info.getFPlanName());
					// A null or non-positive limit leaves the number button's maximum as it was.
					if(info.getFLimited()!=null&&info.getFLimited()>0){
						numberButton.setMaxNum(info.getFLimited());
					}
				}
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				imageAdapter.notifyDataSetChanged();
				// Hides the loading view and stops the pull-to-refresh indicator after a
				// successful page request.
				mPullRefreshScrollView.onRefreshComplete();
				break;
			case 3:
				// Sets the flag and the pressed icon together so the next favorite click shows the
				// already-followed toast.
				haveAttent = true;
				favoriteView.setImageDrawable(getResources().getDrawable(
						R.drawable.favorite_pressed));
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.prise_bar:
			if (info != null) {
				Intent intent = new Intent(activity, PriseListActivity.class);
				intent.putExtra("FId", FId);
				intent.putExtra("name", info.getFPlanName());
				intent.putExtra("good", info.getFAssessGood());
				intent.putExtra("normal", info.getFAssessNormal());
				intent.putExtra("bad", info.getFAssessBad());
				startActivity(intent);
			}
			break;
		case R.id.up_btn://回到top
			// Scrolls the content back near the top; the up button itself is hidden again by the
			// scroll listener once the bottom is left.
			mScrollView.scrollTo(10, 10);
			break;
		case R.id.shopping_cart:
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity to the front, passing code
			// 100, and this screen then finishes.
			Intent intent = new Intent(activity, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("code", 100);
			startActivity(intent);
			finish();
			break;
		case R.id.favorite:
			// Needs both the loaded scheme and a login. It builds an attention record with a
			// random UUID id, type "2" and the user's name, and hands it with handler to
			// ShoppingCarTool.
			if (info != null && Tool.isLogin(activity)) {
				if (haveAttent) {
					ToastUtils.showToastMust(activity, "您已经关注过该商品了");
				} else {
					TabSymeviaAttentionInfo att = new TabSymeviaAttentionInfo();
					att.setFBusiId(FId);
					att.setFBusiName(info.getFPlanName());
					att.setFBusiPic(info.getFPicUrl());
					att.setFId(UUID.randomUUID().toString());
					att.setFProductSpec(info.getFCrops());
					SysUserLogin userInfo = AppMain.getmTabUserUserInfo();
					att.setFUserName(userInfo.getUserName());
					att.setTType("2");
					ShoppingCarTool t = new ShoppingCarTool(activity);
					t.addFavorite(att, handler);
				}
			}
			break;
		case R.id.share:
			// Sharing is offered only after the scheme has loaded and the user is logged in.
			if (info != null && Tool.isLogin(activity)) {
				ShareTool.showSimpleShare(activity, "http://int.shop.example/planting/detail/index?FId="+FId, "眼见为食", goodname,
						"http://res.shop.example/image/yjws_logo.png", "http://int.shop.example/planting/detail/index?FId="+FId); // 显示快捷分享的对话框
			}
			break;
		case R.id.buy:
			// Buying needs a login. The item is saved to the local cart, then passed as a
			// one-element list under "carts" to PurchaseActivity, and this screen finishes.
			if (Tool.isLogin(activity)) {
				if (info != null) {

					TabMallCartItem item = getCartItem();
					if (item != null) {
						cartItemHelper.add(item);
						Intent purchaseIntent = new Intent(activity,
								PurchaseActivity.class);
						List<TabMallCartItem> itemList = new ArrayList<TabMallCartItem>();
						itemList.add(item);
						purchaseIntent.putExtra("carts", (Serializable) itemList);
						startActivity(purchaseIntent);
						finish();
					}
				}

			}
			break;
		case R.id.add_car:
			// Unlike buy, this path has no login check; it saves the item, shows a notice and
			// closes the screen.
			if (info != null) {
				TabMallCartItem item = getCartItem();
				if (item != null) {
					cartItemHelper.add(item);
					ToastUtils.showNotificationMust(activity, "加入购物车成功");
					finish();
				}
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Returns null after a toast when stock is zero or less, or when the status is not "2"; stock
	 * is checked first. Otherwise quantity comes from the number button and the price from the
	 * checked radio, so with self checked the plan price is used, and with neither checked the
	 * price stays unset.
	 */
	private TabMallCartItem getCartItem() {
		TabMallCartItem item = null;
		if (info.getFStock() <= 0) {
			ToastUtils.showToastMust(activity, "商品售完了");
		} else if (!"2".equals(info.getFStatus())) {
			ToastUtils.showToastMust(activity, "商品已经下架");
		} else {
			int num = numberButton.getValue();
			item = new TabMallCartItem();
			item.setFId(UUID.randomUUID().toString());
			item.setFProduct(FId);
			item.setFQuantity(num);
			item.setFProductImage(info.getFPicUrl());
			item.setFProductSpec(info.getFCrops() + " "
					+ info.getFPlanArea() + "平方米");
			if(selfManager.isChecked()){
				item.setFPrice(Double.valueOf(info.getFPlanPrice()));
			}else if(delegateManage.isChecked()){
				item.setFPrice(Double.valueOf(info.getFManagePrice()));
			}
			
			item.setFProductName(info.getFPlanName());
			// Product type 2 is set on every item built here, alongside the scheme type taken from
			// buyType.
			item.setFProductType(2);
			item.setFSchemeType(buyType);
			item.setFBaseId(info.getFBaseId());
			item.setFBaseName(info.getFBaseName());
			item.setFSignName(info.getFSignName());
			item.setFIsMany(info.getFIsMany());
			item.setFLimited(info.getFLimited());
			SysUserLogin userInfo = AppMain.getmTabUserUserInfo();
			String FMember = "";
			if (userInfo != null) {
				FMember = userInfo.getUserName();
			}
		}
		return item;
	}
	/**
	 * Stores the given item in the local cart, shows the success notice and finishes this screen.
	 */
	public void addCart(final TabMallCartItem item, final String FMember) {
		cartItemHelper.add(item);
		ToastUtils.showNotificationMust(activity, "加入购物车成功");
		finish();
	}
}
