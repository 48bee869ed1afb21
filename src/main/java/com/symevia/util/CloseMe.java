/*
 * Static list of open activities shared across the app. remove drops the first equal entry, so
 * adding the same activity twice keeps two entries until it is removed twice.
 */
package com.symevia.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 打开中的界面
 */
public class CloseMe {

	private static List<Activity> activities = new LinkedList<Activity>();

	public static void add(Activity activity) {
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}
}
