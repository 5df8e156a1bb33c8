/*
 * Opens the service page. Each VIEW_SHOW_SERVICE event stores the event's url in
 * DdzServiceTabsView.web_url and starts AlriTraMainActivity from the wrapper's current activity,
 * passing the same url as an extra. The subscription is made only in onActivityCreate, so no such
 * event is handled before an activity has been created; the other two lifecycle hooks do nothing.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alritra.gamesdk.activity.AlriTraMainActivity;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.gameutil.model.GameUtilModel;
import com.alritra.gamesdk.view.ddzService.DdzServiceTabsView;

import rx.subscriptions.SerialSubscription;

public class GameService implements SDK {
	/**
	 * Intent extra key under which the service url reaches AlriTraMainActivity.
	 */
	public static final String SERVICE_URL = "SERVICE_URL";
	private final SerialSubscription serviceShow = new SerialSubscription();
	@Override
	public void onAttachBaseContext(Context baseContext, Application app) {

	}

	@Override
	public void onApplicationCreate(Application app) {

	}

	@Override
	public void onActivityCreate(Activity activity) {
		// Subscribed per activity creation; the new handler replaces the previous activity's.
		serviceShow.set(EventBus.subscribe("VIEW_SHOW_SERVICE", new EventHandler<GameUtilModel.SERVICE>() {
			@Override
			public void call(GameUtilModel.SERVICE data) {
				DdzServiceTabsView.web_url = data.url;
				Intent intent = new Intent(SDKWrapper.getInstance().getAct(), AlriTraMainActivity.class);
				intent.putExtra(SERVICE_URL, data.url);
				SDKWrapper.getInstance().getAct().startActivity(intent);
			}
		}));
	}

}
