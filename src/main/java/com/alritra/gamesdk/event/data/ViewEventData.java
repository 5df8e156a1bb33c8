/*
 * Holds the values typed on a login screen: account, smsCode and typeVerifyCode.
 */
package com.alritra.gamesdk.event.data;

public class ViewEventData {
    public static class LoginClick {
        public String account;
        public String smsCode;
        public String typeVerifyCode;
    }
}
