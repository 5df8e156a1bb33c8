/*
 * Login screen settings: display flags, a forced method name, tips text and the list of methods in
 * sdks.
 */
package com.alritra.gamesdk.login.model.data;

import java.util.ArrayList;

public class LoginConfig {
    public boolean snsIdVisible, account, single, local;
    public String forceLogin, tips;
    public ArrayList<SdkInfo> sdks;

    public static class SdkInfo {
        public String name, label;
    }
}
