/*
 * Singleton that builds the login server calls as form posts through Http.request, each returning
 * an Observable of the parsed JSON reply.
 */
package com.alritra.gamesdk.login.network;

import android.content.Context;

import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.util.Http;

import org.json.JSONObject;

import rx.Observable;

public class LoginNetMsgCenter {
    private static final LoginNetMsgCenter ins = new LoginNetMsgCenter();

    public static LoginNetMsgCenter getInstance() {
        return ins;
    }

    public Observable<JSONObject> requestVerifyCode(Context ctx, ViewEventData.LoginClick data) {
        return post("/sms/code", "phone", data.account, "type", data.typeVerifyCode);
    }

    public Observable<JSONObject> checkSmsVerifyCode(Context ctx, ViewEventData.LoginClick data) {
        return post("/sms/check", "phone", data.account, "code", data.smsCode);
    }

    public Observable<JSONObject> requestBindTyIDCode(Context ctx, String phone, String id, String pwd) {
        return post("/bind", "phone", phone, "id", id, "pwd", pwd);
    }

    /**
     * Arguments alternate key and value, e.g. post("/bind", "phone", p, "id", i) sends phone=p and
     * id=i; a trailing key without a value is dropped by Http.request.
     */
    public Observable<JSONObject> post(String path, String... kv) {
        return Http.request(path, kv);
    }
}
