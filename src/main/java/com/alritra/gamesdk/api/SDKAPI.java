/*
 * Starts a login or an account switch on a named login plug-in, giving it the calling Activity and
 * the game's login callback. The name must already be registered in LoginSDKs.
 */
package com.alritra.gamesdk.api;

import android.app.Activity;

import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamesdk.event.data.LoginEventData;

public class SDKAPI {
    private static final SDKAPI ins = new SDKAPI();

    public static SDKAPI getIns() {
        return ins;
    }

    public void thirdLogin(Activity activity, String sdkName) {
        LoginSDKs.get().getSDK(sdkName).login(login(activity));
    }

    public void switchLogin(Activity activity, String sdkName) {
        LoginSDKs.get().getSDK(sdkName).switchLogin(login(activity));
    }

    /**
     * The callback is read at call time, so it must be set through SDKCallBacks before this runs
     * to be passed on.
     */
    private static LoginEventData.Login login(Activity activity) {
        LoginEventData.Login login = new LoginEventData.Login();
        login.context = activity;
        login.login = SDKCallBacks.getIns().getLoginCallBack();
        return login;
    }
}
