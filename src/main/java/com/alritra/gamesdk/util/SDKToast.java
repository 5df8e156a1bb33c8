/*
 * Shows a toast through SDKWrapper's application context, so no activity is needed; the
 * one-argument form uses the short duration.
 */
package com.alritra.gamesdk.util;

import com.alritra.gamesdk.api.SDKWrapper;

public class SDKToast {
    public static void Toast(String msg) {
        Toast(msg, android.widget.Toast.LENGTH_SHORT);
    }

    public static void Toast(String msg, int duration) {
        android.widget.Toast.makeText(SDKWrapper.getInstance().getApp(), msg, duration).show();
    }
}
