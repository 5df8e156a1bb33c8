/*
 * Registered with LoginSDKs under the tyAccount client id at application creation. login ignores
 * its data and opens LoginManager's mobile login screen; switchLogin hands over to LoginManager's
 * Alritra switch.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.login.LoginManager;

/**
 * Alritra account login via mobile.
 */
public class TyAccountSDK implements SDKLogin {
    public static String sdkName = "tyAccount";

    @Override
    public void onAttachBaseContext(Context baseContext,Application app) {
    }

    @Override
    public void onApplicationCreate(Application app) {
        // Registration uses the client id constant, not the sdkName field above.
        LoginSDKs.get().regist(AlriTraClientID.tyAccount, this);
    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void login(LoginEventData.Login data) {
        LoginManager.getInstance().showMobileLogin(null);
    }

    @Override
    public void switchLogin(LoginEventData.Login data) {
        LoginManager.getInstance().switchAlritra();
    }
}
