/*
 * One-key login adapter, registered with LoginSDKs under the tyOneKey client id at application
 * creation. login uses one-key login with the caller's context only when AlriTraUtil reports a
 * valid SIM, and otherwise falls back to the mobile login screen. switchLogin always goes to
 * LoginManager's Alritra switch.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.util.AlriTraUtil;

public class TyOneKeySDK implements SDKLogin {
    public static String sdkName = "tyOneKey";

    @Override
    public void onAttachBaseContext(Context baseContext,Application app) {
    }

    @Override
    public void onApplicationCreate(Application app) {
        LoginSDKs.get().regist(AlriTraClientID.tyOneKey, this);
    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void login(LoginEventData.Login data) {
        // The SIM is checked on every login call, not once at registration.
        if (AlriTraUtil.isValidSIM()) {
            LoginManager.getInstance().onekeyLogin(data.context);
        } else {
            LoginManager.getInstance().showMobileLogin(null);
        }
    }

    @Override
    public void switchLogin(LoginEventData.Login data) {
        LoginManager.getInstance().switchAlritra();
    }
}
