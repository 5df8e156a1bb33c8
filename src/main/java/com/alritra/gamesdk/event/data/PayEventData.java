/*
 * Payment request passed to pay plug-ins. The order's chargeData holds provider fields, such as
 * payUrl or the signed values for WeChat's PayReq.
 */
package com.alritra.gamesdk.event.data;

import com.alritra.gamesdk.pay.model.OrderInfo;

import java.util.HashMap;

public class PayEventData {
    public static class PayType {
        public String paytype;
    }

    public static class PayData {
        public PayType payType;
        public String prodId;
        public Object obj;
        public OrderInfo orderInfo;
        public HashMap<String, String> extraMap;
    }
}
