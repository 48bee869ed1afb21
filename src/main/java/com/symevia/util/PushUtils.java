/*
 * Sends the user name and the push user and channel ids to the server as form fields through
 * HttpUtil.post.
 */
package com.symevia.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送：把用户名和推送的用户ID、频道ID提交到服务器
 */
public class PushUtils {

	public static void commitPushId(String userName, String pushUserId, String pushChannelId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("FUserName", userName);
		params.put("FPushUserId", pushUserId);
		params.put("FPushChannelId", pushChannelId);
		// The anonymous listener overrides nothing, so nothing here acts on the server's reply.
		HttpUtil.post("https://api.shop.example/interface/commitPushId", params, new HttpUtil.HttpPostListener() {
		});
	}
}
