/*
 * Shows one product, loaded by the FId extra, and lets the user add it to the basket, buy it at
 * once, follow it or share it. onCreate reads the basket count and the followed state from the
 * local tables. getProductInfo then posts the id and, on the network callback, stores info and the
 * banner image list before messaging the handler. The handler draws the price, spec, area, rating,
 * name and purchase limit on the UI thread. Clicks other than the basket button do nothing until
 * info is set, and getCartItem turns the chosen quantity into a basket row after the stock and
 * on-sale checks.
 */
package com.symevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;
import cn.trinea.android.common.util.StringUtils;

import com.symevia.AppMain;
import com.symevia.R;
import com.symevia.adapter.ImageAdapter;
import com.symevia.config.Api;
import com.symevia.db.helper.TabMallCartItemHelper;
import com.symevia.db.helper.TabSymeviaAttentionHelper;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabMallCartItem;
import com.symevia.entity.TabMallProductImage;
import com.symevia.entity.TabMallProductInfo;
import com.symevia.entity.TabSymeviaAttentionInfo;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ShareTool;
import com.symevia.util.ShoppingCarTool;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.symevia.view.CircleFlowIndicator;
import com.symevia.view.NumberButton;
import com.symevia.view.ViewFlow;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 商品详细页面：图片轮播、价格规格、数量、加入购物车、立即购买、关注、分享、评价
 */
