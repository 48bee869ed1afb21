/*
 * Stand-in for the WeChat SDK's BaseResp (not served by Maven Central): WeChat's answer to a
 * request; errCode 0 is success, -2 the user cancelled.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	/** 5: pay */
	public abstract int getType();
}
