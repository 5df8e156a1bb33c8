/*
 * Each level writes to android.util.Log and then forwards a line of tag, level letter and message
 * to CAlritraLogSystem.
 */
package com.alritra.gamesdk.util;

import android.util.Log;

/**
 * Android log; every line also goes to the log system's observer.
 */
public class SDKLog {
    private static final String TAG = "AlriTraSDK";

    public static void d(String msg) {
        d(TAG, msg);
    }

    /**
     * e.g. d("X", "hi") forwards "X D hi".
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        CAlritraLogSystem.write(tag + " D " + msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
        CAlritraLogSystem.write(TAG + " I " + msg);
    }

    public static void e(String msg) {
        e(msg, null);
    }

    /**
     * The throwable goes only to the Android log; the forwarded line holds the message alone.
     */
    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
        CAlritraLogSystem.write(TAG + " E " + msg);
    }
}
