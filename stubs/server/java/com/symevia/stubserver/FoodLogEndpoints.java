/*
 * Part of the server stand-in (see StubServer): the food log: records, pictures.
 */
package com.symevia.stubserver;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Collections;
import java.util.List;

class FoodLogEndpoints {
	static void register() {
		StubServer.on("/interface/findFoodRecords", request -> records(request, StubServer.store().rows("foodRecords")));
		StubServer.on("/interface/findFoodRecords4Member",
				request -> records(request, StubServer.store().where("foodRecords", "FMember", request.get("FMember"))));
		StubServer.on("/interface/upload_file_pic", FoodLogEndpoints::uploadPicture);
		StubServer.on("/interface/saveFoodRecords", FoodLogEndpoints::saveRecord);
	}

	/** A page of the records, newest first (the later one first within a second). */
	static JsonObject records(Request request, List<JsonObject> rows) {
		Collections.reverse(rows);
		rows.sort((a, b) -> Store.text(b, "FTime").compareTo(Store.text(a, "FTime")));
		JsonObject reply = StubServer.ok();
		reply.add("tabSymeviaFoodRecordss", Store.page(rows, request.num("num", 0), request.num("pageSize", 10)));
		return reply;
	}

	/** One picture of a post to come (FId: a food record, or a review), kept with its bytes as an accessory row. */
	static JsonObject uploadPicture(Request request) {
		byte[] bytes = request.files.get("p");
		if (bytes == null || request.get("FId") == null) {
			return StubServer.fail("没有图片");
		}
		String name = request.fileNames.get("p");
		String id = Store.newId();
		JsonObject picture = new JsonObject();
		picture.addProperty("FId", id);
		picture.addProperty("FPostId", request.get("FId"));
		picture.addProperty("FOldName", name);
		picture.addProperty("FNewName", id + name.substring(Math.max(0, name.lastIndexOf('.'))));
		picture.addProperty("FUrl", "upload/foodlog/" + Store.text(picture, "FNewName"));
		picture.addProperty("FIndex", request.get("FIndex", "1"));
		picture.addProperty("FSize", String.valueOf(bytes.length));
		picture.addProperty("FUserId", request.get("FUserId"));
		picture.addProperty("FUserName", request.get("FUserName"));
		picture.addProperty("FCreateTime", Store.now());
		picture.addProperty("FData", Base64.getEncoder().encodeToString(bytes));
		StubServer.store().insert("pictures", picture);
		JsonObject reply = StubServer.ok();
		reply.add("FUrl", picture.get("FUrl"));
		return reply;
	}

	/** The bytes of the picture uploaded to the path ("/" and its FUrl), or null when none was. */
	static byte[] uploaded(String path) {
		JsonObject picture = StubServer.store().find("pictures", "FUrl", path.substring(1));
		String data = picture == null ? null : Store.text(picture, "FData");
		return data == null ? null : Base64.getDecoder().decode(data);
	}

	/** The record of a known user: the text sent as FContent is kept as FCentent, the user as FMember. */
	static JsonObject saveRecord(Request request) {
		JsonObject user = StubServer.store().find("users", "userName", request.get("FUserName"));
		if (user == null) {
			return StubServer.fail("用户不存在");
		}
		String picture = "";
		for (JsonObject row : StubServer.store().where("pictures", "FPostId", request.get("FId"))) {
			if (picture.isEmpty() || "1".equals(Store.text(row, "FIndex"))) {
				picture = Store.text(row, "FUrl");
			}
		}
		JsonObject record = new JsonObject();
		record.addProperty("FId", request.get("FId"));
		record.addProperty("FUserId", Store.text(user, "userId"));
		record.addProperty("FMember", Store.text(user, "userName"));
		record.addProperty("FUserName", Store.text(user, "nickName"));
		record.addProperty("FTime", Store.now());
		record.addProperty("FTimeStamp", Store.now());
		record.addProperty("FCentent", request.get("FContent"));
		record.addProperty("FStatus", "1");
		record.addProperty("FPicUrl", picture);
		StubServer.store().insert("foodRecords", record);
		return StubServer.ok();
	}
}
