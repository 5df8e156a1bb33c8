/*
 * The one shared registry of pay plug-ins, looked up by name as in SDKs.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKPay;

public class PaySDKs extends SDKs<SDKPay> {
	private static final PaySDKs ins = new PaySDKs();

	public static PaySDKs get() {
		return ins;
	}
}
