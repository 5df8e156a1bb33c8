/*
 * String checks: non-empty text, and a phone number of exactly eleven digits starting with 1.
 */
package com.alritra.gamesdk.util;

import android.text.TextUtils;

public class SDKValid {
    public static boolean IsValidString(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean validatePho(String phone) {
        // matches needs the whole string, so a leading + or a twelfth digit fails.
        return phone != null && phone.matches("1\\d{10}");
    }
}
