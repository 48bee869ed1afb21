/*
 * Handles cart, follow (attention) and account actions for one Activity. Local cart and attention
 * rows go through the two database helpers built in the constructor. Follow, cart sync and account
 * lookups POST form maps through HttpUtil and handle the reply in listener callbacks. Each
 * callback treats a null response as no network, HTTP 200 with ret 0 as success, and any other
 * status as a failure shown by a toast. On success, results reach callers through the local
 * helpers, the logged-in user's member info, or a message code sent to the caller's Handler.
 */
package com.symevia.util;

import android.app.Activity;
import android.os.Handler;

import cn.trinea.android.common.entity.HttpResponse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.symevia.AppMain;
import com.symevia.db.helper.TabSymeviaAttentionHelper;
import com.symevia.db.helper.TabMallCartItemHelper;
import com.symevia.entity.SysUserLogin;
import com.symevia.entity.TabSymeviaAttentionInfo;
import com.symevia.entity.TabMallCartItem;
import com.symevia.entity.TabMallMemberInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车、关注及账户信息的相关操作
 */
public class ShoppingCarTool {
	/**
	 * Every callback uses this as the toast context, so each pending request keeps a reference to
	 * the Activity.
	 */
	private Activity activity;
	private TabMallCartItemHelper cartItemHelper;
	private TabSymeviaAttentionHelper attentionHelper;
	
	public ShoppingCarTool(Activity activity){
		this.activity = activity;
		this.cartItemHelper = new TabMallCartItemHelper(this.activity);
		this.attentionHelper = new TabSymeviaAttentionHelper(this.activity);
	}
	
	/**
	 * Stores the item only in the local cart table; the server copy changes only when syncCartItem
	 * uploads the cart.
	 */
	public void addCart(TabMallCartItem item, String FMember) {
		cartItemHelper.add(item);
		ToastUtils.showNotificationMust(activity, "加入购物车成功");
	}
	
	/**
	 * BeanUtil.beanToMap turns the item's fields into the POST parameters. The local attention row
	 * is added only after a 200 reply with ret 0, so a failed request leaves local state as it
	 * was; the handler then gets message code 3.
	 */
	public void addFavorite (final TabSymeviaAttentionInfo item, final Handler handler){
		Map<String, String> params = BeanUtil.beanToMap(item);
		HttpUtil.post("http://api.shop.example/interface/makeAttention", params, 
				new HttpUtil.HttpPostListener() {
			protected void onPostGet(HttpResponse response) {
				super.onPostGet(response);
				if (response == null)
					ToastUtils.showNotificationMust(activity, "网络暂时无法使用");
				else{
					switch (response.getResponseCode()) {
						case 200:
							String responseBody = response.getResponseBody();
							ResponseJsonUtil ru = new ResponseJsonUtil(responseBody);
							// ret is the success flag inside the JSON body, so a 200 status with a
							// non-zero ret still counts as failure.
							if(ru.getRet() == 0 ){
								ToastUtils.showNotificationMust(activity, "关注成功");
								attentionHelper.add(item);
								Tool.SendMessage(handler, 3);								
							}else{
								ToastUtils.showNotificationMust(activity, "关注失败");
							}
							break;
						case 408:
							ToastUtils.showNotificationMust(activity, "关注失败");
							break;
						default:
							ToastUtils.showNotificationMust(activity, "关注失败");
							break;
					}
				}
			}
		});
		
	}
	
	/**
	 * 同步购物车
	 * @param FMember
	 */
	public void syncCartItem(String FMember) {
		// The whole local cart goes up in one cartInfo field as JSON shaped like {"array":
		// [rows]}, with dates written as yyyy-MM-dd HH:mm:ss.
		Map<String,String> map = new HashMap<String,String>();
		map.put("FMember", FMember);
	    Map<String, List> data = new HashMap<String, List>();
	    data.put("array", cartItemHelper.queryAll());
	    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		String jsonCartItem = gson.toJson(data);
		map.put("cartInfo", jsonCartItem);
		HttpUtil.post("http://api.shop.example/interface/updateCartItems", map, 
				new HttpUtil.HttpPostListener() {
			protected void onPostGet(HttpResponse response) {
				super.onPostGet(response);
				if (response == null)
					ToastUtils.showNotificationMust(activity, "网络暂时无法使用");
				else{
					switch (response.getResponseCode()) {
						case 200:
							String responseBody = response.getResponseBody();
							ResponseJsonUtil ru = new ResponseJsonUtil(responseBody);
							if(ru.getRet() == 0 ){
								// The server's list under tabMallCartItems is written back through
								// addList. A missing or empty list leaves the table untouched, and
								// a non-zero ret is passed over with no toast.
								List<TabMallCartItem> listCart = ru.toJsonListNode(ru.getRootNode(), "tabMallCartItems", new TypeToken<List<TabMallCartItem>>() {}.getType());
								if(listCart != null && listCart.size() >0){
									cartItemHelper.addList(listCart);
								}
							}
							break;
						case 408:
							ToastUtils.showNotificationMust(activity, "同步购物车失败");
							break;
						default:
							ToastUtils.showNotificationMust(activity, "同步购物车失败");
							break;
					}
				}
			}
		});
	}
	
	/**
	 * 获取用户的优惠券数量、积分和余额
	 * @param handler
	 */
	public void getAccount(final Handler handler) {
		// With no logged-in user the method does nothing; otherwise the request is keyed by the
		// user name.
		final SysUserLogin user = AppMain.getmTabUserUserInfo();
		if(user != null){
			Map<String,String> map = new HashMap<String,String>();
			map.put("FMember", user.getUserName());
			HttpUtil.post("http://api.shop.example/interface/getUserAccountInfo", map, 
					new HttpUtil.HttpPostListener() {
				protected void onPostGet(HttpResponse response) {
					super.onPostGet(response);
					if (response == null){
						ToastUtils.showNotificationMust(activity, "网络暂时无法使用");
					}else{
						switch (response.getResponseCode()) {
							case 200:
								String responseBody = response.getResponseBody();
								ResponseJsonUtil ru = new ResponseJsonUtil(responseBody);
								if(ru.getRet() == 0 ){
									JsonObject jsonObj = ru.getRootNode();
									// The numbers are read as doubles. Coupon count and points are
									// cut to int, so 12.0 becomes 12, while the balance keeps its
									// fraction. The values go into the logged-in user's member
									// info, then code 12 is sent to the handler.
									Double ticketNum = jsonObj.get("FCouponCount").getAsDouble();
									Double scoreNum = jsonObj.get("FPoint").getAsDouble();
									Double moneyNum = jsonObj.get("FBalance").getAsDouble();
									TabMallMemberInfo info = user.getTabMallMemberInfo();
									info.setFCouponCount(ticketNum.intValue());
									info.setFBalance(moneyNum);
									info.setFPoint(scoreNum.intValue());
									Tool.SendMessage(handler, 12);
								}else{
									ToastUtils.showNotificationMust(activity, "获取积分余额信息失败");
								}
								break;
							case 408:
								ToastUtils.showNotificationMust(activity, "获取积分余额信息失败");
								break;
							default:
								ToastUtils.showNotificationMust(activity, "获取积分余额信息失败");
								break;
						}
					}
				}
			});
		}
	}

}
