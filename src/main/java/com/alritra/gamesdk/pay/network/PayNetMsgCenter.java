/*
 * Singleton that requests an order from /order, sending the product, payment type, user id, client
 * id and any extra fields.
 */
package com.alritra.gamesdk.pay.network;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.util.Http;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class PayNetMsgCenter {
    private static final PayNetMsgCenter ins = new PayNetMsgCenter();

    public static PayNetMsgCenter getIns() {
        return ins;
    }

    public Observable<JSONObject> getOrderInfo(PayEventData.PayData payData) {
        SDKWrapper w = SDKWrapper.getInstance();
        // Fixed fields come first, then each extraMap entry as key and value, e.g. extraMap {a=1}
        // appends a and 1 after clientId.
        List<String> kv = new ArrayList<>(Arrays.asList("prodId", payData.prodId, "paytype", payData.payType.paytype,
                "userId", String.valueOf(w.getUid()), "clientId", w.getClientId()));
        // An extra key equal to a fixed one replaces its value in Http.request's LinkedHashMap
        // while keeping the original position.
        for (Map.Entry<String, String> e : payData.extraMap.entrySet()) {
            kv.add(e.getKey());
            kv.add(e.getValue());
        }
        return Http.request("/order", kv.toArray(new String[0]));
    }
}
