/*
 * Receives Getui push broadcasts and dispatches on the integer "action" extra. For a pass-through
 * message it sends a feedback receipt, parses the payload JSON into a PushMessage, reports
 * "receive" to TYPushManager and posts a system notification. The notification's click and delete
 * broadcasts each carry the message. For a client id broadcast it saves the id through
 * TYPushManager as a push token tagged GETUI.
 */
package com.alritra.gamecenter.android.third;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.igexin.sdk.PushManager;
import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.push.TYPushManager;
import com.alritra.gamesdk.push.model.PushMessage;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.Util;

public class TYGetuiPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SDKLog.i("TYGetuiPushReceiver action="+intent.getAction());
		Bundle bundle = intent.getExtras();
		// Broadcasts without extras are ignored, and so is any action other than the two handled.
		if (bundle != null) {
			switch (bundle.getInt("action")) {
			case 10001: // 透传消息
				byte[] payload = bundle.getByteArray("payload");				
                String taskid = bundle.getString("taskid");      
                String messageid = bundle.getString("messageid");
                
                // The receipt is sent before the payload is checked, so it goes out even when the
                // payload is null.
                boolean result =PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
            	SDKLog.i("第三方回执接口调用"+(result ? "成功" : "失败"));
            	
				if (payload != null) {
					// The bytes are decoded with the platform default charset.
					String data = new String(payload);
					SDKLog.i("receiver payload : " + data);
					
					PushMessage tyMsg = Util.fromJson(data, PushMessage.class);
					//反馈通知回执
					TYPushManager.getInstance().feedback(tyMsg.typushid, "receive");
					
					showNotification(context, tyMsg);
				}
				break;
			case 10002: // 获取clientid
				String cid = bundle.getString("clientid");
				SDKLog.i("clientid is ====>" + cid);
				// The token is stored with an empty last argument.
				TYPushManager.getInstance().savePushToken(context, cid, AlriTraClientID.GETUI, "");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds the notification with the icon of the package named in the message. If that package
	 * is not installed the lookup fails, the error is logged and nothing is shown.
	 */
	private void showNotification(Context context, PushMessage tyMsg) {
		NotificationManager notiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(tyMsg.packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packInfo != null) {
			// Codes come from uptime cast to int. The click and delete intents use different
			// actions, so their PendingIntents stay distinct even when both codes are equal.
			int requestCode1 = (int) SystemClock.uptimeMillis();
			int requestCode2 = (int) SystemClock.uptimeMillis();

			SDKLog.i("showNotification package : " + packInfo.applicationInfo.packageName);

			// 点击Intent,用intent.putExtra传递参数msg,发送广播
			Intent intentClick = new Intent("android.intent.action.alritra.notify.click");
			// This compiles only because PushMessage is Serializable or Parcelable, and receivers
			// read it back under the "msg" key.
			intentClick.putExtra("msg", tyMsg);
			PendingIntent contentIntent = PendingIntent.getBroadcast(context, requestCode1, intentClick,
					PendingIntent.FLAG_ONE_SHOT);
			// 删除Intent,用intent.putExtra传递参数msg,发送广播
			Intent intentDel = new Intent("android.intent.action.alritra.notify.delete");
			intentDel.putExtra("msg", tyMsg);
			PendingIntent deleteIntent = PendingIntent.getBroadcast(context, requestCode2, intentDel, PendingIntent.FLAG_ONE_SHOT);
			
			// Used as the notification id, so a message in a later millisecond adds a new
			// notification instead of replacing the last one.
			int requestCode3 = (int) SystemClock.uptimeMillis();
			// Notification.Builder exists from API 11, build() from API 16 and getNotification()
			// before that, and the else branch fills in the legacy fields.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				Notification.Builder builder = new Notification.Builder(context);
				builder.setSmallIcon(packInfo.applicationInfo.icon);
				builder.setAutoCancel(true);
				builder.setContentTitle(tyMsg.alert);
				builder.setContentText(tyMsg.content);
				builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);				
				builder.setWhen(System.currentTimeMillis());
				builder.setDeleteIntent(deleteIntent);
				builder.setContentIntent(contentIntent);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					notiManager.notify(requestCode3, builder.build());
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					notiManager.notify(requestCode3, builder.getNotification());
				}
			} else {
				Notification notification = new Notification();
				notification.icon = packInfo.applicationInfo.icon;
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				// Only this legacy path sets ticker text, and it uses the content.
				notification.tickerText = tyMsg.content;
				notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
				notification.when = System.currentTimeMillis();
				notification.deleteIntent = deleteIntent;
				notification.setLatestEventInfo(context, tyMsg.alert, tyMsg.content, contentIntent);
				notiManager.notify(requestCode3, notification);
			}
		}
	}
}
