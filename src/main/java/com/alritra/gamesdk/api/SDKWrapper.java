/*
 * Shared SDK state. AlriTra fills in the Application, the current Activity and the client id
 * through package access, and other classes read them here. It also parses the login config from
 * the app's assets on first use, and gives the signed-in user's id and mobile from LoginManager's
 * latest result.
 */
package com.alritra.gamesdk.api;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.LoginResult;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.Util;
import com.alritra.libs.res.GetStringFromIR;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class SDKWrapper {
    private static final SDKWrapper ins = new SDKWrapper();
    Application app;
    Activity act;
    String clientId;
    private LoginConfig loginConfig;

    public static SDKWrapper getInstance() {
        return ins;
    }

    public Application getApp() {
        return app;
    }

    public Activity getAct() {
        return act;
    }

    public String getStringData(String key) {
        return GetStringFromIR.getString(key);
    }

    public LoginConfig getLoginConfig() {
        if (loginConfig == null) {
            // Parsed once, on first use. If the asset is missing or cannot be read, the error is
            // logged and null is returned, and the next call tries again.
            try (InputStream in = app.getAssets().open("login_config.json")) {
                // The \\A delimiter matches only the start of the input, so next() returns the
                // whole file as one string.
                loginConfig = Util.fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), LoginConfig.class);
            } catch (IOException e) {
                SDKLog.e("login_config.json", e);
            }
        }
        return loginConfig;
    }

    public String getForceLoginSDKName() {
        LoginConfig config = getLoginConfig();
        return config == null ? null : config.forceLogin;
    }

    public int getUid() {
        LoginResult result = LoginManager.getInstance().getLoginResult();
        // The id is 0 when no one is logged in; otherwise the server's userId string is parsed as
        // a decimal int.
        return result == null ? 0 : Integer.parseInt(result.loginInfo.userId);
    }

    public String getMobile() {
        LoginResult result = LoginManager.getInstance().getLoginResult();
        return result == null ? null : result.loginInfo.mobile;
    }

    public String getClientId() {
        return clientId;
    }
}
