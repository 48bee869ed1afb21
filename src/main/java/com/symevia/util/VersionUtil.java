/*
 * Reads the installed app's own package info and returns its version code and name in a map under
 * the keys versionCode and curVersionName.
 */
package com.symevia.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前安装的版本
 */
public class VersionUtil {

	private Context context;

	public VersionUtil(Context context) {
		this.context = context;
	}

	/** versionCode和curVersionName */
	public Map<String, String> getCurrentVersion() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// versionCode is turned into text, e.g. 12 becomes "12", so both values fit the map's
			// String type.
			map.put("versionCode", info.versionCode + "");
			map.put("curVersionName", info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// On failure the exception is only logged and the map comes back empty, so callers
			// must handle missing keys.
			e.printStackTrace();
		}
		return map;
	}
}
