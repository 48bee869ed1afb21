/*
 * Static strings: a shared-preferences file name and two values named X86 and ARMV6.
 */
package com.symevia.util;

public class Constants {
	public static String SHAREDPREFERENCES_NAME = "GP_SP";
	public static final String X86 = "http://download.example/vlc/x86/x86.zip";
	public static final String ARMV6 = "还没编译";
}
