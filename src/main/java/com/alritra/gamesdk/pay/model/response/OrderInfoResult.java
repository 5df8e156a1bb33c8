/*
 * Parses an order response: code and info from the "result" object, plus an OrderInfo when result
 * holds an orderInfo object.
 */
package com.alritra.gamesdk.pay.model.response;

import com.alritra.gamesdk.pay.model.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoResult {
    /**
     * Stays -1 if parsing fails before the code is read.
     */
    private int code = -1;
    private String info;
    public OrderInfo orderInfo;

    public OrderInfoResult parse(String json) {
        try {
            JSONObject result = new JSONObject(json).getJSONObject("result");
            // Unlike info, the code is required: a missing code throws, its message becomes info,
            // and code stays -1.
            code = result.getInt("code");
            info = result.optString("info");
            JSONObject o = result.optJSONObject("orderInfo");
            // orderInfo stays null when the object is absent, so callers must check it before use.
            if (o != null) {
                orderInfo = new OrderInfo();
                // optString gives an empty string for absent fields, while chargeData is null when
                // absent.
                orderInfo.platformOrderId = o.optString("platformOrderId");
                orderInfo.chargeType = o.optString("chargeType");
                orderInfo.chargeTotal = o.optString("chargeTotal");
                orderInfo.chargeData = o.optJSONObject("chargeData");
                orderInfo.diamondId = o.optString("diamondId");
                orderInfo.buttonName = o.optString("buttonName");
                orderInfo.appInfo = o.optString("appInfo");
            }
        } catch (JSONException e) {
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
