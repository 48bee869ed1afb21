/*
 * Receives each chosen platform mapped to its own share-content fields.
 */
package com.symevia.share.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * 返回选中的平台的集合和分享内容
 */
public interface ThemeShareCallback {
	void doShare(HashMap<Platform, HashMap<String, Object>> selectedPlatforms);
}
