/*
 * Static alias that delegates to MD5Util.getMD5, so both give the same lowercase hex digest.
 */
package com.symevia.util;

/**
 * MD5摘要，与登录时的MD5Util.getMD5相同
 */
public class MD5 {

	public static String Md5(String text) {
		return MD5Util.getMD5(text);
	}
}
