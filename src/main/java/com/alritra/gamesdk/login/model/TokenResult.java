/*
 * Parses a token response from its "result" object into code, info and token, and returns itself
 * so parsing can be chained onto construction.
 */
package com.alritra.gamesdk.login.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResult {
    public String token;
    /**
     * Stays -1 when parsing fails or the reply has no code, so callers see failure unless the
     * server sent one.
     */
    private int code = -1;
    private String info;

    public TokenResult parse(String json) {
        try {
            JSONObject result = new JSONObject(json).getJSONObject("result");
            code = result.optInt("code", -1);
            info = result.optString("info");
            // The null fallback keeps an absent token null rather than an empty string.
            token = result.optString("token", null);
        } catch (JSONException e) {
            // On malformed JSON the parser's message becomes info, so callers can show it
            // directly.
            info = e.getMessage();
        }
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
