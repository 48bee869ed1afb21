/*
 * Shows one order passed in by the caller, then refreshes its item list from the server. onCreate
 * reads the serialized order from the intent extra "order" and fills the consignee, payment and
 * fee fields from it. It also seeds the product list with the order's own items, so the list has
 * content before the request returns. getData then posts a request for the order's items, and its
 * callback rebuilds the same list object and signals the handler, which hides the loading view and
 * redraws the adapter. Error text reaches the handler through backString, so it is set before a
 * failure message is sent.
 */
package com.symevia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.reflect.TypeToken;
import com.symevia.R;
import com.symevia.adapter.ProductOrderAdapter;
import com.symevia.entity.TabMallCartItem;
import com.symevia.entity.TabMallOrderInfo;
import com.symevia.entity.TabMallOrderItem;
import com.symevia.util.HttpUtil;
import com.symevia.util.ResponseJsonUtil;
import com.symevia.util.ToastUtils;
import com.symevia.util.Tool;
import com.symevia.view.ExpandListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity{

	private TextView title;
	//////////////////////////////收货人、地址  开始
	private TextView realnameText;
	private TextView areaText;
	private TextView addressText;
	private TextView phoneText; 
	////////////////////////////// 收货人、地址结束
	private ProductOrderAdapter productOrderAdapter;
	/**
	 * Backing list shared by the adapter and the network callback; it is cleared and refilled in
	 * place, never replaced, so the adapter built in onCreate keeps seeing the current items.
	 */
	private List<TabMallCartItem> list;
	private ExpandListView listView ;
	
	private TextView scoreText;
	private TextView ticketText;
	private TextView payText;
	
	

	private TextView goodPriceText;  //商品总金额
	private TextView transfeeText;   //运费
	private TextView ticketFeeText;
	private TextView scoreFeeText;
	
	private TextView timeText;
	private TextView invoiceText;
	private TextView orderMsgText;
	private TextView totalFeeText; //合计应付款
	private TabMallOrderInfo orderInfo;
	
	private View baseloading;
	
	/**
	 * Error text for the handler's failure case; the request callback writes it just before
	 * sending message 0.
	 */
	private String backString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before any view work because every later step dereferences orderInfo; the activity
		// must be started with an order under the key "order".
		orderInfo = (TabMallOrderInfo)getIntent().getSerializableExtra("order");
		setContentView(R.layout.activity_order_detail);
		title=(TextView) findViewById(R.id.title);
		title.setText("订单详情");
		realnameText = (TextView) findViewById(R.id.realname);
		areaText = (TextView) findViewById(R.id.area);
		addressText = (TextView) findViewById(R.id.address);
		phoneText = (TextView) findViewById(R.id.phone);
		scoreText = (TextView) findViewById(R.id.score);
		ticketText = (TextView) findViewById(R.id.ticket);
		payText = (TextView) findViewById(R.id.pay );
		goodPriceText = (TextView) findViewById(R.id.good_price );
		transfeeText = (TextView) findViewById(R.id.transfer_price );
		ticketFeeText = (TextView) findViewById(R.id.ticket_price );
		scoreFeeText = (TextView) findViewById(R.id.score_price );
		timeText = (TextView) findViewById(R.id.time );
		invoiceText= (TextView) findViewById(R.id.invoice );
		orderMsgText= (TextView) findViewById(R.id.order_msg );
		totalFeeText = (TextView) findViewById(R.id.totalPrice );
		
		baseloading = findViewById(R.id.baseloading);
		list = new ArrayList<TabMallCartItem>();
		// Each order item is copied into a cart item with only price, image, spec, name and
		// quantity; a null or empty item list leaves the product list empty.
		List<TabMallOrderItem> orderItemList = orderInfo.getTabMallOrderItems();
		if(orderItemList!=null&&orderItemList.size()>0){
			TabMallCartItem cartItem;
			for(TabMallOrderItem item : orderItemList){
				cartItem = new TabMallCartItem();
				cartItem.setFPrice(item.getFPrice());
				cartItem.setFProductImage(item.getFProductImage());
				cartItem.setFProductSpec(item.getFProductSpec());
				cartItem.setFProductName(item.getFProductName());
				cartItem.setFQuantity(item.getFQuantity());
				list.add(cartItem);
			}
		}
		productOrderAdapter = new ProductOrderAdapter(activity, list);
		listView = (ExpandListView) findViewById(R.id.list);
		listView.setAdapter(productOrderAdapter);
		
		realnameText.setText(orderInfo.getFConsignee());
		areaText.setText(orderInfo.getFAreaName());
		addressText.setText(orderInfo.getFAddress());
		phoneText.setText(orderInfo.getFPhone());
		scoreText.setText(orderInfo.getFPointDiscount()+"");
		// A missing coupon code shows as an empty field instead of the text null.
		ticketText.setText(orderInfo.getFCouponCode()==null?"":orderInfo.getFCouponCode());
		payText.setText(orderInfo.getFPaymentMethodName());
		
		goodPriceText.setText("¥"+orderInfo.getFProductPrice());
		// Freight, coupon discount and point price fall back to 0.00 when absent, so a null
		// freight shows ¥0.00 and a freight of 12.5 shows ¥12.5; the two discount lines add a
		// minus sign, giving for example ¥ -0.00.
		transfeeText.setText("¥"+ (orderInfo.getFFreight()==null?"0.00": (""+orderInfo.getFFreight())));
		ticketFeeText.setText("¥ -"+ (orderInfo.getFCouponDiscount()==null?"0.00": (""+orderInfo.getFCouponDiscount())));
		scoreFeeText.setText("¥ -"+(orderInfo.getFPointPrice()==null?"0.00": (""+orderInfo.getFPointPrice())));
		timeText.setText(orderInfo.getFShippingTime());
		invoiceText.setText(orderInfo.getFInvoiceTitle());
		orderMsgText.setText(orderInfo.getFMemo());
		totalFeeText.setText("¥"+orderInfo.getFAmountPaid());
		
		// Runs after the list is seeded from the intent, so a successful server result replaces
		// the intent's items and not the other way round.
		getData();
	}
	/**
	 * Requests up to 1000 items starting at index 0 for this order, sending its id and parent flag
	 * as strings; the loading view stays visible until the handler receives message 0 or 1.
	 */
	public void getData() {
		baseloading.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("num", "0");
		map.put("pageSize", "1000");
		map.put("FOrders", orderInfo.getFId());
		map.put("FIsParent", orderInfo.getFIsParent()+"");
		HttpUtil.post("http://service.example/interface/findOrderItemList", map, new HttpUtil.HttpPostListener() {
			@Override
			protected void onPostGet(HttpResponse httpResponse) {
				super.onPostGet(httpResponse);
				if (httpResponse == null) {
					backString = "网络返回空";
					Tool.SendMessage(handler, 0);// (0 失败)
				} else {
					switch (httpResponse.getResponseCode()) {
					case 200:
						String data = httpResponse.getResponseBody();
						ResponseJsonUtil jsonUtil = new ResponseJsonUtil(data);
						if (jsonUtil.getRet() == 0) {
							List<TabMallOrderItem> listData = jsonUtil.toJsonListNode(
											jsonUtil.getRootNode(), "tabMallOrderItem",
											new TypeToken<List<TabMallOrderItem>>() {
											}.getType());
							// Cleared only after a reply with ret 0, so a failed request keeps the
							// items that were seeded from the intent.
							list.clear();
							if(listData!=null&&listData.size()>0){
								TabMallCartItem cartItem;
								for(TabMallOrderItem item : listData){
									cartItem = new TabMallCartItem();
									cartItem.setFPrice(item.getFPrice());
									cartItem.setFProductImage(item.getFProductImage());
									cartItem.setFProductSpec(item.getFProductSpec());
									cartItem.setFProductName(item.getFProductName());
									cartItem.setFQuantity(item.getFQuantity());
									list.add(cartItem);
								}
							}
							
							Tool.SendMessage(handler, 1);// (1 成功)
						} else {
							// The server's own message becomes the toast text when ret is not 0.
							backString = jsonUtil.getMsg();
							Tool.SendMessage(handler, 0);// (0 失败)
						}
						break;
					// A 408 status gets a timeout message; any other non-200 status gets the same
					// text as a null response.
					case 408:
						backString = "网络超时,稍后重试";
						Tool.SendMessage(handler, 0);// (0 失败)
						break;
					default:
						backString = "网络返回空";
						Tool.SendMessage(handler, 0);// (0 失败)
						break;
					}
				}
			}
		});
	}
	/**
	 * Message 0 hides the loader and toasts backString, 1 hides it and redraws from the refilled
	 * backing list, and 2 only hides it.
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
				productOrderAdapter.notifyDataSetChanged();
				break;
			case 2:
				baseloading.setVisibility(View.GONE);
				break;
			}
		}
	};
}
