/*
 * Stand-in for the WeChat SDK's BaseReq (not served by Maven Central): a request to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	/** 5: pay */
	public abstract int getType();
}
