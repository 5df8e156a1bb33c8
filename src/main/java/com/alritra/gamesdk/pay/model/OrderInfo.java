/*
 * Order details from the server, filled by OrderInfoResult.parse; chargeData stays raw JSON.
 */
package com.alritra.gamesdk.pay.model;

import org.json.JSONObject;

public class OrderInfo {
    public String platformOrderId;
    public String chargeType;
    public String chargeTotal;
    public JSONObject chargeData;
    public String diamondId;
    public String buttonName;
    public String appInfo;
}
