/*
 * Part of the server stand-in (see StubServer): login, registration, passwords, profile, settings,
 * and the account numbers (getUserAccountInfo).
 */
package com.symevia.stubserver;

import com.google.gson.JsonObject;

class AccountEndpoints {
	static void register() {
		StubServer.on("/interface/getUserAccountInfo", AccountEndpoints::accountInfo);
	}

	/** The member's coupons not yet used, points and balance. */
	static JsonObject accountInfo(Request request) {
		JsonObject member = member(request.get("FMember"));
		if (member == null) {
			return StubServer.fail("用户不存在");
		}
		int coupons = 0;
		for (JsonObject coupon : StubServer.store().where("coupons", "FMember", request.get("FMember"))) {
			if ("0".equals(Store.text(coupon, "FIsUsed"))) {
				coupons++;
			}
		}
		JsonObject reply = StubServer.ok();
		reply.addProperty("FCouponCount", coupons);
		reply.add("FPoint", member.get("FPoint"));
		reply.add("FBalance", member.get("FBalance"));
		return reply;
	}

	/** The member record (tabMallMemberInfo) of a user, or null when there is no such user. */
	static JsonObject member(String userName) {
		JsonObject user = StubServer.store().find("users", "userName", userName);
		return user == null ? null : user.getAsJsonObject("tabMallMemberInfo");
	}
}
