/*
 * Schedules a one-shot wake-up alarm per key that broadcasts the key and text to AlarmReceiver
 * after a delay. Each key's PendingIntent is kept in a shared map until removeFromMap drops it.
 */
package com.alritra.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alritra.gamesdk.api.SDKWrapper;

import java.util.HashMap;

/**
 * Local notifications the game schedules, by key.
 */
public class NotificationCenter {
	private static final NotificationCenter ins = new NotificationCenter();
	final HashMap<String, PendingIntent> pending = new HashMap<>();

	public static NotificationCenter getInstance() {
		return ins;
	}

	public void add(String key, String content, int delaySeconds) {
		Context ctx = SDKWrapper.getInstance().getApp();
		Intent intent = new Intent(ctx, AlarmReceiver.class).setAction("notification_alarm_action")
				.putExtra("key", key).putExtra("content", content);
		// The same key gives the same request code and intent, so FLAG_UPDATE_CURRENT reuses the
		// PendingIntent, and adding a key again replaces its text and its alarm.
		PendingIntent pi = PendingIntent.getBroadcast(ctx, key.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// 1000L makes the product a long, so 3600 s gives 3,600,000 ms without int overflow.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000L, pi);
		pending.put(key, pi);
	}

	public void removeFromMap(String key) {
		// Only the map entry goes; nothing here calls AlarmManager.
		pending.remove(key);
	}
}
