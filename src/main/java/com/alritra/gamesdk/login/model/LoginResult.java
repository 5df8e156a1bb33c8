/*
 * Data holder for a login response, with ids, name, mobile, token and password nested in
 * loginInfo.
 */
package com.alritra.gamesdk.login.model;

public class LoginResult {
    public LoginInfo loginInfo;

    public static class LoginInfo {
        public String userId, userName, snsId, mobile, token, pwd;
    }
}