public class GoodItemDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Product id from the FId extra; it is used for the request, the followed check, basket rows
	 * and the share link.
	 */
	private String FId;
	/**
	 * Set only on a successful load; it stays null until then, which the click handlers check.
	 */
	private TabMallProductInfo info;
	private String backString;

	private TextView title_view;
	private View baseloading;
	private ViewFlow bannerView;
	private CircleFlowIndicator bannerIndicator;
	/**
	 * Banner entries built from the product images, each a map with picUrl and title keys for
	 * ImageAdapter.
	 */
	private List<Map> imageList = new ArrayList<Map>();
	private NumberButton numberButton;
	private RatingBar priseStar;
	private ImageView favoriteView;

	private TabMallCartItemHelper cartItemHelper;
	private TabSymeviaAttentionHelper attentionHelper;
	/**
	 * True when a followed row for this product already exists locally, or after handler case 3
	 * reports that following succeeded.
	 */
	private boolean haveAttent = false;

	/**
	 * 0 提示错误，1 商品加载完成，3 关注成功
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
				// Without images the banner gets no adapter and its auto-flow timer is not
				// started.
				if (!imageList.isEmpty()) {
					bannerView.setAdapter(new ImageAdapter(activity, imageList));
					// The side buffer equals the number of images, and the banner then moves on
					// every 5000 ms.
					bannerView.setmSideBuffer(imageList.size());
					bannerView.setFlowIndicator(bannerIndicator);
					bannerView.setTimeSpan(5000);
					bannerView.startAutoFlowTimer();
				}
				// The pattern gives two decimals and at least one integer digit, e.g. 12.5 shows
				// as 12.50 and 0.5 as 0.50.
				DecimalFormat df = new DecimalFormat("######0.00");
				((TextView) findViewById(R.id.price)).setText("￥" + df.format(info.getFPrice()));
				((TextView) findViewById(R.id.type_desc)).setText(info.getFItemSpec());
				((TextView) findViewById(R.id.product_area_desc)).setText(info.getFProductArea());
				if (!StringUtils.isBlank(info.getFScore())) {
					// FScore is a string; Float.valueOf turns e.g. "4.5" into 4.5 stars, and a
					// blank score leaves the bar as it is.
					priseStar.setRating(Float.valueOf(info.getFScore()));
				}
				title_view.setText(info.getFName());
				((TextView) findViewById(R.id.good_name)).setText(info.getFName());
				// Only a positive FLimited caps the quantity button; null or 0 leaves its maximum
				// unchanged.
				if (info.getFLimited() != null && info.getFLimited() > 0) {
					numberButton.setMaxNum(info.getFLimited());
				}
				break;
			case 3:
				haveAttent = true;
				favoriteView.setImageDrawable(getResources().getDrawable(R.drawable.favorite_pressed));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String goodname = getIntent().getStringExtra("title");
		FId = getIntent().getStringExtra("FId");
		setContentView(R.layout.activity_goods_item_detail);
		title_view = (TextView) findViewById(R.id.title);
		title_view.setText(goodname);
		((TextView) findViewById(R.id.good_name)).setText(goodname);
		baseloading = findViewById(R.id.baseloading);
		View bannerLayout = findViewById(R.id.home_flow);
		bannerView = (ViewFlow) bannerLayout.findViewById(R.id.viewflow);
		bannerIndicator = (CircleFlowIndicator) bannerLayout.findViewById(R.id.viewflow_indicator);
		numberButton = (NumberButton) findViewById(R.id.purchase_number);
		priseStar = (RatingBar) findViewById(R.id.prise_star);
		findViewById(R.id.prise_bar).setOnClickListener(this);
		findViewById(R.id.add_car).setOnClickListener(this);
		findViewById(R.id.buy).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.shopping_cart).setOnClickListener(this);
		favoriteView = (ImageView) findViewById(R.id.favorite);
		favoriteView.setOnClickListener(this);

		cartItemHelper = new TabMallCartItemHelper(activity);
		attentionHelper = new TabSymeviaAttentionHelper(activity);
		// The badge shows the number of local basket rows and stays hidden when that number is 0.
		int count = cartItemHelper.getCount();
		if (count > 0) {
			TextView unBuyCountTextView = (TextView) findViewById(R.id.unread_msg_number);
			unBuyCountTextView.setText("" + count);
			unBuyCountTextView.setVisibility(View.VISIBLE);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("f_busi_id", FId);
		// A local attention row whose f_busi_id equals this FId marks the product as already
		// followed.
		List<TabSymeviaAttentionInfo> alist = attentionHelper.queryByField(params);
		if (alist != null && alist.size() > 0) {
			haveAttent = true;
			favoriteView.setImageDrawable(getResources().getDrawable(R.drawable.favorite_pressed));
		}
		getProductInfo(FId);
	}

	public void getProductInfo(String FId) {
		baseloading.setVisibility(View.VISIBLE);
		HttpUtil.post("http://int.shop.example/interface/getProductById", Api.getGoodsDetailParam(FId), new HttpUtil.HttpPostListener() {
			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				// A null response, code 408 and any other code each set their own message for
				// handler case 0; only a 200 with ret 0 loads the product.
				if (httpResponse == null) {
					backString = "网络返回空";
					Tool.SendMessage(handler, 0);
				} else {
					switch (httpResponse.getResponseCode()) {
					case 200:
						ResponseJsonUtil rj = new ResponseJsonUtil(httpResponse.getResponseBody());
						if (rj.getRet() == 0) {
							info = rj.getJsonNode("tabMallProductInfo", TabMallProductInfo.class);
							// Banner images are replaced only when the product has some; an empty
							// or null list keeps any earlier entries.
							List<TabMallProductImage> list = info.getTabMallProductImages();
							if (list != null && list.size() > 0) {
								imageList.clear();
								for (TabMallProductImage image : list) {
									Map map = new HashMap();
									map.put("picUrl", image.getFLarge());
									map.put("title", image.getFTitle());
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

	@Override
	public void onClick(View v) {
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
		case R.id.shopping_cart:
			Intent intent = new Intent(activity, HomeActivity.class);
			// CLEAR_TOP together with code 100 returns to the existing home screen, which opens
			// its basket tab.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("code", 100);
			startActivity(intent);
			finish();
			break;
		case R.id.favorite:
			// Following needs a loaded product and a login. The handler is passed to addFavorite,
			// and handler case 3 is what marks the product as followed.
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
					att.setTType("0");
					new ShoppingCarTool(activity).addFavorite(att, handler);
				}
			}
			break;
		case R.id.share:
			// The shared link and the link opened from the share both point to the product page
			// built from FId.
			if (info != null && Tool.isLogin(activity)) {
				ShareTool.showSimpleShare(activity, "http://int.shop.example/product/detail/index?FId=" + FId, "鲜果优选",
						info.getFName(), "http://res.shop.example/image/logo.png",
						"http://int.shop.example/product/detail/index?FId=" + FId);
			}
			break;
		case R.id.buy:
			// Buying at once also stores the row in the local basket table. It then hands a
			// one-item list to PurchaseActivity as the "carts" extra; the cast selects the
			// Serializable overload of putExtra.
			if (Tool.isLogin(activity) && info != null) {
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
			if (info != null) {
				TabMallCartItem item = getCartItem();
				if (item != null) {
					SysUserLogin userInfo = AppMain.getmTabUserUserInfo();
					// Adding to the basket needs no login: with no user, an empty user name is
					// passed.
					new ShoppingCarTool(activity).addCart(item, userInfo == null ? "" : userInfo.getUserName());
					finish();
				}
			}
			break;
		}
	}

	/**
	 * 按所选数量生成购物车条目，售完、下架或库存不足时提示并返回null
	 */
	private TabMallCartItem getCartItem() {
		TabMallCartItem item = null;
		// Available stock is FStock minus FAllocatedStock; e.g. 10 and 10 give 0, which counts as
		// sold out.
		if (info.getFStock() - info.getFAllocatedStock() <= 0) {
			ToastUtils.showToastMust(activity, "商品售完了");
		} else if (!"2".equals(info.getFIsMarketable())) {
			ToastUtils.showToastMust(activity, "商品已经下架");
		} else {
			int num = numberButton.getValue();
			// e.g. 10 in stock, 3 allocated and a quantity of 8: 7 < 8, so the row is refused.
			if (info.getFStock() - info.getFAllocatedStock() < num) {
				ToastUtils.showToastMust(activity, "商品库存不够");
			} else {
				item = new TabMallCartItem();
				item.setFId(UUID.randomUUID().toString());
				item.setFCreateDate(new Date());
				item.setFProduct(FId);
				item.setFQuantity(num);
				item.setFProductImage(info.getFImage());
				item.setFProductSpec(info.getFItemSpec());
				item.setFPrice(info.getFPrice());
				item.setFProductName(info.getFName());
				item.setFProductType(0);
				item.setFBaseId(info.getFBaseId());
				item.setFBaseName(info.getFBaseName());
				item.setFSignName(info.getFSignName());
				item.setFIsMany(info.getFIsMany());
				item.setFLimited(info.getFLimited());
			}
		}
		return item;
	}
}
