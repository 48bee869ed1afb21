/*
 * Part of the server stand-in (see StubServer): basket, checkout, addresses, areas and payment.
 * Orders are stored in "orders" with their items in tabMallOrderItems: a new order has
 * FOrderStatus 1 (1 to 3 are unpaid, as the app's order list reads them) and FPaymentStatus 0,
 * a paid one FOrderStatus 5, FPaymentStatus 1, FExpressStatus 1, its items allocated from stock
 * and its packages and gardens the member's (see paid).
 * WeChat pay is not rebuilt: weixinpay_unified opens a payment (the order's, or a recharge kept
 * unpaid in "recharges") and weixinpay_find takes the app's word that WeChat answered paid.
 */
package com.symevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class CartEndpoints {
	private static int orderCount;

	static void register() {
		StubServer.on("/interface/deleteCardInfo", r -> deleteCart("FId", r.get("FId")));
		StubServer.on("/interface/clearCardInfo", r -> deleteCart("FMember", r.get("FMember")));
		StubServer.on("/interface/deliveryRule", CartEndpoints::deliveryRule);
		StubServer.on("/interface/deliveryTime", CartEndpoints::deliveryTime);
		StubServer.on("/interface/findUsefulCouponCodeList", CartEndpoints::coupons);
		StubServer.on("/interface/saveOrderInfo", CartEndpoints::saveOrder);
		StubServer.on("/interface/updateOrderInfo", CartEndpoints::updateOrder);
		StubServer.on("/interface/findAddressList", CartEndpoints::addresses);
		StubServer.on("/interface/AddOrupdateAddress", CartEndpoints::saveAddress);
		StubServer.on("/interface/findAreaInfoList", CartEndpoints::areas);
		StubServer.on("/interface/orderPaySuccess", CartEndpoints::payFromBalance);
		StubServer.on("/interface/weixinpay_unified", CartEndpoints::openPayment);
		StubServer.on("/interface/weixinpay_find", CartEndpoints::paymentPaid);
	}

	/** The basket lives on the phone; rows the server never saw are gone as well. */
	private static JsonObject deleteCart(String field, String value) {
		StubServer.store().delete("carts", field, value);
		return StubServer.ok();
	}

	private static JsonObject deliveryRule(Request r) {
		JsonObject rule = StubServer.store().rows("deliveryRule").get(0);
		JsonObject reply = StubServer.ok();
		reply.add("howFree", rule.get("howFree"));
		reply.add("deliveryPrice", rule.get("deliveryPrice"));
		return reply;
	}

	/** The slots of the coming days: each row's day counts from today. */
	private static JsonObject deliveryTime(Request r) {
		JsonArray slots = new JsonArray();
		for (JsonObject row : StubServer.store().rows("deliveryTimes")) {
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DAY_OF_MONTH, row.get("day").getAsInt());
			JsonObject slot = new JsonObject();
			slot.addProperty("content", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
			slot.add("scope", row.get("scope"));
			slot.add("choose", row.get("choose"));
			slots.add(slot);
		}
		JsonObject reply = StubServer.ok();
		reply.add("tabMallDeliverys", slots);
		return reply;
	}

	/** The member's coupons; FAvailable 1 keeps the unused ones. FIsOverdue 1 once FEndDate is past. */
	private static JsonObject coupons(Request r) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		String now = Store.now();
		for (JsonObject coupon : StubServer.store().where("coupons", "FMember", r.get("FMember"))) {
			if ("1".equals(r.get("FAvailable")) && !"0".equals(Store.text(coupon, "FIsUsed"))) {
				continue;
			}
			JsonObject row = coupon.deepCopy();
			row.addProperty("FIsOverdue", Store.text(coupon, "FEndDate").compareTo(now) < 0 ? 1 : 0);
			rows.add(row);
		}
		JsonObject reply = StubServer.ok();
		reply.add("tabMallCouponCodes", Store.page(rows, r.num("num", 0), r.num("pageSize", 10)));
		return reply;
	}

	private static final String[] ORDER_TEXTS = { "FConsignee", "FAreaName", "FAddress", "FPhone", "FMemo",
			"FShippingTime", "FPaymentMethod", "FPaymentMethodName", "FIsInvoice", "FInvoiceTitle", "FIfCoupon",
			"FCouponCode" };
	private static final String[] ORDER_AMOUNTS = { "FProductPrice", "FFreight", "FCouponDiscount", "FPointPrice",
			"FAmountPaid" };

	/** A new order of the basket rows sent in cartInfo; the coupon is used and the points spent. */
	private static JsonObject saveOrder(Request r) {
		String userName = r.get("FMember");
		JsonObject member = AccountEndpoints.member(userName);
		if (member == null) {
			return StubServer.fail("用户不存在");
		}
		int points = r.num("FPointDiscount", 0);
		if (points > member.get("FPoint").getAsInt()) {
			return StubServer.fail("积分不足");
		}
		JsonObject coupon = null;
		if ("0".equals(r.get("FIfCoupon"))) {
			for (JsonObject row : StubServer.store().where("coupons", "FCode", r.get("FCouponCode"))) {
				if (userName.equals(Store.text(row, "FMember")) && "0".equals(Store.text(row, "FIsUsed"))) {
					coupon = row;
				}
			}
			if (coupon == null) {
				return StubServer.fail("优惠券不可用");
			}
		}
		JsonObject order = new JsonObject();
		order.addProperty("FId", r.get("FId", Store.newId()));
		order.addProperty("FOrderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderCount));
		order.addProperty("FMember", userName);
		order.addProperty("FCreateDate", Store.now());
		order.addProperty("FModifyDate", Store.now());
		order.addProperty("FIsParent", 0);
		order.addProperty("FOrderStatus", 1);
		order.addProperty("FPaymentStatus", 0);
		order.addProperty("FExpressStatus", 0);
		order.addProperty("FPointDiscount", points);
		copy(r, order);
		JsonArray items = new JsonArray();
		int quantity = 0;
		for (JsonElement element : JsonParser.parseString(r.get("cartInfo")).getAsJsonObject().getAsJsonArray("array")) {
			JsonObject cart = element.getAsJsonObject();
			if (cart.has("isSelect") && !cart.get("isSelect").getAsBoolean()) {
				continue;
			}
			JsonObject item = new JsonObject();
			item.addProperty("FId", Store.newId());
			item.add("FOrders", order.get("FId"));
			item.add("FOrderNo", order.get("FOrderNo"));
			item.addProperty("FMember", userName);
			item.addProperty("FCreateDate", Store.now());
			item.add("FName", cart.get("FProductName"));
			item.add("FThumbnail", cart.get("FProductImage"));
			for (String field : new String[] { "FProduct", "FProductName", "FProductType", "FProductSpec",
					"FProductImage", "FPrice", "FQuantity", "FSchemeType", "FBaseId", "FBaseName", "FSignName" }) {
				item.add(field, cart.get(field));
			}
			item.addProperty("FEvaluate", 0);
			quantity += cart.get("FQuantity").getAsInt();
			items.add(item);
		}
		if (items.size() == 0) {
			return StubServer.fail("订单中没有商品");
		}
		JsonObject first = items.get(0).getAsJsonObject();
		order.add("FName", first.get("FProductName"));
		order.add("FProductSpec", first.get("FProductSpec"));
		order.add("FProductImage", first.get("FProductImage"));
		order.addProperty("FQuantity", quantity);
		order.add("tabMallOrderItems", items);
		if (coupon != null) {
			coupon.addProperty("FIsUsed", "1");
			coupon.addProperty("FUsedDate", Store.now());
		}
		member.addProperty("FPoint", member.get("FPoint").getAsInt() - points);
		if (points > 0) {
			JsonObject follow = new JsonObject();
			follow.addProperty("FId", Store.newId());
			follow.addProperty("FMember", userName);
			follow.addProperty("FCreateDate", Store.now());
			follow.addProperty("FExplain", "积分抵扣");
			follow.addProperty("FPoint", -points);
			StubServer.store().insert("pointFollows", follow);
		}
		StubServer.store().insert("orders", order);
		JsonObject reply = StubServer.ok();
		reply.add("tabMallOrderInfo", order);
		return reply;
	}

	/** An unpaid order paid again: its receiver, delivery, note, invoice and payment type change. */
	private static JsonObject updateOrder(Request r) {
		JsonObject order = unpaidOrder(r.get("FMember"), r.get("FId"));
		if (order == null) {
			return StubServer.fail("订单不存在或已支付");
		}
		copy(r, order);
		order.addProperty("FModifyDate", Store.now());
		JsonObject reply = StubServer.ok();
		reply.add("tabMallOrderInfo", order);
		return reply;
	}

	private static void copy(Request r, JsonObject order) {
		for (String field : ORDER_TEXTS) {
			if (r.get(field) != null) {
				order.addProperty(field, r.get(field));
			}
		}
		for (String field : ORDER_AMOUNTS) {
			if (r.get(field) != null) {
				order.addProperty(field, Double.parseDouble(r.get(field)));
			}
		}
	}

	private static JsonObject unpaidOrder(String userName, String orderId) {
		JsonObject order = StubServer.store().find("orders", "FId", orderId);
		if (order == null || !Store.text(order, "FMember").equals(userName)) {
			return null;
		}
		int status = order.get("FOrderStatus").getAsInt();
		return status >= 1 && status <= 3 ? order : null;
	}

	private static JsonObject addresses(Request r) {
		JsonObject reply = StubServer.ok();
		reply.add("tabMallReceiverInfos", Store.array(StubServer.store().where("addresses", "FMember", r.get("FMember"))));
		return reply;
	}

	/** Adds an address, or changes the one named by FId; a default one makes the others not default. */
	private static JsonObject saveAddress(Request r) {
		String userName = r.get("FMember");
		if (AccountEndpoints.member(userName) == null) {
			return StubServer.fail("用户不存在");
		}
		JsonObject address = r.get("FId") == null ? null : StubServer.store().find("addresses", "FId", r.get("FId"));
		if (address == null) {
			address = new JsonObject();
			address.addProperty("FId", Store.newId());
			address.addProperty("FMember", userName);
			address.addProperty("FCreateDate", Store.now());
			StubServer.store().insert("addresses", address);
		}
		int isDefault = r.num("FIsDefault", 0);
		if (isDefault == 1) {
			for (JsonObject other : StubServer.store().where("addresses", "FMember", userName)) {
				other.addProperty("FIsDefault", 0);
			}
		}
		for (String field : new String[] { "FConsignee", "FAreaName", "FAddress", "FPhone", "FAddressType" }) {
			address.addProperty(field, r.get(field, ""));
		}
		address.addProperty("FIsDefault", isDefault);
		address.addProperty("FModifyDate", Store.now());
		return StubServer.ok();
	}

	/** The areas changed since FTime (from that second on; all without it), and the time to ask from next. */
	private static JsonObject areas(Request r) {
		String since = r.get("FTime", "");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject area : StubServer.store().rows("areas")) {
			if (Store.text(area, "FModifyDate").compareTo(since) >= 0) {
				rows.add(area);
			}
		}
		JsonObject reply = StubServer.ok();
		reply.add("tabAreaInfos", Store.array(rows));
		reply.addProperty("time", Store.now());
		return reply;
	}

	/** Pays an unpaid order from the member's balance. */
	private static JsonObject payFromBalance(Request r) {
		JsonObject order = unpaidOrder(r.get("FMember"), r.get("FOrderId"));
		if (order == null) {
			return StubServer.fail("订单不存在或已支付");
		}
		JsonObject member = AccountEndpoints.member(r.get("FMember"));
		double amount = order.get("FAmountPaid").getAsDouble();
		double balance = member.get("FBalance").getAsDouble();
		if (balance < amount) {
			return StubServer.fail("余额不足");
		}
		member.addProperty("FBalance", Math.round((balance - amount) * 100) / 100.0);
		paid(order);
		return StubServer.ok();
	}

	/** The tables of what an order item buys, by its FProductType: product, package, garden, pre-release. */
	private static final String[] BOUGHT = { "products", "packages", "plantingSchemes", "prereleases" };

	/**
	 * The order paid: each item's quantity is allocated from its stock (a package's from its option
	 * as well, FSchemeType), each package bought becomes one of the member's packages and each
	 * garden one of the member's plots, not yet given a greenhouse.
	 */
	private static void paid(JsonObject order) {
		order.addProperty("FOrderStatus", 5);
		order.addProperty("FPaymentStatus", 1);
		order.addProperty("FExpressStatus", 1);
		order.addProperty("FPayTime", Store.now());
		for (JsonElement element : order.getAsJsonArray("tabMallOrderItems")) {
			JsonObject item = element.getAsJsonObject();
			int type = item.get("FProductType").getAsInt();
			int quantity = item.get("FQuantity").getAsInt();
			JsonObject bought = StubServer.store().find(BOUGHT[type], type == 2 ? "FPlanId" : "FId", Store.text(item, "FProduct"));
			JsonObject option = type == 1 ? StubServer.store().find("packageOrders", "FId", Store.text(item, "FSchemeType")) : null;
			allocate(bought, quantity);
			allocate(option, quantity);
			for (int i = 0; i < quantity; i++) {
				if (type == 1) {
					StubServer.store().insert("myPackages", myPackage(order, bought, option));
				} else if (type == 2) {
					StubServer.store().insert("pengUsers", plot(order, bought));
				}
			}
		}
	}

	private static void allocate(JsonObject row, int quantity) {
		if (row != null) {
			row.addProperty("FAllocatedStock", row.get("FAllocatedStock").getAsInt() + quantity);
		}
	}

	/** A package of the order, delivered with the option's frequency to the order's receiver from its delivery time on. */
	private static JsonObject myPackage(JsonObject order, JsonObject pack, JsonObject option) {
		JsonObject mine = new JsonObject();
		mine.addProperty("FId", Store.newId());
		mine.add("FOrderId", order.get("FId"));
		mine.add("FMember", order.get("FMember"));
		mine.add("FPackageName", pack.get("FName"));
		mine.add("FPackageExplain", pack.get("FPackageExplain"));
		mine.add("FPicUrl", pack.get("FPicUrl"));
		mine.addProperty("FCreateTime", Store.now());
		mine.add("FDistWay", option.get("FDistFreq"));
		mine.add("FDistNum", option.get("FDistNum"));
		mine.addProperty("FDistFreqHad", 0);
		for (String field : new String[] { "FConsignee", "FAreaName", "FAddress", "FPhone", "FShippingTime" }) {
			mine.add(field, order.get(field));
		}
		return mine;
	}

	/** A plot of the garden for the order's member, from now for the garden's cycle, with no greenhouse yet. */
	private static JsonObject plot(JsonObject order, JsonObject scheme) {
		JsonObject plot = new JsonObject();
		plot.addProperty("FPuId", Store.newId());
		plot.addProperty("FPengId", "");
		plot.addProperty("FPengName", "");
		plot.add("FUserId", AccountEndpoints.user(Store.text(order, "FMember")).get("userId"));
		plot.add("FUserName", order.get("FMember"));
		for (String field : new String[] { "FBaseId", "FBaseName", "FCrops", "FPicUrl" }) {
			plot.add(field, scheme.get(field));
		}
		plot.add("FArea", scheme.get("FPlanArea"));
		plot.addProperty("FMinWendu", "");
		plot.addProperty("FMaxWendu", "");
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_MONTH, scheme.get("FCycleTime").getAsInt());
		plot.addProperty("FStartTime", Store.now());
		plot.addProperty("FEndTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
		plot.addProperty("FSchemeType", "待分配");
		plot.add("FSchemeId", scheme.get("FPlanId"));
		return plot;
	}

	/**
	 * Opens a WeChat payment: of the unpaid order FOrderNo, or, with FOrderNo blank, a recharge of
	 * FMoney kept unpaid in "recharges". xml holds the number WeChat is asked to pay.
	 */
	private static JsonObject openPayment(Request r) {
		String userName = r.get("FMember");
		String orderNo = r.get("FOrderNo", "");
		if (orderNo.isEmpty()) {
			JsonObject user = StubServer.store().find("users", "userName", userName);
			double money;
			try {
				money = Double.parseDouble(r.get("FMoney"));
			} catch (RuntimeException e) {
				money = 0;
			}
			if (user == null || money <= 0) {
				return StubServer.fail("充值金额不正确");
			}
			JsonObject recharge = new JsonObject();
			orderNo = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderCount);
			recharge.addProperty("FId", Store.newId());
			recharge.add("FUserId", user.get("userId"));
			recharge.addProperty("FUserName", userName);
			recharge.addProperty("FOrderNo", orderNo);
			recharge.addProperty("FOrderInfo", "余额充值");
			recharge.addProperty("FCreateTime", Store.now());
			recharge.addProperty("FOrderMoney", money);
			recharge.addProperty("FRechargeMoney", money);
			recharge.addProperty("FRechargetypeId", "1");
			recharge.addProperty("FRechargetypeName", "微信支付");
			recharge.addProperty("FHandingFee", 0.0);
			recharge.addProperty("FRechargeStatus", 0);
			StubServer.store().insert("recharges", recharge);
		} else {
			JsonObject order = StubServer.store().find("orders", "FOrderNo", orderNo);
			if (order == null || unpaidOrder(userName, Store.text(order, "FId")) == null) {
				return StubServer.fail("订单不存在或已支付");
			}
		}
		JsonObject reply = StubServer.ok();
		reply.addProperty("xml", orderNo);
		return reply;
	}

	/** WeChat answered paid for the payment FOrderNo: the order is paid, or the recharge credited. */
	private static JsonObject paymentPaid(Request r) {
		String userName = r.get("FMember");
		JsonObject recharge = StubServer.store().find("recharges", "FOrderNo", r.get("FOrderNo"));
		if (recharge != null && userName.equals(Store.text(recharge, "FUserName"))
				&& recharge.get("FRechargeStatus").getAsInt() == 0) {
			JsonObject member = AccountEndpoints.member(userName);
			double balance = member.get("FBalance").getAsDouble() + recharge.get("FRechargeMoney").getAsDouble();
			member.addProperty("FBalance", Math.round(balance * 100) / 100.0);
			recharge.addProperty("FRechargeStatus", 1);
			recharge.addProperty("FRechargeTime", Store.now());
			return StubServer.ok();
		}
		JsonObject order = StubServer.store().find("orders", "FOrderNo", r.get("FOrderNo"));
		if (order == null || unpaidOrder(userName, Store.text(order, "FId")) == null) {
			return StubServer.fail("支付单不存在或已支付");
		}
		paid(order);
		return StubServer.ok();
	}
}
