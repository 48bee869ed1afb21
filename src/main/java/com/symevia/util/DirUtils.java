/*
 * Holds three static directory Files, each null until it is assigned.
 */
package com.symevia.util;

import java.io.File;

public class DirUtils {

	
	/** 全局目录 */
	public static File appFileDir;
	public static File cacheFileDir;
	public static File guideFileDir;

}
