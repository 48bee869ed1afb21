/*
 * Stand-in for the WeChat SDK's IWXAPI (not served by Maven Central). Payment is not rebuilt: see
 * WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean sendReq(BaseReq req);

	/** true when the intent carried an answer, which then went to handler.onResp */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
