/*
 * Turns a scheduled alarm broadcast into a system notification. Only the
 * "notification_alarm_action" action is handled; it reads the "content" and "key" extras and shows
 * a notification with content as both title and text. Tapping it sends a
 * "notification_notification_action" broadcast carrying the key to NotificationReceiver, and the
 * key is then removed from NotificationCenter's map.
 */
package com.alritra.main;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.doudizhu.mainwild.R;

public class AlarmReceiver extends BroadcastReceiver {
	private static final String TAG = AlarmReceiver.class.getSimpleName();
	@SuppressLint("NewApi")
	public void onReceive(Context ctx, Intent intent) {
		if("notification_alarm_action".equals(intent.getAction())){
			NotificationManager nm=(NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);  
			String content = intent.getStringExtra("content");
			String key = intent.getStringExtra("key");
			Log.e(TAG,"receive alarm with key"+key+" content: "+content);
			Intent itt = new Intent(ctx, NotificationReceiver.class);
			itt.setAction("notification_notification_action");
			itt.putExtra("key", key);
	        // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm reuse one PendingIntent,
	        // whose key extra is overwritten by the latest alarm.
	        PendingIntent contentIntent = PendingIntent.getBroadcast(ctx, 0,  
	                itt,PendingIntent.FLAG_UPDATE_CURRENT);  
	        Notification noti = new Notification.Builder(ctx)  
	        .setSmallIcon(R.drawable.icon)  
	        .setContentTitle(content)  
	        .setDefaults(Notification.DEFAULT_ALL)
	        .setContentText(content)  
	        .setContentIntent(contentIntent)
	        .getNotification();  
	        // Because the id is fixed at 1, each new notification replaces the one already shown
	        // instead of adding another.
	        nm.notify(1, noti);
			// Once its alarm has fired and been shown, the key is dropped from NotificationCenter.
			NotificationCenter.getInstance().removeFromMap(key);
		}
	}
}
