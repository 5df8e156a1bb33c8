/*
 * Starts EnterActivity only for broadcasts with the notification action, in a new task as a
 * receiver's context requires; other actions are ignored.
 */
package com.alritra.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tapped local notification opens the game.
 */
public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context ctx, Intent intent) {
		if ("notification_notification_action".equals(intent.getAction())) {
			ctx.startActivity(new Intent(ctx, EnterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
