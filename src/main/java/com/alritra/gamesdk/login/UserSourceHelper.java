/*
 * Records, for each user id, which login source type produced it, in the key-value store named
 * "user_source", and decides from that record whether the id may be shown. visible() lets the
 * login config's snsIdVisible flag override the per-id check; without that flag, an id counts as
 * showable only when its recorded source is empty or one of a fixed set of types.
 */
package com.alritra.gamesdk.login;

import android.text.TextUtils;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.data.LocalKVReader;
import com.alritra.gamesdk.data.Reader;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.util.SDKLog;

/**
 * 用户id来源记录
 */
public class UserSourceHelper {

    /**
     * Static reader bound when the class is initialised and shared by get, write and hideOrNot.
     */
    private static Reader userSource = LocalKVReader.getInstance().get("user_source");

    public static String get(String id) {
        return userSource.read(id);
    }

    public static Reader write(String id, String sdkType) {
        return userSource.write(id, sdkType);
    }

    /**
     * sns id是否可视
     */
    public static boolean visible(String id) {
        boolean snsIdVisible = false;
        LoginConfig config = SDKWrapper.getInstance().getLoginConfig();
        if (config != null) {
            SDKLog.i("has no config");
            snsIdVisible = config.snsIdVisible;
        }

        // The config flag short-circuits, so with snsIdVisible true the stored source is never
        // read.
        return snsIdVisible || hideOrNot(id);
    }

    private static boolean hideOrNot(String id) {
        String type = UserSourceHelper.get(id);
        // An id with no recorded source counts as showable; e.g. a stored "weixin" returns true,
        // while any type outside this list returns false and is logged.
        if (TextUtils.isEmpty(type)
                || type.equals(AlriTraClientID.tyGuest)
                || type.equals(AlriTraClientID.tyAccount)
                || type.equals(AlriTraClientID.tyOneKey)
                || type.equals("tyOld")
                || type.equals("weixin")
                || type.equals("weixinPay")
                || type.equals("tyId")) {
            return true;
        }
        SDKLog.i("user id source type : " + type + "   hide!");
        return false;
    }
}
