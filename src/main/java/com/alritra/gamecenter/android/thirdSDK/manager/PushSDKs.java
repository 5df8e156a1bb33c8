/*
 * The one shared registry of push plug-ins, looked up by name as in SDKs.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKPush;

public class PushSDKs extends SDKs<SDKPush> {
	private static final PushSDKs ins = new PushSDKs();

	public static PushSDKs get() {
		return ins;
	}
}
