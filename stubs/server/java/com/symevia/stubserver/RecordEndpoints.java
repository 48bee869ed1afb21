/*
 * Part of the server stand-in (see StubServer): orders, packages, reviews written, follows, points, recharges, farm and camera.
 * An order's FOrderStatus: 1 to 3 unpaid (unfinished), -1 cancelled, any other finished (paid: 5 on its way, 6 refunding, 8 refunded).
 */
package com.symevia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class RecordEndpoints {
	static void register() {
		StubServer.on("/interface/findOrderInfoList4finish", request -> orders(request, "finish", "tabMallOrderInfoSuccessList"));
		StubServer.on("/interface/findOrderInfoList4Unfinish", request -> orders(request, "unfinish", "tabMallOrderInfoFailList"));
		StubServer.on("/interface/findOrderInfoList4Cancel", request -> orders(request, "cancel", "tabMallOrderInfoCancelList"));
		StubServer.on("/interface/findOrderItemList", RecordEndpoints::orderItems);
		StubServer.on("/interface/cancelOrderInfo", RecordEndpoints::cancelOrder);
		StubServer.on("/interface/findMyPackageList", request -> list(request, "myPackages", "FMember", "FMember", "FCreateTime", "tabMallMyPackages"));
		StubServer.on("/interface/updateMyPackageDistInfo", RecordEndpoints::updatePackage);
		StubServer.on("/interface/findOrderInfoList4Evaluate", RecordEndpoints::toReview);
		StubServer.on("/interface/getReviewList", request -> list(request, "reviews", "FMember", "FMember", "FCreateDate", "tabMallReviewInfos"));
		StubServer.on("/interface/publishReview", RecordEndpoints::publishReview);
		StubServer.on("/interface/myAttention", request -> list(request, "attentions", "FUserName", "FUserName", "FTime", "tabSymeviaAttentionInfos"));
		StubServer.on("/interface/CancelAttention", RecordEndpoints::cancelAttention);
		StubServer.on("/interface/getPointFollow", request -> list(request, "pointFollows", "FMember", "FMember", "FCreateDate", "tabMallPointFollows"));
		StubServer.on("/interface/findRechargeInfoListByUserName", RecordEndpoints::recharges);
		StubServer.on("/interface/findMySchemeList", request -> list(request, "pengUsers", "FMember", "FUserName", "FStartTime", "tabSymeviaPengUsers"));
		StubServer.on("/interface/getBases", request -> whole("bases", "tabSymeviaBaseInfos"));
		StubServer.on("/interface/getPengs", request -> whole(StubServer.store().where("pengs", "FBaseId", request.get("FBaseId")), "tabSymeviaPengInfos"));
		StubServer.on("/interface/getDevices", request -> whole(StubServer.store().where("devices", "FPengId", request.get("FPengId")), "tabSymeviaDeviceInfos"));
		StubServer.on("/interface/deviceQuestion", RecordEndpoints::deviceQuestion);
	}

	/** Which list an order's status puts it in. */
	static String state(JsonObject order) {
		int status = order.get("FOrderStatus").getAsInt();
		return status >= 1 && status <= 3 ? "unfinish" : status == -1 ? "cancel" : "finish";
	}

	/** The member's orders in one state, newest first, paged. */
	static JsonObject orders(Request request, String state, String node) {
		List<JsonObject> orders = new ArrayList<JsonObject>();
		for (JsonObject order : newestFirst(StubServer.store().where("orders", "FMember", request.get("FMember")), "FCreateDate")) {
			if (state.equals(state(order))) {
				orders.add(order);
			}
		}
		return list(request, orders, node);
	}

	/** The items of the order FOrders. */
	static JsonObject orderItems(Request request) {
		JsonObject order = StubServer.store().find("orders", "FId", request.get("FOrders"));
		if (order == null) {
			return StubServer.fail("订单不存在");
		}
		JsonObject reply = StubServer.ok();
		reply.add("tabMallOrderItem", order.get("tabMallOrderItems"));
		return reply;
	}

	/** An unpaid order becomes cancelled. */
	static JsonObject cancelOrder(Request request) {
		JsonObject order = StubServer.store().find("orders", "FId", request.get("FOrders"));
		if (order == null || !"unfinish".equals(state(order))) {
			return StubServer.fail("订单不能取消");
		}
		order.addProperty("FOrderStatus", -1);
		order.addProperty("FModifyDate", Store.now());
		return StubServer.ok();
	}

	/** A package's delivery: receiver, address and the next delivery time, as far as sent. */
	static JsonObject updatePackage(Request request) {
		JsonObject pack = StubServer.store().find("myPackages", "FId", request.get("FId"));
		if (pack == null) {
			return StubServer.fail("套餐不存在");
		}
		for (String field : new String[] { "FConsignee", "FAreaName", "FAddress", "FPhone", "FZipCode", "FShippingTime" }) {
			if (request.get(field) != null) {
				pack.addProperty(field, request.get(field));
			}
		}
		return StubServer.ok();
	}

	/** The items of the member's finished orders not yet reviewed. */
	static JsonObject toReview(Request request) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject order : newestFirst(StubServer.store().where("orders", "FMember", request.get("FMember")), "FCreateDate")) {
			if ("finish".equals(state(order))) {
				for (JsonElement item : order.getAsJsonArray("tabMallOrderItems")) {
					if (!"1".equals(Store.text(item.getAsJsonObject(), "FEvaluate"))) {
						items.add(item.getAsJsonObject());
					}
				}
			}
		}
		return list(request, items, "tabMallOrderItems");
	}

	/** A review of an order item, with the pictures uploaded under its FId (FoodLogEndpoints.uploadPicture); the item leaves the list to review. */
	static JsonObject publishReview(Request request) {
		JsonObject review = new JsonObject();
		for (String field : new String[] { "FId", "FProduct", "FContent", "FItemId", "FMember", "FOrders" }) {
			review.addProperty(field, request.get(field));
		}
		review.addProperty("FScore", request.num("FScore", 0));
		review.addProperty("FProductType", request.num("FProductType", 0));
		review.addProperty("FIsShow", "1");
		review.addProperty("FCreateDate", Store.now());
		List<JsonObject> pictures = StubServer.store().where("pictures", "FPostId", request.get("FId"));
		pictures.sort(Comparator.comparingInt(picture -> picture.get("FIndex").getAsInt()));
		review.add("tabBbsUserAccessorys", Store.array(pictures));
		StubServer.store().insert("reviews", review);
		JsonObject order = StubServer.store().find("orders", "FId", request.get("FOrders"));
		if (order != null) {
			for (JsonElement item : order.getAsJsonArray("tabMallOrderItems")) {
				if (request.get("FItemId", "").equals(Store.text(item.getAsJsonObject(), "FId"))) {
					item.getAsJsonObject().addProperty("FEvaluate", 1);
				}
			}
		}
		return StubServer.ok();
	}

	/** The user's completed recharges (FRechargeStatus 1), newest first, paged. */
	static JsonObject recharges(Request request) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject recharge : newestFirst(StubServer.store().where("recharges", "FUserName", request.get("FUserName")), "FRechargeTime")) {
			if (recharge.get("FRechargeStatus").getAsInt() == 1) {
				rows.add(recharge);
			}
		}
		return list(request, rows, "tabMallRechargeInfoList");
	}

	/** The user's follow record FId goes. */
	static JsonObject cancelAttention(Request request) {
		JsonObject attention = StubServer.store().find("attentions", "FId", request.get("FId"));
		if (attention == null || !request.get("FUserName", "").equals(Store.text(attention, "FUserName"))) {
			return StubServer.fail("没有这条关注");
		}
		StubServer.store().delete("attentions", "FId", request.get("FId"));
		return StubServer.ok();
	}

	/** A problem the camera screen found with a greenhouse's device, kept for the staff. */
	static JsonObject deviceQuestion(Request request) {
		JsonObject question = new JsonObject();
		question.addProperty("FId", Store.newId());
		for (String field : new String[] { "FPengId", "FDeviceId", "FBaseId", "FBaseName", "FDeviceName", "FDeviceQuestion" }) {
			question.addProperty(field, request.get(field));
		}
		question.addProperty("FTime", Store.now());
		StubServer.store().insert("deviceQuestions", question);
		return StubServer.ok();
	}

	/** The rows of a table whose field holds the request's parameter, newest first by a date field, paged. */
	static JsonObject list(Request request, String table, String param, String field, String date, String node) {
		return list(request, newestFirst(StubServer.store().where(table, field, request.get(param)), date), node);
	}

	/** The page of the rows that the request's num and pageSize name. */
	static JsonObject list(Request request, List<JsonObject> rows, String node) {
		JsonObject reply = StubServer.ok();
		reply.add(node, Store.page(rows, request.num("num", 0), request.num("pageSize", 10)));
		return reply;
	}

	static JsonObject whole(String table, String node) {
		return whole(StubServer.store().rows(table), node);
	}

	static JsonObject whole(List<JsonObject> rows, String node) {
		JsonObject reply = StubServer.ok();
		reply.add(node, Store.array(rows));
		return reply;
	}

	/** Rows by a "yyyy-MM-dd HH:mm:ss" field, newest first (the text sorts as the date); rows without it last. */
	static List<JsonObject> newestFirst(List<JsonObject> rows, String date) {
		List<JsonObject> sorted = new ArrayList<JsonObject>(rows);
		sorted.sort(Comparator.comparing((JsonObject row) -> Store.text(row, date) == null ? "" : Store.text(row, date)).reversed());
		return sorted;
	}
}
