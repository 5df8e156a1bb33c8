/*
 * Adapts the Getui push service to SDKPush. At application creation it registers itself with
 * PushSDKs under its push name, and startPush later forwards the given context to the GetuiPush
 * singleton to start the service.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alritra.gamecenter.android.third.GetuiPush;
import com.alritra.gamecenter.android.thirdSDK.manager.PushSDKs;
import com.alritra.gamesdk.api.AlriTraClientID;

public class GetuiPushSDK implements SDKPush {
	@Override
	public void onAttachBaseContext(Context baseContext,Application app) {
	}

	@Override
	public void onApplicationCreate(Application app) {
		PushSDKs.get().regist(getPushName(),this);
	}

	@Override
	public void onActivityCreate(Activity activity) {

	}

	@Override
	public void startPush(Context context) {
		GetuiPush.getInstance().startPushService(context);
	}

	@Override
	public String getPushName() {
		return AlriTraClientID.GETUI;
	}
}
