/*
 * Shows one package product's detail screen: onCreate binds the views and starts getProductInfo,
 * whose HTTP callback fills info, topList, imageList and orderList and then sends handler code 1.
 * That code builds the banner, the first detail image and one radio button per delivery option.
 * Further detail images are added one at a time whenever the scroll view reports reaching its
 * bottom, and that listener shares imageIndex with the handler. The radio group, the quantity
 * button and select_order feed getCartItem, which the buy and add-to-cart clicks use to build a
 * cart row before leaving the screen. Failed requests set backString, and handler code 0 shows it.
 */
package com.symevia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.handmark.pulltorefresh.library.MyPullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.extras.BottomScrollView;
import com.handmark.pulltorefresh.library.extras.BottomScrollView.OnScrollToBottomListener;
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
import com.symevia.entity.TabSymeviaPackageInfo;
import com.symevia.entity.TabSymeviaPackageOrder;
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

/**
 * 	产品详细页面
 */
public class PackageInfoDetailActivity extends BaseActivity implements OnClickListener {
	
	private Activity activity;
	private String goodname;
	
	private LinearLayout left_btn_layout;
	private TextView title_view;
	
	private View mBannerLayout;
	private TextView priceText;
	
	private MyPullToRefreshScrollView mPullRefreshScrollView;
	private BottomScrollView mScrollView;
	
	private View baseloading;

	private ViewFlow bannerView;
	private CircleFlowIndicator bannerIndicator;
	/**
	 * Banner entries as maps with picUrl, title and id; starts with one placeholder entry, which
	 * stays unless the server returns at least one top image.
	 */
	private List<Map> topList;
	/**
	 * Detail images as maps with picUrl, scale (width:height text), title and order; filled from
	 * the product response and rendered in list order through imageIndex.
	 */
	private List<Map> imageList;
	private BannerAdapter bannerAdapter;
	private ImageAdapter imageAdapter;
	
	private TextView unBuyCountTextView;// 购物车中未买件数显示
	/**
	 * Error text written by the request callbacks just before they send handler code 0, which
	 * shows it as a toast.
	 */
	private String backString;
	
	/**
	 * Product id from the launching intent; used for the detail request, the favorite lookup,
	 * sharing, the review list and as the cart row's product.
	 */
	private String FId;
	private TabSymeviaPackageInfo info;
	private RadioGroup sendType;
	private Button addCar;
	private Button buy;
	
	private TabMallCartItemHelper cartItemHelper;
	private TabSymeviaAttentionHelper attentionHelper;
	private NumberButton numberButton;
	/**
	 * Id of the chosen delivery option, set when the first radio button is built and again on each
	 * later selection.
	 */
	private String buyType;
	
	private RelativeLayout prise;
	private RatingBar priseStar;
	private TextView priseDescText;
	
	private ImageView shareView;
	private ImageView favoriteView;
	
	private LinearLayout imageContainer;//显示商品详情图片
	private ImageView basket;//购物车
	/**
	 * True once a local favorite row for FId is found or handler code 3 arrives; while true,
	 * tapping the favorite icon only shows a toast.
	 */
	private boolean haveAttent=false;
	private ImageView topImage;//回到顶部
	/**
	 * Next position in imageList to render; handler code 1 renders position 0, and each
	 * bottom-of-scroll event renders one more while it is below imageList.size().
	 */
	private int imageIndex=0;
	private TextView productArea;
	private TextView type_desc;
	/**
	 * Delivery option whose price, limit and id go into the cart row; while it is null,
	 * getCartItem reports the product as sold out.
	 */
	private TabSymeviaPackageOrder select_order;
	/**
	 * Delivery options; each radio button's id equals its index in this list, so onCheckedChanged
	 * can look an option up by checkedId. Replaced by the server's list, which may be null.
	 */
	private List<TabSymeviaPackageOrder> orderList =new ArrayList<TabSymeviaPackageOrder>();
	private ExpandListView picListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		
		goodname = getIntent().getStringExtra("title");
		FId = getIntent().getStringExtra("FId");
		
		
		setContentView(R.layout.activity_package_info_detail);
		title_view = (TextView) findViewById(R.id.title);
		title_view.setText(goodname);
		left_btn_layout = (LinearLayout) findViewById(R.id.left_btn_layout);
		
		baseloading = findViewById(R.id.baseloading);
		
		((TextView)findViewById(R.id.good_name)).setText(goodname);
		priceText = (TextView) findViewById(R.id.price);
		type_desc = (TextView) findViewById(R.id.type_desc);
		
