/*
 * Lets callers change a platform's share parameters before they are sent.
 */
package com.symevia.share.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 定制分享内容
 */
public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
