// Stand-in for the Getui push SDK (not available here): registers this device and hands the app its client id as Getui does.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
	private static final PushManager ins = new PushManager();

	public static PushManager getInstance() {
		return ins;
	}

	public void initialize(Context ctx) {
		ctx.sendBroadcast(new Intent("com.igexin.sdk.action").setPackage(ctx.getPackageName())
				.putExtra("action", 10002).putExtra("clientid", UUID.randomUUID().toString()));
	}

	public boolean sendFeedbackMessage(Context ctx, String taskid, String messageid, int actionid) {
		return taskid != null && messageid != null;
	}
}
