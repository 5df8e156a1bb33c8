/*
 * Singleton whose one method starts the push library's PushManager with the given Context.
 */
package com.alritra.gamecenter.android.third;

import android.content.Context;

import com.igexin.sdk.PushManager;

public class GetuiPush {
	private static final GetuiPush ins = new GetuiPush();

	public static GetuiPush getInstance() {
		return ins;
	}

	public void startPushService(Context ctx) {
		PushManager.getInstance().initialize(ctx);
	}
}
