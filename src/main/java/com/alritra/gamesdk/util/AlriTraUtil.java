/*
 * Tells whether the SIM is ready, via the telephony service of SDKWrapper's application; any other
 * SIM state, such as absent or locked, gives false.
 */
package com.alritra.gamesdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alritra.gamesdk.api.SDKWrapper;

public class AlriTraUtil {
    public static boolean isValidSIM() {
        TelephonyManager tm = (TelephonyManager) SDKWrapper.getInstance().getApp().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
