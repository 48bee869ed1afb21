/*
 * Part of the server stand-in (see StubServer): the home tab (findIndexList, findIndexProductItem)
 * and the version check.
 */
package com.symevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeEndpoints {
	static void register() {
		StubServer.on("/interface/findIndexList", HomeEndpoints::indexList);
		StubServer.on("/interface/findIndexProductItem", HomeEndpoints::indexItems);
		StubServer.on("/interface/version", HomeEndpoints::version);
	}

	/** Banners, functions, the packages on sale and the garden of the home tab, with the title bar colour. */
	static JsonObject indexList(Request request) {
		Store store = StubServer.store();
		JsonArray packages = new JsonArray();
		for (JsonObject pack : store.rows("packages")) {
			JsonObject row = new JsonObject();
			for (String field : new String[] { "FId", "FName", "FPicUrl", "FOrder" }) {
				row.add(field, pack.get(field));
			}
			packages.add(row);
		}
		JsonObject info = new JsonObject();
		info.add("tabSymeviaIndexTop", Store.array(store.rows("indexTops")));
		info.add("tabSymeviaIndexFunctions", Store.array(store.rows("indexFunctions")));
		info.add("tabSymeviaIndexPackages", packages);
		info.add("tabSymeviaIndexGarden", Store.array(store.rows("indexGardens")));
		JsonObject reply = StubServer.ok();
		reply.add("tabSymeviaIndexInfo", info);
		JsonObject color = store.rows("indexColor").get(0);
		for (String part : new String[] { "red", "green", "blue" }) {
			reply.add(part, color.get(part));
		}
		return reply;
	}

	/** The home items after the cursor num (an item's FOrder), pageSize at most. */
	static JsonObject indexItems(Request request) {
		int after = request.num("num", 0);
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject item : StubServer.store().rows("indexItems")) {
			if (item.get("FOrder").getAsInt() > after) {
				items.add(item);
			}
		}
		items.sort(Comparator.comparingInt(item -> item.get("FOrder").getAsInt()));
		JsonObject reply = StubServer.ok();
		reply.add("tabSymeviaIndexItems", Store.page(items, 0, request.num("pageSize", 10)));
		return reply;
	}

	/** The newest version of the client type asked for. */
	static JsonObject version(Request request) {
		int client = request.num("client", 3);
		JsonObject newest = null;
		for (JsonObject version : StubServer.store().rows("appVersions")) {
			if (version.get("FVersionsType").getAsInt() == client
					&& (newest == null || version.get("FVersionsCode").getAsInt() > newest.get("FVersionsCode").getAsInt())) {
				newest = version;
			}
		}
		if (newest == null) {
			return StubServer.fail("没有版本信息");
		}
		JsonObject reply = StubServer.ok();
		reply.add("tabAppVersionsInfo", newest);
		return reply;
	}
}
