/*
 * Runs every login against the server and keeps the latest result in memory. The SIM-number,
 * guest-device, token and third-party logins all go through login. login checks result.code, saves
 * the account in Realm, records where it came from, finishes the registered login screens, and
 * then calls the Sns and game callbacks, opening the binding screen when no mobile came back. It
 * also opens the login screens on SDKWrapper's current Activity and binds a SIM number to an
 * account. A failed login only shows a toast; no callback hears about it.
 */
package com.alritra.gamesdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.login.activity.AlriTraBindMobAct;
import com.alritra.gamesdk.login.activity.AlriTraLoginAct;
import com.alritra.gamesdk.login.activity.AlriTraPreLoginAct;
import com.alritra.gamesdk.login.model.LocalLoginData;
import com.alritra.gamesdk.login.model.LoginResult;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.network.LoginNetMsgCenter;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.Util;
import com.alritra.libs.game.SNS.SDKActionWrapper;

import org.json.JSONObject;

import java.util.ArrayList;

import io.realm.Realm;
import rx.functions.Func1;

public class LoginManager {
    private static final LoginManager ins = new LoginManager();
    // The open login screens; a successful login finishes them all.
    public final ArrayList<Activity> screens = new ArrayList<>();
    private LoginResult loginResult;

    /**
     * Shared instance, so loginResult and screens are common to every caller.
     */
    public static LoginManager getInstance() {
        return ins;
    }

    /**
     * Null until a login succeeds, and null again after switchAlritra.
     */
    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void showLoginWays() {
        Activity act = SDKWrapper.getInstance().getAct();
        act.startActivity(new Intent(act, AlriTraPreLoginAct.class));
    }

    public void showMobileLogin(LocalLoginDataWrapper data) {
        Activity act = SDKWrapper.getInstance().getAct();
        Intent intent = new Intent(act, AlriTraLoginAct.class);
        // Without saved data, the login screen opens empty.
        if (data != null) {
            intent.putExtra("local_login_data", data);
        }
        act.startActivity(intent);
    }

    /**
     * Clearing the result first makes SDKWrapper.getUid return 0 and getMobile return null until
     * the next login.
     */
    public void switchAlritra() {
        loginResult = null;
        showLoginWays();
    }

    public void onekeyLogin(Context ctx) {
        // Sends the device's line number to /login/sim and records the account's source as
        // tyOneKey.
        login("/login/sim", info -> AlriTraClientID.tyOneKey, null, "mobile", simNumber());
    }

    public void singleLogin() {
        // ANDROID_ID identifies this device to the guest login.
        String deviceId = Settings.Secure.getString(SDKWrapper.getInstance().getApp().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        login("/login/guest", info -> AlriTraClientID.tyGuest, null, "deviceId", deviceId);
    }

    public void loginByToken(Activity act, String token) {
        // The source comes from an earlier login by this user; when none is stored, it falls back
        // to tyAccount.
        login("/login/token", info -> {
            String source = UserSourceHelper.get(info.userId);
            return TextUtils.isEmpty(source) ? AlriTraClientID.tyAccount : source;
        }, null, "token", token);
    }

    public void oneKeyBindMobile(final Activity act, LocalLoginDataWrapper data) {
        // Without saved data, this binds the current session's account, so a login must already
        // have succeeded.
        String id = data != null ? data.getId() : loginResult.loginInfo.userId;
        String token = data != null ? data.getToken() : loginResult.loginInfo.token;
        LoginNetMsgCenter.getInstance().post("/bind", "phone", simNumber(), "id", id, "token", token).subscribe(json -> {
            TokenResult result = new TokenResult().parse(json.toString());
            // On code 0 it shows the server's message, tells the wrapper the bind worked and
            // closes the screen. Otherwise the failure text is posted as NET_ONEKEY_BIND_FAILED
            // for any subscriber.
            if (result.getCode() == 0) {
                SDKToast.Toast(result.getInfo());
                SDKActionWrapper.getInstance().bindMobileSuccess();
                act.finish();
            } else {
                EventBus.post("NET_ONEKEY_BIND_FAILED", result.getInfo());
            }
        }, e -> EventBus.post("NET_ONEKEY_BIND_FAILED", e.getMessage()));
    }

    // The one handler of every login answer; source names the account's origin for UserSourceHelper.
    public void login(String path, Func1<LoginResult.LoginInfo, String> source, SDKCallBack.Sns sns, String... kv) {
        // kv holds alternating key and value strings, e.g. "deviceId", id.
        LoginNetMsgCenter.getInstance().post(path, kv).subscribe(json -> {
            JSONObject result = json.optJSONObject("result");
            // A missing code counts as -1, so only an explicit 0 passes. Failures show the
            // server's info and return before any state changes.
            if (result.optInt("code", -1) != 0) {
                SDKToast.Toast(result.optString("info"));
                return;
            }
            // loginResult is replaced only here, after a success.
            loginResult = Util.fromJson(result.toString(), LoginResult.class);
            LoginResult.LoginInfo info = loginResult.loginInfo;
            save(info);
            // source runs after the save, on the parsed info; on the guest path, for example, it
            // always gives tyGuest.
            UserSourceHelper.write(info.userId, source.call(info));
            // Every registered screen is finished and the list emptied, so the screens opened for
            // this login all close together.
            for (Activity screen : screens) {
                screen.finish();
            }
            screens.clear();
            // The Sns callback gets the full reply and runs first; the game's callback then gets
            // only the result object.
            if (sns != null) {
                sns.callback(0, json.toString());
            }
            SDKCallBack.Login login = SDKCallBacks.getIns().getLoginCallBack();
            if (login != null) {
                login.callback(0, result.toString());
            }
            // An empty mobile opens the binding screen, marked as closable and given the user id.
            if (TextUtils.isEmpty(info.mobile)) {
                Activity act = SDKWrapper.getInstance().getAct();
                act.startActivity(new Intent(act, AlriTraBindMobAct.class)
                        .putExtra("can_finish", true).putExtra("KEY_BIND_ID", info.userId));
            }
        }, e -> SDKToast.Toast(e.getMessage()));
    }

    private static void save(LoginResult.LoginInfo info) {
        LocalLoginData data = new LocalLoginData();
        data.id = info.userId;
        data.pwd = info.pwd;
        data.token = info.token;
        data.userName = info.userName;
        data.phone = info.mobile;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate replaces any row with the same primary key, so logging in again
        // updates the saved account instead of adding a copy.
        realm.copyToRealmOrUpdate(data);
        realm.commitTransaction();
        realm.close();
    }

    private static String simNumber() {
        TelephonyManager tm = (TelephonyManager) SDKWrapper.getInstance().getApp()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getLine1Number can return null or an empty string when the SIM does not expose a number,
        // and it needs phone-state permission.
        return tm.getLine1Number();
    }
}
