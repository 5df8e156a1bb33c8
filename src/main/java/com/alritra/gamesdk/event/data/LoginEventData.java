/*
 * Carries the context and the login or exit callbacks that plug-ins receive.
 */
package com.alritra.gamesdk.event.data;

import android.content.Context;

import com.alritra.gamesdk.api.SDKCallBack;

public class LoginEventData {
    public static class Login {
        public Context context;
        public SDKCallBack.Login login;
        public SDKCallBack.Exit exit;
    }
}
