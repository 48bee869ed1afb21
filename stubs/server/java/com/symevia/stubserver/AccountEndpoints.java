/*
 * Part of the server stand-in (see StubServer): login, registration, passwords, profile, third-party
 * accounts, feedback and base joining, the account numbers (getUserAccountInfo), and the install
 * package the version check names.
 */
package com.symevia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class AccountEndpoints {
	static void register() {
		StubServer.on("/interface/getUserAccountInfo", AccountEndpoints::accountInfo);
		StubServer.on("/interface/userLogin_json", AccountEndpoints::login);
		StubServer.on("/interface/commitPushId", AccountEndpoints::commitPushId);
		StubServer.on("/interface/checkUsername", AccountEndpoints::checkUsername);
		StubServer.on("/interface/register", AccountEndpoints::register);
		StubServer.on("/interface/updatePassword", AccountEndpoints::updatePassword);
		StubServer.on("/interface/changePassword", AccountEndpoints::changePassword);
		StubServer.on("/interface/updateUserInfo", AccountEndpoints::updateUserInfo);
		StubServer.on("/interface/thirdPartyUserLogin", AccountEndpoints::thirdLogin);
		StubServer.on("/interface/thirdPartyUserRegister", AccountEndpoints::thirdRegister);
		StubServer.on("/interface/thirdPartyUserBind", AccountEndpoints::thirdBind);
		StubServer.on("/interface/suggest", AccountEndpoints::suggest);
		StubServer.on("/interface/joinBase", AccountEndpoints::joinBase);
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
		JsonObject user = user(userName);
		return user == null ? null : user.getAsJsonObject("tabMallMemberInfo");
	}

	static JsonObject user(String userName) {
		return StubServer.store().find("users", "userName", userName);
	}

	/** The user as the app keeps it: node sysUserLogin. */
	static JsonObject userReply(JsonObject user) {
		JsonObject reply = StubServer.ok();
		reply.add("sysUserLogin", user);
		return reply;
	}

	/** Name and password digest (loginPassword) must match. */
	static JsonObject login(Request request) {
		JsonObject user = user(request.get("userName"));
		if (user == null || !Store.text(user, "loginPassword").equals(request.get("password"))) {
			return StubServer.fail("用户名或密码错误");
		}
		return userReply(user);
	}

	static JsonObject commitPushId(Request request) {
		JsonObject user = user(request.get("FUserName"));
		if (user == null) {
			return StubServer.fail("用户不存在");
		}
		user.addProperty("FPushUserId", request.get("FPushUserId"));
		user.addProperty("FPushChannelId", request.get("FPushChannelId"));
		return StubServer.ok();
	}

	/** A free name and an invitation code that is some member's FCode; null when both hold. */
	static JsonObject refusal(String userName, String code) {
		if (user(userName) != null) {
			return StubServer.fail("该手机号已注册");
		}
		for (JsonObject user : StubServer.store().rows("users")) {
			if (code != null && code.equals(Store.text(user.getAsJsonObject("tabMallMemberInfo"), "FCode"))) {
				return null;
			}
		}
		return StubServer.fail("邀请码无效");
	}

	static JsonObject checkUsername(Request request) {
		JsonObject refusal = refusal(request.get("username"), request.get("FRegistrtionCode"));
		return refusal != null ? refusal : StubServer.ok();
	}

	static JsonObject register(Request request) {
		JsonObject refusal = refusal(request.get("userName"), request.get("FRegistrtionCode"));
		if (refusal != null) {
			return refusal;
		}
		JsonObject user = newUser(request.get("userName"), request.get("loginPassword"));
		user.addProperty("FRegistrtionCode", request.get("FRegistrtionCode"));
		return userReply(user);
	}

	/** A new user with an empty profile and a member record with its own invitation code. */
	static JsonObject newUser(String userName, String passwordDigest) {
		JsonObject member = new JsonObject();
		member.addProperty("FMobile", userName);
		member.addProperty("FCode", Store.newId().substring(0, 6).toUpperCase());
		member.addProperty("FPoint", 0);
		member.addProperty("FBalance", 0.0);
		member.addProperty("FCouponCount", 0);
		JsonObject user = new JsonObject();
		user.addProperty("userId", Store.newId());
		user.addProperty("userName", userName);
		user.addProperty("loginPassword", passwordDigest);
		user.addProperty("nickName", "");
		user.addProperty("mobile", userName);
		user.addProperty("email", "");
		user.addProperty("picUrl", "");
		user.addProperty("signName", "");
		user.add("tabMallMemberInfo", member);
		StubServer.store().insert("users", user);
		return user;
	}

	/** A forgotten password set anew (the phone was checked by SMS). */
	static JsonObject updatePassword(Request request) {
		JsonObject user = user(request.get("username"));
		if (user == null) {
			return StubServer.fail("该手机号未注册");
		}
		user.addProperty("loginPassword", request.get("password"));
		return StubServer.ok();
	}

	/** The app sends the new digest as "newPasspord". */
	static JsonObject changePassword(Request request) {
		JsonObject user = user(request.get("username"));
		if (user == null || !Store.text(user, "loginPassword").equals(request.get("oldPassword"))) {
			return StubServer.fail("原密码错误");
		}
		user.addProperty("loginPassword", request.get("newPasspord"));
		return StubServer.ok();
	}

	/** Sets the profile fields sent (nickName, mobile, email, signName). */
	static JsonObject updateUserInfo(Request request) {
		JsonObject user = user(request.get("userName"));
		if (user == null) {
			return StubServer.fail("用户不存在");
		}
		for (String field : new String[] { "nickName", "mobile", "email", "signName" }) {
			if (request.get(field) != null) {
				user.addProperty(field, request.get(field));
			}
		}
		return userReply(user);
	}

	/** The binding of a platform's account (FThirdId of FThirdType), or null. */
	static JsonObject binding(Request request) {
		for (JsonObject row : StubServer.store().where("thirdParties", "FThirdId", request.get("FThirdId"))) {
			if (row.get("FThirdType").getAsString().equals(request.get("FThirdType"))) {
				return row;
			}
		}
		return null;
	}

	/** Keeps the platform's account bound to the user, replacing an earlier binding of it. */
	static void bind(Request request, String userName) {
		JsonObject row = binding(request);
		if (row == null) {
			row = new JsonObject();
			row.addProperty("FThirdpartyId", Store.newId());
			row.addProperty("FCreateTime", Store.now());
			StubServer.store().insert("thirdParties", row);
		}
		for (String field : new String[] { "FThirdId", "FThirdName", "FThirdType", "FAccessToken", "FExpiresIn" }) {
			row.addProperty(field, request.get(field));
		}
		row.addProperty("FUserName", userName);
	}

	/** The bound user, read by the app from the root, and as node sysUserLogin for the next start. */
	static JsonObject thirdLogin(Request request) {
		JsonObject row = binding(request);
		if (row == null) {
			return StubServer.fail("该账号尚未注册");
		}
		JsonObject user = user(Store.text(row, "FUserName"));
		JsonObject reply = userReply(user);
		for (Map.Entry<String, JsonElement> field : user.entrySet()) {
			reply.add(field.getKey(), field.getValue());
		}
		return reply;
	}

	static JsonObject thirdRegister(Request request) {
		if (user(request.get("FUserName")) != null) {
			return StubServer.fail("该手机号已注册");
		}
		JsonObject user = newUser(request.get("FUserName"), request.get("FPassword"));
		bind(request, request.get("FUserName"));
		return userReply(user);
	}

	/** Binds to an existing account whose password digest is sent. */
	static JsonObject thirdBind(Request request) {
		JsonObject user = user(request.get("FUserName"));
		if (user == null || !Store.text(user, "loginPassword").equals(request.get("FPassword"))) {
			return StubServer.fail("用户名或密码错误");
		}
		bind(request, request.get("FUserName"));
		return userReply(user);
	}

	static JsonObject suggest(Request request) {
		return keep("feedbacks", request, "FUserName", "FMobile", "FEmail", "FFeedbackContent", "FVersionsType",
				"FVersionsNumber", "FSystemInfo");
	}

	static JsonObject joinBase(Request request) {
		return keep("baseJoins", request, "FComName", "FName", "FPhone", "FContent", "FLocation");
	}

	/** A new row of the fields sent, with its id and time. */
	static JsonObject keep(String table, Request request, String... fields) {
		JsonObject row = new JsonObject();
		row.addProperty("FId", Store.newId());
		for (String field : fields) {
			row.addProperty(field, request.get(field));
		}
		row.addProperty("FTimeStamp", Store.now());
		StubServer.store().insert(table, row);
		return StubServer.ok();
	}

	/** An install package the version check names: a small file made here. */
	static byte[] apk(String path) {
		return ("stand-in package " + path + "\n").getBytes(StandardCharsets.UTF_8);
	}
}
