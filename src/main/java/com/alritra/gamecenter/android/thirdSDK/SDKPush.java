/*
 * Plug-in that starts a push service and reports its own name.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.content.Context;

public interface SDKPush extends SDK {
	void startPush(Context context);

	String getPushName();
}
