/*
 * Shape of a verification-code response, with code, mobile and info nested under result. The
 * fields have getters only, so reflection-based mapping such as Gson is what can fill them.
 */
package com.alritra.gamesdk.login.model;

public class VerifyCodeModel {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int code;
        private String mobile, info;

        public int getCode() {
            return code;
        }

        public String getMobile() {
            return mobile;
        }

        public String getInfo() {
            return info;
        }
    }
}
