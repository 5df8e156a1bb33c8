/*
 * Reports a cancelled order to /order/cancel, sending the numeric code as text; the reply is
 * ignored and failures are only logged.
 */
package com.alritra.gamesdk.util;

public class ActionRecord {
    public static void cancelOrder(String orderId, String paytype, String msg, int code) {
        Http.request("/order/cancel", "orderId", orderId, "paytype", paytype, "msg", msg, "code", String.valueOf(code))
                .subscribe(json -> { }, e -> SDKLog.e("cancel order", e));
    }
}
