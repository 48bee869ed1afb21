/*
 * Holds one shared DisplayMetrics. It starts as the system's metrics and is replaced by the
 * activity's display metrics once initScreen runs. Width, height and dp conversion all read that
 * shared value.
 */
package com.symevia.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

	private static DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

	/** 用界面所在屏幕的尺寸 */
	public static void initScreen(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		dm = metrics;
	}

	public static int getScreenW() {
		return dm.widthPixels;
	}

	public static int getScreenH() {
		return dm.heightPixels;
	}

	public static int dp2px(float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 dp at density 1.5 is
		// 4.5, plus 0.5 gives 5.
		return (int) (dp * dm.density + 0.5f);
	}
}
