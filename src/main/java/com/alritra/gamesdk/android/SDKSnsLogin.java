/*
 * Logs in with a third-party token through LoginManager's /login/sns path. The server's reply can
 * optionally be passed on to an Sns callback.
 */
package com.alritra.gamesdk.android;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.login.LoginManager;

public class SDKSnsLogin {
    private static final SDKSnsLogin ins = new SDKSnsLogin();

    public static SDKSnsLogin getIns() {
        return ins;
    }

    public void snsLogin(String snsToken) {
        // With null, no Sns callback runs after a successful login.
        snsLogin(snsToken, null);
    }

    public void snsLogin(String snsToken, SDKCallBack.Sns cb) {
        // The source is the sns id's channel, e.g. "360" of "360:123".
        LoginManager.getInstance().login("/login/sns", info -> info.snsId.split(":")[0], cb, "snsToken", snsToken);
    }
}
