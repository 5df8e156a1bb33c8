/*
 * One shared store for the game's login and pay callbacks. LoginManager and SDKAPI read the login
 * callback at the moment they use it, so setting a new one replaces it for every later login.
 */
package com.alritra.gamesdk.api;

/**
 * The game's login and pay callbacks.
 */
public class SDKCallBacks {
    private static final SDKCallBacks ins = new SDKCallBacks();
    private SDKCallBack.Login loginCallBack;
    private SDKCallBack.Pay payCallBack;

    public static SDKCallBacks getIns() {
        return ins;
    }

    public SDKCallBack.Login getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(SDKCallBack.Login loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public SDKCallBack.Pay getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(SDKCallBack.Pay payCallBack) {
        this.payCallBack = payCallBack;
    }
}
