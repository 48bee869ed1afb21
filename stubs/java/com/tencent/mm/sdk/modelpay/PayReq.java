/*
 * Stand-in for the WeChat SDK's PayReq (not served by Maven Central): a payment request, for
 * IWXAPI.sendReq. Payment is not rebuilt: see WXAPIFactory.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String prepayId;

	@Override
	public int getType() {
		return 5;
	}
}
