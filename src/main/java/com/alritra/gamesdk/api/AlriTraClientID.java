/*
 * Name constants for plug-ins and login sources. LoginManager records tyOneKey, tyGuest and
 * tyAccount as the source for the matching login paths.
 */
package com.alritra.gamesdk.api;

public class AlriTraClientID {
    public static final String GETUI = "getui";
    public static final String qihoo = "360";
    public static final String tyAccount = "tyAccount";
    public static final String tyOneKey = "tyOneKey";
    public static final String Weixin = "weixin";
    public static final String yisdkpay = "yisdkpay";
    public static final String tyGuest = "tyGuest";
}
