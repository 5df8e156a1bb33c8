/*
 * Starts all push plug-ins and reports push events to the server. initPushService posts the
 * plug-in start to the main looper and registers a receiver for the notification click and delete
 * actions; each event is reported through feedback, and a click also opens the app's launch
 * activity. feedback and savePushToken share send, which posts the form and only logs the reply or
 * error.
 */
package com.alritra.gamesdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.alritra.gamecenter.android.thirdSDK.SDKPush;
import com.alritra.gamecenter.android.thirdSDK.manager.PushSDKs;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.push.model.PushMessage;
import com.alritra.gamesdk.util.Http;
import com.alritra.gamesdk.util.SDKLog;

public class TYPushManager {
    private static final String CLICK = "android.intent.action.alritra.notify.click";
    private static final TYPushManager ins = new TYPushManager();

    public static TYPushManager getInstance() {
        return ins;
    }

    /**
     * Runs before the push plug-ins register, so their start is posted to the main looper.
     */
    public static void initPushService(final Context ctx) {
        // The plug-in list is read inside the posted task, so it reflects what has registered by
        // the time the task runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SDKPush sdk : PushSDKs.get().all()) {
                sdk.startPush(ctx);
            }
        });
        IntentFilter filter = new IntentFilter(CLICK);
        filter.addAction("android.intent.action.alritra.notify.delete");
        ctx.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The message must arrive as a Serializable extra named "msg"; its typushid is
                // what gets reported.
                PushMessage msg = (PushMessage) intent.getSerializableExtra("msg");
                // The filter admits only the click and delete actions, so anything that is not
                // click is reported as delete.
                boolean click = CLICK.equals(intent.getAction());
                ins.feedback(msg.typushid, click ? "click" : "delete");
                if (click) {
                    Intent game = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                    // activity.
                    context.startActivity(game.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }, filter);
    }

    public void feedback(String typushid, String action) {
        send("/push/feedback", "typushid", typushid, "action", action);
    }

    public void savePushToken(Context ctx, String token, String pushName, String extra) {
        // The client id from SDKWrapper is sent along with each token.
        send("/push/token", "token", token, "pushName", pushName, "extra", extra,
                "clientId", SDKWrapper.getInstance().getClientId());
    }

    private void send(String path, String... kv) {
        // Fire-and-forget: the reply and any error are only logged, with the path as context.
        Http.request(path, kv).subscribe(json -> SDKLog.d(path + " " + json), e -> SDKLog.e(path, e));
    }
}
