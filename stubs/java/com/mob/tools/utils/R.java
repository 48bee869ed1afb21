/*
 * Stand-in for the resource helper of the mob tools library (not served by Maven Central): looks a
 * resource up by name in the app's own resources.
 */
package com.mob.tools.utils;

import android.content.Context;

public class R {

	/** the id of the app's string resource of that name, 0 if there is none */
	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
