/*
 * Stand-in for StringUtils of the trinea android-common library (not served by Maven Central).
 */
package cn.trinea.android.common.util;

public class StringUtils {

	/** null, empty or only white space */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}
}
