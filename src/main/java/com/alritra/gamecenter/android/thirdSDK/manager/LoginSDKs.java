/*
 * The one shared registry of login plug-ins, which SDKAPI looks up by name.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLogin;

public class LoginSDKs extends SDKs<SDKLogin> {
	private static final LoginSDKs ins = new LoginSDKs();

	public static LoginSDKs get() {
		return ins;
	}
}
