/*
 * Stand-in for ShareSDK (not served by Maven Central). Sign-in and sharing are not rebuilt: see
 * Platform.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	/** name is a platform's NAME, e.g. QQ.NAME */
	public static Platform getPlatform(Context context, String name) {
		return new Platform(context, name);
	}
}
