/*
 * Part of the server stand-in (see StubServer): the package, garden and pre-release screens, the
 * encyclopedia and the pages they open.
 */
package com.symevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class DetailEndpoints {
	static void register() {
		StubServer.on("/interface/findPackagebyID", DetailEndpoints::packageById);
		StubServer.on("/interface/getPlantingSchemeById", DetailEndpoints::gardenById);
		StubServer.on("/interface/getPrereleaseById", DetailEndpoints::prereleaseById);
		StubServer.on("/interface/getPrereleaseIndex", DetailEndpoints::prereleaseIndex);
		for (JsonObject page : StubServer.store().rows("pages")) {
			StubServer.page(Store.text(page, "FPath"), DetailEndpoints::page);
		}
		StubServer.page("/interface/findOrderTrace", DetailEndpoints::orderTrace);
	}

	/** A package with its pictures and its delivery options. */
	static JsonObject packageById(Request request) {
		String id = request.get("FId");
		JsonObject pack = StubServer.store().find("packages", "FId", id);
		if (pack == null) {
			return StubServer.fail("套餐不存在");
		}
		JsonObject info = withPictures(pack, id);
		info.add("tabSymeviaPackageOrders", Store.array(byOrder(StubServer.store().where("packageOrders", "FPackageId", id))));
		JsonObject reply = StubServer.ok();
		reply.add("tabSymeviaPackageInfos", info);
		return reply;
	}

	/** A planting scheme (garden) with its pictures. */
	static JsonObject gardenById(Request request) {
		String id = request.get("FPlanId");
		JsonObject scheme = StubServer.store().find("plantingSchemes", "FPlanId", id);
		if (scheme == null) {
			return StubServer.fail("菜园不存在");
		}
		JsonObject reply = StubServer.ok();
		reply.add("tabSymeviaPlantingScheme", withPictures(scheme, id));
		return reply;
	}

	/** A pre-release with its pictures, the products recommended with it and its encyclopedia entry. */
	static JsonObject prereleaseById(Request request) {
		String id = request.get("FId");
		Store store = StubServer.store();
		JsonObject prerelease = store.find("prereleases", "FId", id);
		if (prerelease == null) {
			return StubServer.fail("商品不存在");
		}
		JsonObject info = withPictures(prerelease, id);
		JsonArray recommends = new JsonArray();
		for (JsonObject recommend : byOrder(store.where("recommends", "FPrereleaseId", id))) {
			JsonObject product = store.find("products", "FId", Store.text(recommend, "FProductId"));
			JsonObject row = new JsonObject();
			row.add("FId", product.get("FId"));
			row.add("FName", product.get("FName"));
			row.add("FPicUrl", product.get("FImage"));
			row.add("FItemSpec", product.get("FItemSpec"));
			row.add("FItemPrice", product.get("FPrice"));
			row.add("FOrder", recommend.get("FOrder"));
			recommends.add(row);
		}
		info.add("tabMallProductRecommends", recommends);
		JsonObject wiki = store.find("encyclopedias", "FBusiId", id);
		if (wiki != null) {
			info.add("tabSymeviaFruitEncyclopedias", wiki);
		}
		JsonObject reply = StubServer.ok();
		reply.add("tabMallProductPrerelease", info);
		return reply;
	}

	/**
	 * The pre-releases, newest change first, modified before the FModifyDate cursor (the last row
	 * of the previous page; blank for the first page), pageSize at most; with the pre-release banners.
	 */
	static JsonObject prereleaseIndex(Request request) {
		String cursor = request.get("FModifyDate", "");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : StubServer.store().rows("prereleases")) {
			if (cursor.isEmpty() || Store.text(row, "FModifyDate").compareTo(cursor) < 0) {
				rows.add(row);
			}
		}
		rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "FModifyDate")).reversed());
		JsonObject index = new JsonObject();
		index.add("tabSymeviaIndexTops", Store.array(StubServer.store().where("indexTops", "FBussType", "1")));
		index.add("tabMallProductPrereleases", Store.page(rows, 0, request.num("pageSize", 10)));
		JsonObject reply = StubServer.ok();
		reply.add("TabMallProductPrerelease", index);
		return reply;
	}

	/**
	 * A copy of the row with its pictures (as banners, the large ones, and as detail images), its
	 * score and its review shares (BrowseEndpoints.assess).
	 */
	private static JsonObject withPictures(JsonObject row, String id) {
		List<JsonObject> images = byOrder(StubServer.store().where("productImages", "FBusiId", id));
		JsonArray tops = new JsonArray();
		for (JsonObject image : images) {
			JsonObject top = new JsonObject();
			top.addProperty("FId", id + "-" + Store.text(image, "FOrder"));
			top.add("FTitle", image.get("FTitle"));
			top.add("FPicUrl", image.get("FLarge"));
			tops.add(top);
		}
		JsonObject info = row.deepCopy();
		info.add("tabSymeviaIndexTops", tops);
		info.add("tabMallProductImages", Store.array(images));
		BrowseEndpoints.assess(info, id);
		return info;
	}

	private static List<JsonObject> byOrder(List<JsonObject> rows) {
		rows.sort(Comparator.comparingInt(row -> Integer.parseInt(Store.text(row, "FOrder"))));
		return rows;
	}

	/** A page of the pages table, by its path. */
	static String page(Request request) {
		JsonObject page = StubServer.store().find("pages", "FPath", request.path);
		return html(Store.text(page, "FTitle"), Store.text(page, "FContent"));
	}

	/** The delivery state of an order (FOrderId; FBussId, the package delivery, is not kept apart). */
	static String orderTrace(Request request) {
		JsonObject order = StubServer.store().find("orders", "FId", request.get("FOrderId"));
		if (order == null) {
			return html("物流追踪", "没有该订单的物流信息");
		}
		String[] states = { "新建", "待发货", "已发货", "已签收" };
		String state = Store.text(order, "FExpressStatus");
		String deliveryNo = Store.text(order, "FDeliveryNo");
		return html("物流追踪", "订单 " + Store.text(order, "FOrderNo") + "：" + states[state == null ? 0 : Integer.parseInt(state)]
				+ (deliveryNo == null ? "" : "，快递单号 " + deliveryNo));
	}

	private static String html(String title, String content) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1><p>" + content + "</p></body></html>";
	}
}
