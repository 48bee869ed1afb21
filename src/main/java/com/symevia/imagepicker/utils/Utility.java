/*
 * Static shortcut for a short Toast with the given text, used by the picture wall when the limit
 * is reached.
 */
package com.symevia.imagepicker.utils;

import android.content.Context;
import android.widget.Toast;

public class Utility {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
