/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. Every
 * method reads it again on each call, and a missing manager or no active network counts as not
 * connected. netState is an alias of isNetworkAvalibleService.
 */
package com.symevia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null here reaches each caller's null check, which then returns false.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** 是否有可用网络 */
	public static boolean isNetworkAvalibleService(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/** 是否有可用网络 */
	public static boolean netState(Context context) {
		return isNetworkAvalibleService(context);
	}

	/** 当前是否为WIFI连接 */
	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Needs both a connection and the matching type; e.g. a connected mobile network makes
		// isWifi false and IsMobileNetConnect true, and types such as ethernet satisfy neither.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 当前是否为移动网络连接 */
	public static boolean IsMobileNetConnect(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
