/*
 * Holds fixed settings and turns server-relative picture paths into full addresses.
 */
package com.symevia.config;

/**
 * 程序配置：图片地址、界面间传值的键、发布限制
 */
public class AppConfig {

	/** 图片服务器 */
	private static final String PIC_HOST = "http://res.shop.example/";

	/** 发布时最多可选图片数 */
	public static final int MAX_PICTURE_COUNT = 8;

	/** 发布话题成功的返回码 */
	public static final int PUBLISH_TOPIC = 818;

	public static final String EXTRA_FILE_LIST = "extra_file_list";
	public static final String EXTRA_DELETED_FILE_LIST = "extra_deleted_file_list";
	public static final String EXTRA_FILE_PATH = "extra_file_path";

	/**
	 * 图片相对路径转为完整地址，完整地址和空值原样返回
	 */
	public static String getFinalPicUrl(String url) {
		// Example: "img/a.jpg" gets the host prefix, while null, blank or any http or https
		// address is returned unchanged.
		if (url == null || url.trim().length() == 0 || url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		return PIC_HOST + url;
	}

	/**
	 * 栏目图片地址
	 */
	public static String getFinalChannelUrl(String url) {
		// Same rule as getFinalPicUrl.
		return getFinalPicUrl(url);
	}
}
