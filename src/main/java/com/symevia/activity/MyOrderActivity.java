/*
 * Shows the signed-in member's orders in three tabs (finished, unfinished and cancelled) inside
 * one pull-to-refresh list, and lets an unfinished order be reopened for purchase. Each tab has
 * its own cached list. The adapter shows the single `list`, whose contents are copied from the
 * cache of whichever tab is displayed. The network callbacks in getData, getOrderItems and
 * cancelOrder only update the caches or shared fields, then signal the handler with a code. The
 * handler then hides the loading view and either copies the matching cache into `list` and
 * refreshes the adapter, or shows backString as a toast. Switching tabs reuses a non-empty cache
 * and fetches only when that cache is empty.
 */
package com.symevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.symevia.adapter.OrderInfoAdapter;
import com.symevia.entity.TabMallCartItem;
import com.symevia.entity.TabMallOrderInfo;
import com.symevia.entity.TabMallOrderItem;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	private View baseloading;
	private RadioGroup mRadioGroup;
	private RadioButton successRd, unSuccessRd, cancelRd;
	private PullToRefreshListView mSuccessListView;
	private OrderInfoAdapter adapter;
	/**
	 * Per-tab caches are filled by getData. `list` is what the adapter displays, and the handler
	 * and onCheckedChanged refill it in place with clear and addAll.
	 */
	private List<TabMallOrderInfo> successList = new ArrayList<TabMallOrderInfo>(), failList = new ArrayList<TabMallOrderInfo>(), 
			cancelList = new ArrayList<TabMallOrderInfo>(), list = new ArrayList<TabMallOrderInfo>();
	private TextView mTitle;
	private View noData;
	/**
	 * The order and its converted items are kept between getOrderItems and handler code 5, which
	 * hands both to PurchaseActivity.
	 */
	private TabMallOrderInfo unFinishOrder;
	private List<TabMallCartItem> itemList = new ArrayList<TabMallCartItem>();
	/**
	 * Error text that a network callback writes just before sending code 0; the handler shows it
	 * as a toast.
	 */
	private String backString;

	/**
	 * Codes: 0 shows backString as an error; 1, 2 and 3 display the unfinished, finished and
	 * cancelled caches; 5 opens the purchase screen. Cases 0 to 3 also end the pull-to-refresh
	 * animation so the list can be pulled again.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				baseloading.setVisibility(View.GONE);
				ToastUtils.showToastMust(activity, backString);
				mSuccessListView.onRefreshComplete();
				break;
			case 1:
				baseloading.setVisibility(View.GONE);
				// Rebuilds the displayed list from the unfinished cache, then shows or hides the
				// empty-state view depending on its size.
				list.clear();
				list.addAll(failList);
				adapter.notifyDataSetChanged();
				mSuccessListView.onRefreshComplete();
				if (list == null || list.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				list.clear();
				list.addAll(successList);
				adapter.notifyDataSetChanged();
				mSuccessListView.onRefreshComplete();
				if (list == null || list.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
				break;
			case 3:
				baseloading.setVisibility(View.GONE);
				list.clear();
				list.addAll(cancelList);
				adapter.notifyDataSetChanged();
				mSuccessListView.onRefreshComplete();
				if (list == null || list.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
				break;
			case 5:
				baseloading.setVisibility(View.GONE);
				// Continues an unfinished order by passing the order and its items, already
				// converted to cart items by getOrderItems.
				Intent intent = new Intent(activity, PurchaseActivity.class);
				intent.putExtra("orderInfo", unFinishOrder);
				intent.putExtra("items", (Serializable) itemList);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		mTitle = (TextView) findViewById(R.id.title);
		mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		successRd = (RadioButton) findViewById(R.id.rd_success);
		unSuccessRd = (RadioButton) findViewById(R.id.rd_unsuccess);
		cancelRd = (RadioButton) findViewById(R.id.rd_cancle);
		mSuccessListView = (PullToRefreshListView) findViewById(R.id.list);
		adapter = new OrderInfoAdapter(activity, list);
		mSuccessListView.setAdapter(adapter);
		mSuccessListView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position includes the list header, id does not
						int mPos = position > id ? Long.valueOf(id)
								.intValue() : position;
						TabMallOrderInfo info = list.get(mPos);
						// Finished and cancelled orders open the detail screen. An unfinished
						// order first loads its items, then goes to purchase through handler code
						// 5.
						if (successRd.isChecked()) {
							Intent intent = new Intent(activity,
									OrderDetailActivity.class);
							intent.putExtra("FId", info.getFId());
							intent.putExtra("order", info);
							startActivity(intent);
						} else if (unSuccessRd.isChecked()) {
							getOrderItems(info);
						} else if (cancelRd.isChecked()) {
							Intent intent = new Intent(activity,
									OrderDetailActivity.class);
							intent.putExtra("FId", info.getFId());
							intent.putExtra("order", info);
							startActivity(intent);
						}
					}
				});
		baseloading = findViewById(R.id.baseloading);

		mTitle.setText("我的订单");
		// A tab extra of 1 opens on the finished tab. Any other value, including the -1 default
		// for a missing extra, loads unfinished orders. Both load the first page with type 2,
		// which appends to the still-empty cache.
		int tab = getIntent().getIntExtra("tab", -1);
		if (tab == 1) {
			successRd.setChecked(true);
			getData("http://api.shop.example/interface/findOrderInfoList4finish",
					0, 2);
		} else {
			getData("http://api.shop.example/interface/findOrderInfoList4Unfinish",
					0, 2);
		}
		// The listener is attached after the initial setChecked, so that call does not trigger a
		// second fetch from onCheckedChanged.
		mRadioGroup.setOnCheckedChangeListener(this);
		// BOTH enables pulling down to reload the first page and pulling up to fetch the next
		// page.
		mSuccessListView.setMode(PullToRefreshBase.Mode.BOTH);
		mSuccessListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (successRd.isChecked()) {
					getData("http://api.shop.example/interface/findOrderInfoList4finish",
							0, 1);
				} else if (unSuccessRd.isChecked()) {
					getData("http://api.shop.example/interface/findOrderInfoList4Unfinish",
							0, 1);
				} else if (cancelRd.isChecked()) {
					getData("http://api.shop.example/interface/findOrderInfoList4Cancel",
							0, 1);
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The offset is the number of orders already shown. With 20 on screen, the request
				// sends num=20 with pageSize 10.
				int mnum = 0;
				if (list != null && list.size() > 0) {
					mnum = list.size();
				}
				if (successRd.isChecked()) {
					getData("http://api.shop.example/interface/findOrderInfoList4finish", mnum,
							2);
				} else if (unSuccessRd.isChecked()) {
					getData("http://api.shop.example/interface/findOrderInfoList4Unfinish", mnum,
							2);
				} else if (cancelRd.isChecked()) {
					getData("http://api.shop.example/interface/findOrderInfoList4Cancel", mnum,
							2);
				}
			}
		});
		noData = findViewById(R.id.no_data_layout);
	}
	
	// type 1 replaces the cached list, type 2 appends to it
	private void getData(final String url, int num,
			final int type) {
		// Posts the offset, a page size of 10 and the member's user name. The reply is routed by
		// comparing url with the three list endpoints, so callers must pass exactly one of those
		// strings.
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("num", num + "");
		params.put("pageSize", "10");
		params.put("FMember", AppMain.getmTabUserUserInfo().getUserName());
		HttpUtil.post(url, params, new HttpUtil.HttpPostListener() {
			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				Log.i("wsc", "httpResponse = " +httpResponse);
				if (httpResponse == null) {
					backString = "订单获取失败";
					Tool.SendMessage(handler, 0);
				} else {
					switch (httpResponse.getResponseCode()) {
					case 200:
						String body = httpResponse.getResponseBody();
						Log.i("wsc", "httpResponse = " +body);
						ResponseJsonUtil rj = new ResponseJsonUtil(body);
						if (rj.getRet() != 0) {
							backString = "订单获取失败 " + rj.getMsg();
							Tool.SendMessage(handler, 0);
						} else {
							// Each endpoint returns its orders under a differently named JSON
							// array. A null or empty page leaves the cache untouched, so a
							// pull-down that returns nothing keeps the previous orders, yet the
							// handler is still signalled to redraw and stop refreshing.
							if (url.equals("http://api.shop.example/interface/findOrderInfoList4finish")) {
								List<TabMallOrderInfo> items = rj.toJsonListNode(
										rj.getRootNode(),
										"tabMallOrderInfoSuccessList",
										new TypeToken<List<TabMallOrderInfo>>() {
										}.getType());
								if (items != null && items.size() > 0) {
									if (type == 1) {
										successList.clear();
										successList.addAll(items);
									} else if (type == 2) {
										successList.addAll(items);
									}
								}
								Tool.SendMessage(handler, 2);
							} else if (url.equals("http://api.shop.example/interface/findOrderInfoList4Unfinish")) {
								List<TabMallOrderInfo> items = rj.toJsonListNode(
										rj.getRootNode(),
										"tabMallOrderInfoFailList",
										new TypeToken<List<TabMallOrderInfo>>() {
										}.getType());
								if (items != null && items.size() > 0) {
									if (type == 1) {
										failList.clear();
										failList.addAll(items);
									} else if (type == 2) {
										failList.addAll(items);
									}
								}
								Tool.SendMessage(handler, 1);
							} else if (url.equals("http://api.shop.example/interface/findOrderInfoList4Cancel")) {
								List<TabMallOrderInfo> items = rj.toJsonListNode(
										rj.getRootNode(),
										"tabMallOrderInfoCancelList",
										new TypeToken<List<TabMallOrderInfo>>() {
										}.getType());
								if (items != null && items.size() > 0) {
									if (type == 1) {
										cancelList.clear();
										cancelList.addAll(items);
									} else if (type == 2) {
										cancelList.addAll(items);
									}
								}
								Tool.SendMessage(handler, 3);
							}
						}
						break;
					// A 408 timeout and any other status both report through code 0, each with its
					// own message.
					case 408:
						backString = "超时，请重试";
						Tool.SendMessage(handler, 0);
						break;

					default:
						backString = "订单获取失败";
						Tool.SendMessage(handler, 0);
						break;
					}
				}
			}
		});
	}

	public void getOrderItems(final TabMallOrderInfo order) {
		// Stored before the request so that handler code 5 can pass it on.
		unFinishOrder = order;
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// Fetches up to 1000 items from offset 0 in one request; FIsParent is sent in its string
		// form.
		params.put("num", "0");
		params.put("pageSize", "1000");
		params.put("FOrders", order.getFId());
		params.put("FIsParent", order.getFIsParent() + "");
		HttpUtil.post("http://api.shop.example/interface/findOrderItemList", params, new HttpUtil.HttpPostListener() {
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
						if (rj.getRet() != 0) {
							backString = rj.getMsg();
							Tool.SendMessage(handler, 0);
						} else {
							List<TabMallOrderItem> items = rj.toJsonListNode(
									rj.getRootNode(),
									"tabMallOrderItem",
									new TypeToken<List<TabMallOrderItem>>() {
									}.getType());
							// Cleared on every successful reply. An order with no items therefore
							// reaches the purchase screen with an empty item list rather than the
							// previous order's items.
							itemList.clear();
							if (items != null && items.size() > 0) {
								for (TabMallOrderItem item : items) {
									// Only price, image, spec, name and quantity are copied into
									// each cart item.
									TabMallCartItem cart = new TabMallCartItem();
									cart.setFPrice(item.getFPrice());
									cart.setFProductImage(item.getFProductImage());
									cart.setFProductSpec(item.getFProductSpec());
									cart.setFProductName(item.getFProductName());
									cart.setFQuantity(item.getFQuantity());
									itemList.add(cart);
								}
							}
							Tool.SendMessage(handler, 5);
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
	 * Asks the server to cancel the given order. On success, the order is removed from the
	 * unfinished cache with List.remove, which matches by equals, and code 1 redisplays that
	 * cache.
	 */
	public void cancelOrder(final TabMallOrderInfo order) {
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("FOrders", order.getFId());
		HttpUtil.post("http://api.shop.example/interface/cancelOrderInfo", params, new HttpUtil.HttpPostListener() {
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
						if (rj.getRet() != 0) {
							backString = rj.getMsg();
							Tool.SendMessage(handler, 0);
						} else {
							failList.remove(order);
							Tool.SendMessage(handler, 1);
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
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A tab with a non-empty cache is shown immediately without a request. An empty cache
		// triggers a first-page fetch, and the handler code then fills the list. Since the cache
		// is empty, appending (type 2) has the same effect as replacing.
		switch (checkedId) {
		case R.id.rd_success:
			if (successList != null && successList.size() != 0) {
				list.clear();
				list.addAll(successList);
				adapter.notifyDataSetChanged();
				if (list == null || list.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
			} else {
				getData("http://api.shop.example/interface/findOrderInfoList4finish",
						0, 2);
			}
			break;

		case R.id.rd_unsuccess:
			if (failList != null && failList.size() != 0) {
				list.clear();
				list.addAll(failList);
				adapter.notifyDataSetChanged();
				if (list == null || list.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
			} else {
				getData("http://api.shop.example/interface/findOrderInfoList4Unfinish",
						0, 2);
			}
			break;
		case R.id.rd_cancle:
			if (cancelList != null && cancelList.size() != 0) {
				list.clear();
				list.addAll(cancelList);
				adapter.notifyDataSetChanged();
				if (list == null || list.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
			} else {
				getData("http://api.shop.example/interface/findOrderInfoList4Cancel", 0, 2);
			}
			
			break;
		default:
			break;
		}
	}
}