		mBannerLayout = findViewById(R.id.home_flow);
		
		mPullRefreshScrollView = (MyPullToRefreshScrollView) findViewById(R.id.home_scrollview);
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<BottomScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<BottomScrollView> refreshView) {
				// Finds the largest order value among the loaded images and requests more from
				// there; every entry needs a non-null Integer under order, because the cast value
				// is unboxed. Nothing is requested while no image has a positive order.
				int index=0;
				if(imageList!=null&&imageList.size()>0){
					for (Map map : imageList) {
						if((Integer)map.get("order")>index){
							index = (Integer)map.get("order");
						}
					}
				}
				
				if(index>0){
					getImageData(index);
				}
			}
		});
		mPullRefreshScrollView.setMode(Mode.DISABLED);
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		mScrollView.setOnScrollToBottomLintener(new OnScrollToBottomListener() {
			@Override
			public void onScrollBottomListener(boolean isBottom) {
				// Each bottom event shows the back-to-top button and appends at most one image, so
				// detail images appear one per scroll to the end.
				if(isBottom){
					topImage.setVisibility(View.VISIBLE);
					
					if(imageList!=null&&imageList.size()>0&&imageIndex<imageList.size()){
						Map item =imageList.get(imageIndex);
						ImageView image = new ImageView(activity);
				        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				        int width = ScreenUtils.getScreenW();
						params.width =width;
						// 按"宽:高"比例计算图片高度，默认750:1334
						String scale = (String)item.get("scale");
						if(!StringUtils.isBlank(scale)){
							// Height keeps the image's ratio: scale 3:4 on a 1080 px wide screen
							// gives 1080*4/3 = 1440. Without a colon the default applies,
							// 1080*1334/750 = 1920 after integer truncation. Both parts must parse
							// as integers, and the first must not be zero.
							String[] wp = scale.split(":");
							if(wp.length>1){
								params.height = width*(Integer.valueOf(wp[1]))/(Integer.valueOf(wp[0]));
							}else{
								params.height = width*1334/750;
							}
						}else{
							params.height = width*1334/750;
						}
				        image.setLayoutParams(params);//设置参数
				        image.setScaleType(ScaleType.CENTER_INSIDE);
				        image.setAdjustViewBounds(true);
				        
				        Tool.showBitmap(Tool.getImageLoader(), AppConfig.getFinalPicUrl((String)item.get("picUrl")), image,Tool.getOptions(R.drawable.default_null), R.drawable.default_null);
						imageContainer.addView(image);
						imageIndex++;
					}
				}else{
					topImage.setVisibility(View.GONE);
				}
			}});

		// banner首屏滑动
		bannerView = (ViewFlow) mBannerLayout.findViewById(R.id.viewflow);
		bannerIndicator = (CircleFlowIndicator) mBannerLayout.findViewById(R.id.viewflow_indicator);
		bannerView.setmPager(HomeActivity.getViewPager());
		bannerView.setmScrollView(mScrollView);
		
		// Placeholder banner entry, so setBannerView has something to show if the server returns
		// no top images.
		topList = new ArrayList<Map>();
		Map picMap = new HashMap();
		picMap.put("picUrl", "image/yjws_logo_black.png");
		picMap.put("title", "默认");
		topList.add(picMap);
		
		imageList = new ArrayList<Map>();
		topImage = (ImageView) findViewById(R.id.up_btn);
		topImage.setOnClickListener(this);
		
		// The request starts before the option group, rating and favorite views below are bound,
		// and the handler's code 1 branch uses those views.
		getProductInfo(FId);
		//addlistener
		
		addCar = (Button) findViewById(R.id.add_car);
		addCar.setOnClickListener(this);
		buy = (Button) findViewById(R.id.buy);
		buy.setOnClickListener(this);
		cartItemHelper = new TabMallCartItemHelper(activity);
		attentionHelper = new TabSymeviaAttentionHelper(activity);
		
		numberButton = (NumberButton) findViewById(R.id.purchase_number);
		
		unBuyCountTextView = (TextView) findViewById(R.id.unread_msg_number);
		// The cart badge shows the stored row count only when it is positive; otherwise the badge
		// keeps its layout visibility.
		int count = cartItemHelper.getCount();
		if (count > 0) {
			unBuyCountTextView.setText("" + count);
			unBuyCountTextView.setVisibility(View.VISIBLE);
		}
		
		sendType = (RadioGroup) findViewById(R.id.send_type);
		sendType.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is used directly as a list index, which depends on handler code 1
				// giving each radio button its position as its id.
				TabSymeviaPackageOrder order = orderList.get(checkedId);
				select_order=order;
				buyType = order.getFId();
				priceText.setText("￥"+order.getFPrice());
				// The quantity cap changes only for a positive limit; otherwise the button keeps
				// whatever maximum it already had.
				if(select_order.getFLimited()!=null&&select_order.getFLimited()>0){
					numberButton.setMaxNum(select_order.getFLimited());
				}
			}});
		priceText = (TextView) findViewById(R.id.price);
		
		prise = (RelativeLayout) findViewById(R.id.prise_bar);
		prise.setOnClickListener(this);
		priseStar = (RatingBar) findViewById(R.id.prise_star);
		priseDescText = (TextView) findViewById(R.id.prise_desc);
		
		favoriteView = (ImageView) findViewById(R.id.favorite);
		favoriteView.setOnClickListener(this);
		// Looks up local favorite rows whose f_busi_id equals this product; any match turns the
		// star icon on.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("f_busi_id", FId);
		List<TabSymeviaAttentionInfo> alist = attentionHelper.queryByField(params);
		if(alist!=null&&alist.size()>0){
			haveAttent = true;
		}
		if(haveAttent){
			favoriteView.setImageDrawable(getResources().getDrawable(R.drawable.favorite_pressed));
		}
		shareView = (ImageView) findViewById(R.id.share);
		shareView.setOnClickListener(this);
		imageContainer = (LinearLayout) findViewById(R.id.image_container);
		
		basket = (ImageView) findViewById(R.id.shopping_cart);
		basket.setOnClickListener(this);
		
		productArea = (TextView) findViewById(R.id.product_area_desc);
	}

	public void getProductInfo(String FId) {
		
		// The loading overlay stays up until the handler receives code 0 or 1.
		baseloading.setVisibility(View.VISIBLE);

		HttpUtil.post("http://int.foodshop.example/interface/findPackagebyID",
				Api.getGoodsDetailParam(FId), new HttpUtil.HttpPostListener() {
					
					@Override
					protected void onPostGet(HttpResponse httpResponse) {
						super.onPostGet(httpResponse);
						// Every outcome ends in exactly one handler message: 1 after a parsed
						// success, or 0 after backString is set.
						if (httpResponse == null) {
							backString = "网络返回空";
							Tool.SendMessage(handler, 0);
						} else {
							switch (httpResponse.getResponseCode()) {
							case 200:
								
								String body = httpResponse.getResponseBody();
								ResponseJsonUtil rj = new ResponseJsonUtil(body);
								// A ret of 0 means success; any other value shows the server's own
								// message.
								if (rj.getRet() == 0) {
									
									info  = rj.getJsonNode("tabSymeviaPackageInfos", TabSymeviaPackageInfo.class);
									List<TabSymeviaIndexTop> indexTopList = info.getTabSymeviaIndexTops();
									// Each list is cleared only when the response has entries, so
									// an empty or missing list keeps the placeholder banner or the
									// images already held.
									if(indexTopList!=null&&indexTopList.size()>0){
										topList.clear();
										for (TabSymeviaIndexTop top : indexTopList) {
											Map map = new HashMap();
											map.put("picUrl", top.getFPicUrl());
											map.put("title", top.getFTitle());
											map.put("id", top.getFId());
											topList.add(map);
										}
									}
									
									List<TabMallProductImage> productImageList = info.getTabMallProductImages();
									if(productImageList!=null&&productImageList.size()>0){
										imageList.clear();
										
										for (TabMallProductImage top : productImageList) {
											Map map = new HashMap();
											map.put("picUrl", top.getFThumbnail());
											map.put("scale", top.getFThumbnailScale());
											map.put("title", top.getFTitle());
											map.put("order", top.getFOrder());
											imageList.add(map);
										}
									}
									// Assigned even when null; handler code 1 checks for null
									// before building any buttons.
									orderList = info.getTabSymeviaPackageOrders();
									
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
	 * Requests product items starting at index, with 4 as the second parameter; the callback sends
	 * code 2 on success and otherwise sets backString and sends 0, the same way getProductInfo
	 * maps its responses.
	 */
	public void getImageData(int index) {
		
		baseloading.setVisibility(View.VISIBLE);

		HttpUtil.post("http://int.foodshop.example/interface/findIndexProductItem",
				Api.getGoodsParam(index,4), new HttpUtil.HttpPostListener() {
					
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
	 * 初始化banner布局
	 */
	private void setBannerView() {
		// With no banner entries, the banner layout keeps its default visibility and no
		// auto-scroll timer starts.
		if (topList == null || topList.isEmpty()) {
			return;
		}
		mBannerLayout.setVisibility(View.VISIBLE);

		bannerAdapter = new BannerAdapter(activity, topList);
		
		bannerView.setAdapter(bannerAdapter);
		
		bannerView.setmSideBuffer(topList.size()); // 实际图片张数
															
		bannerView.setFlowIndicator(bannerIndicator);
		bannerView.setTimeSpan(5000);
		// The starting position is a multiple of the entry count: 3 entries start at 3000.
		bannerView.setSelection(topList.size() * 1000); // 设置初始位置
		bannerView.startAutoFlowTimer(); // 启动自动播放
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity,backString);
				break;
			// Code 3 can arrive through the ShoppingCarTool call in onClick, which receives this
			// handler as an argument.
			case 3:
				haveAttent=true;
				favoriteView.setImageDrawable(getResources().getDrawable(R.drawable.favorite_pressed));
				
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				
				new PreferenceUtils(activity);
				setBannerView();
				
				// Renders only the first detail image; later ones come from the bottom-of-scroll
				// listener, which continues from imageIndex 1.
				if(imageList!=null&&imageList.size()>0){
					Map item =imageList.get(imageIndex);
					ImageView image = new ImageView(activity);
			        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			        int width = ScreenUtils.getScreenW();
					params.width =width;
					String scale = (String)item.get("scale");
					if(!StringUtils.isBlank(scale)){
						String[] wp = scale.split(":");
						if(wp.length>1){
							params.height = width*(Integer.valueOf(wp[1]))/(Integer.valueOf(wp[0]));
						}else{
							params.height = width*1334/750;
						}
					}else{
						params.height = width*1334/750;
					}
			        image.setLayoutParams(params);//设置参数
			        image.setScaleType(ScaleType.CENTER_INSIDE);
			        image.setAdjustViewBounds(true);
			        
			        Tool.showBitmap(Tool.getImageLoader(), AppConfig.getFinalPicUrl((String)item.get("picUrl")), image,Tool.getOptions(R.drawable.default_null), R.drawable.default_null);
					imageContainer.addView(image);
					imageIndex++;
				}
				
				if(info!=null){
					DecimalFormat df = new DecimalFormat("######0.00");
					type_desc.setText(info.getFPackageExplain());
					productArea.setText(info.getFProductArea());
					if(orderList!=null&&orderList.size()>0){
						// One radio button per option, with its id set to its index; the first is
						// checked, and its id, price and option are stored here directly, so
						// buying works without the user picking an option.
						for(int i=0;i<orderList.size();i++){
							TabSymeviaPackageOrder order = orderList.get(i);
							RadioButton b=new RadioButton(activity);
							b.setId(i);
							b.setText(order.getFDistStandard()+"  "+order.getFDistFreq()+" ￥"+order.getFPrice());
							if(i==0){
								b.setChecked(true);
								buyType=order.getFId();
								priceText.setText("￥"+(order.getFPrice()));
								select_order = order;
							}
							sendType.addView(b, i);
						}
					}
					priseDescText.setText(info.getFPointExplain());
					// The score arrives as text and is parsed as a float only when not blank;
					// non-numeric text would throw.
					if(!StringUtils.isBlank(info.getFScore())) priseStar.setRating(Float.valueOf(info.getFScore()));
					title_view.setText(info.getFName());
					((TextView)findViewById(R.id.good_name)).setText(info.getFName());
				}
				break;
			case 2:
				//追加图片
				baseloading.setVisibility(View.GONE);
				imageAdapter.notifyDataSetChanged();
				mPullRefreshScrollView.onRefreshComplete();
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prise_bar:
			// Opens the review list with the product id, the name and the good, normal and bad
			// counts from info; does nothing before info has loaded.
			if(info!=null){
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
			mScrollView.scrollTo(10, 10);
			break;
		case R.id.shopping_cart://购物车
			// Returns to the home screen, clearing activities above it, passes code 100 as an
			// extra and closes this screen.
			Intent intent = new Intent(activity, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("code", 100);
			startActivity(intent);
			finish();
			break;
		case R.id.favorite:
			// A favorite needs loaded info and a login. The new row gets a random UUID, the user's
			// name and type 1, and it goes to ShoppingCarTool with the handler, which can turn the
			// icon on through code 3.
			if(info!=null&&Tool.isLogin(activity)){
				if(haveAttent){
					ToastUtils.showToastMust(activity, "您已经关注过该商品了");
				}else{
					TabSymeviaAttentionInfo att = new TabSymeviaAttentionInfo();
					att.setFBusiId(FId);
					att.setFBusiName(info.getFName());
					att.setFBusiPic(info.getFPicUrl());
					att.setFId(UUID.randomUUID().toString());
					att.setFProductSpec(info.getFPackageExplain());
					SysUserLogin userInfo = AppMain.getmTabUserUserInfo();
					att.setFUserName(userInfo.getUserName());
					att.setTType("1");
					ShoppingCarTool t = new ShoppingCarTool(activity);
					t.addFavorite(att,handler);
				}
			}
			break;
		case R.id.share:
				// Shares a link built from FId together with the title from the launching intent,
				// once info has loaded and the user is logged in.
				if(info!=null&&Tool.isLogin(activity)){
					ShareTool.showSimpleShare(activity, "http://int.foodshop.example/package/detail/index?FId="+FId
							,"鲜食铺",goodname,"http://res.foodshop.example/image/logo.png","http://int.foodshop.example/package/detail/index?FId="+FId);
				}
			break;
		case R.id.buy:
			// Buying requires a login and loaded info; the row is stored in the cart and also
			// passed alone, as a serializable list under carts, to the purchase screen before this
			// screen closes.
			if(Tool.isLogin(activity)&&info!=null){
				TabMallCartItem item = getCartItem();
				if(item!=null){
					cartItemHelper.add(item);
					
					Intent purchaseIntent = new Intent(activity, PurchaseActivity.class);
					List<TabMallCartItem> itemList = new ArrayList<TabMallCartItem>();
					itemList.add(item);
					purchaseIntent.putExtra("carts", (Serializable)itemList);
					startActivity(purchaseIntent);
					finish();
				}
			}
			break;
		case R.id.add_car:
			// Adding to the cart checks for loaded info and a non-null cart row; on success it
			// stores the row, shows a notice and closes this screen.
			if(info!=null){
				TabMallCartItem item = getCartItem();
				if(item!=null){
					cartItemHelper.add(item);
					ToastUtils.showNotificationMust(activity, "加入购物车成功");
					finish();
				}
			}
			break;
		}
	}

	/**
	 * 根据选中的配送方案生成购物车条目，库存不足或已下架时提示并返回null
	 */
	private TabMallCartItem getCartItem() {
		// Checks run in order: sold out, then status other than 2, then a quantity above the
		// remaining stock. Each failure shows a toast and leaves the result null, so callers must
		// check for null.
		TabMallCartItem item = null;
		// Remaining stock is total stock minus allocated stock; zero or below, or no delivery option
		// to buy, means sold out.
		if(select_order==null||select_order.getFStock()-select_order.getFAllocatedStock()<=0){
			ToastUtils.showToastMust(activity, "商品售完了");
		}else if(!"2".equals(info.getFStatus())){
			ToastUtils.showToastMust(activity, "商品已经下架");
		}else{
			// With stock 10 and 7 allocated, 3 remain: a quantity of 3 passes and 4 is refused.
			int num = numberButton.getValue();
			// The item is refused when the remaining stock is less than the requested quantity.
			if((select_order.getFStock()-select_order.getFAllocatedStock()<num)){
				ToastUtils.showToastMust(activity, "商品库存不够");
			}else{
				item = new TabMallCartItem();
				// Each cart row gets a fresh random id.
				item.setFId(UUID.randomUUID().toString());
				item.setFProduct(FId);
				item.setFQuantity(num);
				item.setFProductImage(info.getFPicUrl());
				if(select_order!=null){
					// The spec text joins the package explanation with the option's standard and
					// frequency, separated by spaces; the price, scheme type and limit also come
					// from the chosen option.
					item.setFProductSpec(info.getFPackageExplain()+" "+select_order.getFDistStandard()+" "+select_order.getFDistFreq());
					item.setFPrice(select_order.getFPrice());
					item.setFSchemeType(select_order.getFId());
					item.setFLimited(select_order.getFLimited());
				}
				item.setFIsMany(info.getFIsMany());
				item.setFProductName(info.getFName());
				item.setFProductType(1);//套餐
				
				item.setFBaseId(info.getFBaseId());
				item.setFBaseName(info.getFBaseName());
				item.setFSignName(info.getFSignName());
				
			}
		}
		return item;
	}
	
	/**
	 * Stores the given row, shows a notice and closes this screen, without the checks that
	 * getCartItem applies.
	 */
	public void addCart(TabMallCartItem item,String FMember){
		cartItemHelper.add(item);
		ToastUtils.showNotificationMust(activity, "加入购物车成功");
		finish();
	}
}
