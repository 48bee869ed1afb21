package com.symevia.imagepicker.utils;

import android.content.res.Resources;

/**
 * Screen size in pixels, read from the system display metrics.
 */
public class ScreenUtils {

	public static int getScreenW() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenH() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
}
