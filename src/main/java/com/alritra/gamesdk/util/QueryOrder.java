/*
 * Polls /order/status for one order until the server reports it paid or a deadline passes.
 * queryOrderStatus fixes the deadline at maxtime from now; each query either ends with a toast and
 * the pay callback, or hands over to next, which schedules another query INTERVAL later on the
 * main looper or, past the deadline, reports the timeout to the listener or as a toast. setMaxtime
 * applies only to later queryOrderStatus calls, while the listener is read when the timeout
 * happens.
 */
package com.alritra.gamesdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.event.data.PayEventData;

import org.json.JSONObject;

public class QueryOrder {
    public interface OrderListener {
        void onTimeOut(PayEventData.PayData payData);
    }

    private static final long INTERVAL = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Default window is 30000 ms; with a 2000 ms interval that allows about 15 rounds, fewer when
     * requests are slow.
     */
    private long maxtime = 30 * 1000;
    private OrderListener listener;

    public void setMaxtime(long maxtime) {
        this.maxtime = maxtime;
    }

    public void setOrderListener(OrderListener listener) {
        this.listener = listener;
    }

    public void queryOrderStatus(PayEventData.PayData payData) {
        // uptimeMillis does not advance in deep sleep, so the window counts only awake time.
        query(payData, SystemClock.uptimeMillis() + maxtime);
    }

    private void query(final PayEventData.PayData payData, final long deadline) {
        Http.request("/order/status", "orderId", payData.orderInfo.platformOrderId).subscribe(json -> {
            JSONObject result = json.optJSONObject("result");
            // Only status 1 counts as paid; a missing result or any other status keeps polling.
            if (result != null && result.optInt("status") == 1) {
                SDKToast.Toast("支付成功");
                SDKCallBack.Pay cb = SDKCallBacks.getIns().getPayCallBack();
                if (cb != null) {
                    // Reports result code 0 with the product id to the pay callback.
                    cb.callback(0, payData.prodId);
                }
            } else {
                next(payData, deadline);
            }
        }, e -> {
            // A failed query counts as unpaid.
            SDKLog.e("query order", e);
            next(payData, deadline);
        });
    }

    private void next(final PayEventData.PayData payData, final long deadline) {
        // The deadline is checked after each reply, e.g. with the default window a reply at 29 s
        // schedules one more query near 31 s, and only the reply to that one reports the timeout.
        if (SystemClock.uptimeMillis() < deadline) {
            handler.postDelayed(() -> query(payData, deadline), INTERVAL);
        } else if (listener != null) {
            listener.onTimeOut(payData);
        } else {
            SDKToast.Toast("查询订单超时");
        }
    }
}
