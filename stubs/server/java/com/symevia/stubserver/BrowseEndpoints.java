/*
 * Part of the server stand-in (see StubServer): categories, product lists, search, the detail screens, reviews.
 */
package com.symevia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

class BrowseEndpoints {
	static void register() {
		StubServer.on("/interface/getProductCategory4Child", BrowseEndpoints::categories);
		StubServer.on("/interface/findPackageInfo", BrowseEndpoints::packages);
		StubServer.on("/interface/findPlantingSchemeTop", BrowseEndpoints::gardens);
		StubServer.on("/interface/findProductInfoList", BrowseEndpoints::products);
		StubServer.on("/interface/getProductById", BrowseEndpoints::product);
		StubServer.on("/interface/getReview", BrowseEndpoints::reviews);
		StubServer.on("/interface/makeAttention", BrowseEndpoints::follow);
	}

	/** Every category; the app sorts them into levels by FTreePath. */
	static JsonObject categories(Request request) {
		JsonObject reply = StubServer.ok();
		reply.add("tabMallProductCategoryChilds", Store.array(StubServer.store().rows("categories")));
		return reply;
	}

	/** A page of the packages. */
	static JsonObject packages(Request request) {
		JsonObject reply = StubServer.ok();
		reply.add("tabSymeviaPackageInfos", Store.page(StubServer.store().rows("packages"), request.num("num", 0), request.num("pageSize", 10)));
		return reply;
	}

	/** The bases and a page of the planting schemes. */
	static JsonObject gardens(Request request) {
		JsonObject reply = StubServer.ok();
		reply.add("tabSymeviaBaseInfos", Store.array(StubServer.store().rows("bases")));
		reply.add("tabSymeviaPlantingSchemes", Store.page(StubServer.store().rows("plantingSchemes"), request.num("num", 0), request.num("pageSize", 10)));
		return reply;
	}

	/**
	 * A page of the products of a category (all when none is given), ordered by the column asked
	 * for (f_price is the field FPrice) in the direction asked for.
	 */
	static JsonObject products(Request request) {
		String category = request.get("FProductCategoryId", null);
		List<JsonObject> rows = category == null ? StubServer.store().rows("products")
				: StubServer.store().where("products", "FProductCategoryId", category);
		String order = request.get("orderField", null);
		if (order != null) {
			StringBuilder field = new StringBuilder();
			for (String part : order.split("_")) {
				field.append(part.isEmpty() ? "" : Character.toUpperCase(part.charAt(0)) + part.substring(1));
			}
			Comparator<JsonObject> by = Comparator.comparing(row -> row.get(field.toString()), BrowseEndpoints::compare);
			rows.sort("desc".equalsIgnoreCase(request.get("orderDirection")) ? by.reversed() : by);
		}
		JsonObject reply = StubServer.ok();
		reply.add("tabMallProductInfos", Store.page(rows, request.num("num", 0), request.num("pageSize", 10)));
		return reply;
	}

	private static int compare(JsonElement a, JsonElement b) {
		if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) {
			return Boolean.compare(a != null && !a.isJsonNull(), b != null && !b.isJsonNull());
		}
		if (a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
			return Double.compare(a.getAsDouble(), b.getAsDouble());
		}
		return a.getAsString().compareTo(b.getAsString());
	}

	/** One product with its pictures, its score and its shares (see assess). */
	static JsonObject product(Request request) {
		JsonObject found = StubServer.store().find("products", "FId", request.get("FId"));
		if (found == null) {
			return StubServer.fail("商品不存在");
		}
		JsonObject product = found.deepCopy();
		product.add("tabMallProductImages", Store.array(StubServer.store().where("productImages", "FProduct", request.get("FId"))));
		assess(product, request.get("FId"));
		JsonObject reply = StubServer.ok();
		reply.add("tabMallProductInfo", product);
		return reply;
	}

	/**
	 * Sets the row's score and its good (4-5), normal (3) and bad (1-2) shares in percent from the
	 * reviews of the product, package, garden or pre-release id.
	 */
	static void assess(JsonObject row, String id) {
		List<JsonObject> reviews = StubServer.store().where("reviews", "FProduct", id);
		int good = 0, normal = 0, bad = 0, total = 0;
		for (JsonObject review : reviews) {
			int score = review.get("FScore").getAsInt();
			total += score;
			if (score >= 4) {
				good++;
			} else if (score == 3) {
				normal++;
			} else {
				bad++;
			}
		}
		int count = Math.max(reviews.size(), 1);
		row.addProperty("FAssessGood", good * 100 / count);
		row.addProperty("FAssessNormal", normal * 100 / count);
		row.addProperty("FAssessBad", bad * 100 / count);
		row.addProperty("FScore", reviews.isEmpty() ? "" : String.valueOf((float) total / reviews.size()));
	}

	/** A page of the reviews of a product, newest first. */
	static JsonObject reviews(Request request) {
		List<JsonObject> rows = StubServer.store().where("reviews", "FProduct", request.get("FProductId"));
		rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "FCreateDate")).reversed());
		JsonObject reply = StubServer.ok();
		reply.add("tabMallReviewInfos", Store.page(rows, request.num("num", 0), request.num("pageSize", 10)));
		return reply;
	}

	/** Stores that a user follows a product, package, garden or pre-release; once only. */
	static JsonObject follow(Request request) {
		for (JsonObject row : StubServer.store().where("attentions", "FUserName", request.get("FUserName"))) {
			if (row.get("FBusiId").getAsString().equals(request.get("FBusiId"))) {
				return StubServer.fail("已关注");
			}
		}
		JsonObject row = new JsonObject();
		for (String field : new String[] { "FId", "FBusiId", "FBusiName", "FBusiPic", "TType", "FProductSpec", "FUserName" }) {
			row.addProperty(field, request.get(field));
		}
		row.addProperty("FTime", Store.now());
		StubServer.store().insert("attentions", row);
		return StubServer.ok();
	}
}
