// Stand-in for the HPay billing SDK (not available here): keeps its init state, answers a pay on the main looper.
package com.alritra.pay100;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class HPaySdkAPI {
    public static boolean initialised;
    // The pay's answer: 3 (unpaid, cancelled) unless a test sets 1 (paid) or 2 (failed).
    public static int payStatus = 3;

    public static void initHPaySdkOnActivity(Activity act, String version) {
        initialised = true;
    }

    public static void setUserInfo(String uid, String mobile, String extra) {
    }

    public static void startHPaySdk(Activity act, int codeType, String orderId, String payId, int money,
            String goodName, boolean isClosedConfirm, final HPaySdkCallback cb) {
        final int status = payStatus;
        final String msg = status == 1 ? null : status == 3 ? "用户取消" : "支付失败";
        new Handler(Looper.getMainLooper()).post(() -> cb.payResult(new HPaySdkResult(status, msg, false)));
    }

    public static void unInitHPaySdk(Activity act) {
        initialised = false;
    }
}
