/*
 * Stand-in for the umeng analytics agent (not served by Maven Central). Analytics is not rebuilt:
 * every call does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void openActivityDurationTrack(boolean enabled) {
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
	}
}
