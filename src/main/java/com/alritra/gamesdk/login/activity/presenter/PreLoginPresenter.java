/*
 * Builds the login-ways screen from a LoginConfig fetched once at construction, throwing if none
 * exists. initLoginWays shows a forced-login style when forceLogin is set; otherwise it filters
 * the configured SDKs, dropping one-key login without a valid SIM, and maps them onto the given
 * buttons. It then sets the single-login button, the local-accounts button and the tips.
 * hideOneKey is written during filtering and read by initTips, so both run in that order within
 * the same pass. Way and local-account clicks proceed only when the protocol box is checked.
 */
package com.alritra.gamesdk.login.activity.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.login.LocalDataManager;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.AlriTraPreLoginAct;
import com.alritra.gamesdk.login.activity.AlriTraSwitchAccount;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.AlriTraUtil;

import java.util.ArrayList;

public class PreLoginPresenter {

    private AlriTraPreLoginAct activity;
    /**
     * Set by getSdkInfos2Show when one-key is dropped; on the forceLogin path that method is not
     * called, so it stays false.
     */
    private boolean hideOneKey = false;
    private final LoginConfig loginConfig;

    public PreLoginPresenter(AlriTraPreLoginAct activity) {
        this.activity = activity;
        this.loginConfig = SDKWrapper.getInstance().getLoginConfig();
        if (this.loginConfig == null) {
            throw new NullPointerException("login config == null");
        }
    }

    public void initLoginWays(ArrayList<TextView> list) {
        SDKLog.i("init login ways in PreLoginPresenter");
        // Reset on each pass so an earlier pass cannot hide the tips.
        hideOneKey = false;
        if (!TextUtils.isEmpty(loginConfig.forceLogin)) {
            activity.showForceLoginStyle(loginConfig.forceLogin);
        } else {
            ArrayList<LoginConfig.SdkInfo> way2Show = getSdkInfos2Show();

            showLoginWays(list, way2Show);

           activity.updateWays(way2Show);
        }

        activity.initSingleLoginBtn(loginConfig.single);

        initLocalAccountBtn();

        initTips();
    }

    /**
     * E.g. 4 buttons and 2 ways: buttons 0 and 1 are tagged, bound and shown, buttons 2 and 3 are
     * hidden; ways beyond the button count are never shown.
     */
    public void showLoginWays(ArrayList<TextView> list, ArrayList<LoginConfig.SdkInfo> way2Show) {
        final int btnSize = list.size();
        for (int i = 0; i < btnSize; i++) {
            if (list.size() > i) {
                TextView way = list.get(i);
                if (i < way2Show.size()) {
                    LoginConfig.SdkInfo info = way2Show.get(i);
                    // The tag holds the SDK name for the click binding.
                    way.setTag(info.name);
                    activity.bindViewClick(way);
                    activity.showLoginWay(way, info);
                } else {
                    activity.hideLoginWay(way);
                }
            }
        }
    }

    /**
     * Label falls back from the config label to the third-party SDK label to "登录", and is blanked
     * when a per-SDK drawable exists; e.g. name "WeiXin" looks up "sdk_btn_login_way_weixin".
     */
    public String getWayLabel(LoginConfig.SdkInfo info) {
        String label = info.label;
        if (TextUtils.isEmpty(label)) {
            label = ThirdSDKManager.getIns().getSDKLabel(info.name);
        }
        if (TextUtils.isEmpty(label)) {
            label = "登录";
            SDKLog.e("third sdk label not set:" + info.name);
        }

        int id = ResourceUtil.getDrawableId(activity, "sdk_btn_login_way_" + info.name.toLowerCase());
        if (id > 0) {
            label = "";
        }
        return label;
    }

    public int getLoginWayBg(String sdkName) {
        int id = ResourceUtil.getDrawableId(activity, "sdk_btn_login_way_" + sdkName.toLowerCase());
        // An id of zero or less means no per-SDK drawable, so the generic button drawable is used.
        if (id <= 0) {
            id = ResourceUtil.getDrawableId(activity, "sdk_btn_login_way");
        }

        return id;
    }

    public ArrayList<LoginConfig.SdkInfo> getSdkInfos2Show() {

        // Config order is kept; only entries that fail the SIM check are removed.
        int ways = loginConfig.sdks.size();
        ArrayList<LoginConfig.SdkInfo> way2Show = new ArrayList<>(ways);

        for (int i = 0; i < ways; i++) {
            // One-key login is skipped without a valid SIM.
            if (loginConfig.sdks.get(i).name.equalsIgnoreCase(AlriTraClientID.tyOneKey) && !AlriTraUtil.isValidSIM()) {
                hideOneKey = true;
                continue;
            }
            way2Show.add(loginConfig.sdks.get(i));
        }
        return way2Show;
    }

    public void initLocalAccountBtn() {
        if (loginConfig.local) {
            ArrayList<LocalLoginDataWrapper> localList = LocalDataManager.getIns().getLocalList();
            // A null or empty local list hides the button, as does a config with local off.
            if (localList != null && localList.size() > 0) {
                activity.showLocalAccounts();
            } else {
                activity.hideLocalAccounts();
            }
        } else {
            activity.hideLocalAccounts();
        }
    }

    public void initTips() {
        // A dropped one-key way hides the tips even when config tips are set.
        if (hideOneKey) {
            activity.hideTips();
        } else if (!TextUtils.isEmpty(loginConfig.tips)) {
            activity.showTips(loginConfig.tips);
        } else {
            activity.hideTips();
        }
    }

    public void onSingleLogin() {
        LoginManager.getInstance().singleLogin();
    }

    public void onWayClick(String sdkName) {
        // The SDK name goes straight to thirdLogin once the protocol box is checked.
        if (activity.isProtocolChecked()) {
            SDKAPI.getIns().thirdLogin(activity, sdkName);
        } else {
            SDKToast.Toast("请阅读并同意用户协议");
        }
    }

    public void onLocalClick() {
        if (activity.isProtocolChecked()) {
            AlriTraSwitchAccount.start(activity);
        } else {
            SDKToast.Toast("请阅读并同意用户协议");
        }
    }

    public void free() {
        // Only the activity reference is dropped; the config stays held.
        activity = null;
    }

}
