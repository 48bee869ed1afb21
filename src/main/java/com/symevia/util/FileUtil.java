/*
 * Returns the absolute path of a pic folder inside the app's private files directory, creating it
 * and any missing parents first.
 */
package com.symevia.util;

import android.content.Context;

import java.io.File;

/**
 * 文件目录
 */
public class FileUtil {

	/** 保存图片的目录，不存在时创建 */
	public static String getPicPath(Context context) {
		File dir = new File(context.getFilesDir(), "pic");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
