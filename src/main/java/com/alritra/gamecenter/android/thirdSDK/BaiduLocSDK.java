/*
 * Answers location requests. After application creation, each EVENT_GET_LOCATION event with a
 * non-null callback is passed to the BaiduLoc instance built from the stored application, which
 * reports through that callback.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alritra.gamecenter.android.third.BaiduLoc;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;

public class BaiduLocSDK implements SDK {
	private Application app = null;
	@Override
	public void onAttachBaseContext(Context baseContext,Application app) {
	}

	@Override
	public void onApplicationCreate(Application app) {
		// Stored so the handler, which runs later, can build BaiduLoc from the application.
		this.app = app;
		EventBus.subscribe("EVENT_GET_LOCATION", new EventHandler<SDKCallBack.Base1>() {
			@Override
			public void call(SDKCallBack.Base1 t) {
				if (t != null) {
					BaiduLoc.getInstance(BaiduLocSDK.this.app).getLocation(t);
				}
			}
		});
	}

	@Override
	public void onActivityCreate(Activity activity) {

	}
}
