/*
 * Static entry points for the game. Lifecycle events are stored in SDKWrapper and passed on to the
 * plug-ins, exit and destruction go to the registered destroy plug-ins, and two reporting calls
 * post to the server. onApplicationCreate must run before onActivityCreate, because plug-ins and
 * data readers use the stored Application. The game's callbacks are kept in static fields, so the
 * last one set wins.
 */
package com.alritra.gamesdk.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alritra.gamecenter.android.thirdSDK.SDKDestroy;
import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.util.CAlritraLogSystem;
import com.alritra.gamesdk.util.Http;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * The game's entry into the SDK.
 */
public class AlriTra {
    private static UserActionCallback userActionCallback;

    public interface UserActionCallback {
        void onClickExit();

        void onCloseMusic();

        void onOpenServiceView();
    }

    public interface ReportUserListener {
        void onReportSuccess(int errorCode, String response);

        void onReportFail(int errorCode, String response);
    }

    /**
     * Stores the client id and the Application before the plug-ins hear the event, so plug-ins
     * created by this call can already read them.
     */
    public static void onApplicationCreate(String clientId, Application app) {
        SDKWrapper.getInstance().clientId = clientId;
        SDKWrapper.getInstance().app = app;
        ThirdSDKManager.getIns().onApplicationCreate(app);
    }

    public static void onActivityCreate(Activity act) {
        SDKWrapper.getInstance().act = act;
        ThirdSDKManager.getIns().onActivityCreate(act);
    }

    /**
     * Only plug-ins registered in DestroySDKs hear this, whereas the creation events reach every
     * plug-in in ThirdSDKManager.
     */
    public static void onActivityDestroy(Activity act) {
        for (SDKDestroy sdk : DestroySDKs.get().all()) {
            sdk.onActivityDestroy(act);
        }
    }

    public static void setUserActionCallback(UserActionCallback callback) {
        userActionCallback = callback;
    }

    public static UserActionCallback getUserActionCallback() {
        return userActionCallback;
    }

    public static void setAlritraLogSystemOb(CAlritraLogSystem.IAlritraLogSystemOb ob) {
        CAlritraLogSystem.ob = ob;
    }

    /**
     * The named destroy plug-in decides whether to exit. When it calls back, music is closed
     * before the game's exit handler runs, whatever rc it passes. The name must be registered.
     */
    public static void onExit(String sdk) {
        LoginEventData.Login login = new LoginEventData.Login();
        login.exit = rc -> {
            userActionCallback.onCloseMusic();
            userActionCallback.onClickExit();
        };
        DestroySDKs.get().getSDK(sdk).exit(login);
    }

    /**
     * Flattens the bundle into alternating key and value strings, so {a=1} becomes ["a","1"];
     * values are turned into text with String.valueOf. Results and errors go to the observer set
     * through setAlritraLogSystemOb.
     */
    public static void reportRealLog(String server, Bundle params) {
        ArrayList<String> kv = new ArrayList<>();
        for (String key : params.keySet()) {
            kv.add(key);
            kv.add(String.valueOf(params.get(key)));
        }
        Http.request(server, kv.toArray(new String[0])).subscribe(
                json -> CAlritraLogSystem.ob.onReportSucc(json.toString()),
                e -> CAlritraLogSystem.ob.onReportErr(String.valueOf(e)));
    }

    public static void reportUser(String uid, String type, final ReportUserListener listener) {
        Http.request("/reportuser", "uid", uid, "type", type).subscribe(json -> {
            // Success means result.code equals 0; a missing code counts as -1, and any non-zero
            // code goes to onReportFail.
            int code = json.optJSONObject("result").optInt("code", -1);
            if (code == 0) {
                listener.onReportSuccess(code, json.toString());
            } else {
                listener.onReportFail(code, json.toString());
            }
        }, e -> listener.onReportFail(-1, new JSONObject(Map.of("result",
                Map.of("code", -1, "info", String.valueOf(e)))).toString()));
    }
}
