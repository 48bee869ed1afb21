/*
 * Formats a date as yyyy-MM-dd HH:mm:ss in the device's default time zone. A new formatter is made
 * on each call, so no SimpleDateFormat instance is shared between threads.
 */
package com.symevia.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式
 */
public class DateUtil {

	/** yyyy-MM-dd HH:mm:ss，空日期返回null */
	public static String formatNormal(Date date) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
	}
}
