/*
 * Checks the running platform level against Android 4.0 (API 14) and returns true on that level
 * and above.
 */
package com.symevia.util;

import android.os.Build;

/**
 * 系统版本
 */
public class AndroidUtil {

	/** Android 4.0及以上 */
	public static boolean isICSOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
}
