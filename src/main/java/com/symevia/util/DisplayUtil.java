/*
 * Returns the screen width in pixels as the context's resources report it, which follows the
 * current orientation.
 */
package com.symevia.util;

import android.content.Context;

/**
 * 显示尺寸
 */
public class DisplayUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
