// Stand-in for the 360 game SDK (not available here): answers each screen by its function code on the main
// looper, as the SDK's screens do: sign-in with a fresh access token, pay unpaid unless a test sets paid, exit.
package com.qihoo.gamecenter.sdk.matrix;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.UUID;

public class Matrix {
    public static boolean initialised;
    public static boolean paid;

    public static void init(Context ctx) {
        initialised = true;
    }

    public static void destroy(Context ctx) {
        initialised = false;
    }

    /**
     * Answers without showing any screen, unlike the 360 SDK, which opens its own activity.
     */
    public static void invokeActivity(Context ctx, Intent intent, IDispatcherCallback callback) {
        String data;
        switch (intent.getIntExtra("function_code", 0)) {
            case 257: // login
            case 258: // switch account
                data = "{\"errno\":0,\"data\":{\"access_token\":\"" + UUID.randomUUID() + "\"}}";
                break;
            case 1025: // pay
                data = paid ? "{\"error_code\":0}" : "{\"error_code\":-1,\"error_msg\":\"支付已取消\"}";
                break;
            case 2050: // exit screen: the user chose to quit
                data = "{\"which\":2}";
                break;
            default: // no screen for that code
                return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onFinished(data));
    }
}
