package com.symevia.share.onekeyshare;

/**
 * 分享UI
 */
public enum OnekeyShareTheme {
	/**
	 * 经典UI
	 */
	CLASSIC,
	/**
	 * 新版UI
	 */
	SKYBLUE
}
