/*
 * Robolectric tests place orders through PayManager for each pay type against the local server and
 * check dialogs, toasts, opened URLs and engine callbacks. Before each test a new device id and
 * guest login give a fresh user. Switches such as HPaySdkAPI.payStatus, Matrix.paid and
 * WXAPIFactory.paid steer the pay SDKs' outcome and are restored in finally blocks; adding an
 * order id to server.paid lets the status query report success.
 */
package com.alritra.main;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.content.Intent;
import android.provider.Settings;

import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamesdk.event.data.PayEventData.*;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.pay.PayManager;
import com.alritra.pay100.HPaySdkAPI;
import com.doudizhu.mainwild.wxapi.WXEntryActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

public class PayTest extends AppTest {
    @Before
    public void login() throws Exception {
        // A random device id gives a new guest account for each test.
        Settings.Secure.putString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        startGame(new Intent());
        // The old result is kept so the wait ends only once singleLogin replaces it.
        var r = LoginManager.getInstance().getLoginResult();
        LoginManager.getInstance().singleLogin();
        waitFor(() -> LoginManager.getInstance().getLoginResult() != r);
    }

    /**
     * Starts a payment and returns its PayData, whose orderInfo is filled once the server creates
     * the order.
     */
    static PayData pay(String type, String prod) {
        PayData d = new PayData();
        d.payType = new PayType();
        d.payType.paytype = type;
        d.prodId = prod;
        PayManager.getIns().pay(d);
        return d;
    }

    @Test
    public void ordersWithExtrasAndShowsServerFailure() throws Exception {
        var d = pay("yisdkpay", "TY9999D0001");
        var p = ShadowDialog.getLatestDialog();
        waitFor(() -> d.orderInfo != null);
        var o = server.orders.get(d.orderInfo.platformOrderId);
        // The server's order record carries alritra_channel "official" and no sub-channel, and the
        // dialog shown at pay time is closed by then.
        assertEquals("official", o.get("alritra_channel"));
        assertFalse(o.containsKey("alritra_sub_channel"));
        assertFalse(p.isShowing());
        // An unknown product id brings an alert with "商品不存在".
        pay("yisdkpay", "TY0000");
        waitFor(() -> "商品不存在".equals(shadowOf(getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void yiPayCancelPaysAgainAndPaidQueries() throws Exception {
        var d = pay("yisdkpay", "TY9999D0001");
        // Under the default payStatus the pay ends cancelled with the retry dialog.
        waitFor(() -> "支付取消".equals(shadowOf(getLatestAlertDialog()).getMessage()));
        String id = d.orderInfo.platformOrderId;
        // payStatus 1 makes the retry succeed; the retry places a new order, seen as a changed
        // platformOrderId.
        HPaySdkAPI.payStatus = 1;
        try {
            getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
            waitFor(() -> !d.orderInfo.platformOrderId.equals(id));
            // Marking the new order paid lets the status query report success to the scripts.
            server.paid.add(d.orderInfo.platformOrderId);
            waitFor(() -> has("onPayCallback 0:TY9999D0001"));
        } finally {
            HPaySdkAPI.payStatus = 3;
        }
    }

    @Test
    public void yiPayQueryTimeoutCancels() throws Exception {
        // The pay succeeds in the SDK but the order is never marked paid, so the query gives up,
        // the order is cancelled on the server, an error shows and the game gets no pay callback.
        HPaySdkAPI.payStatus = 1;
        try {
            var d = pay("yisdkpay", "TY9999D0001");
            waitFor(() -> d.orderInfo != null && server.cancelled.contains(d.orderInfo.platformOrderId));
            waitFor(() -> "服务器开小差，未扣费成功。".equals(shadowOf(getLatestAlertDialog()).getMessage()));
            assertFalse(has("onPayCallback"));
        } finally {
            HPaySdkAPI.payStatus = 3;
        }
    }

    @Test
    public void yiPaySingleProduct() throws Exception {
        // This product fails with a toast under the default status and succeeds with payStatus 1,
        // with no server.paid entry needed.
        pay("yisdkpay", "TY9999R00020DJ");
        waitFor(() -> "支付失败,请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        HPaySdkAPI.payStatus = 1;
        try {
            pay("yisdkpay", "TY9999R00020DJ");
            waitFor(() -> has("onPayCallback 0:TY9999R00020DJ"));
        } finally {
            HPaySdkAPI.payStatus = 3;
        }
    }

    @Test
    public void qihooSignsInThenPays() throws Exception {
        // The first "360" pay from a guest signs in to "360" and then ends cancelled.
        pay("360pay", "TY9999D0001");
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LoginManager.getInstance().getLoginResult().loginInfo.snsId.startsWith("360:"));
        // Matrix.paid lets the pay go through; server.paid then confirms the order.
        Matrix.paid = true;
        try {
            var d = pay("360pay", "TY9999D0001");
            waitFor(() -> d.orderInfo != null);
            server.paid.add(d.orderInfo.platformOrderId);
            waitFor(() -> has("onPayCallback 0:TY9999D0001"));
        } finally {
            Matrix.paid = false;
        }
        // After switching back to the own account, a "360" pay ends cancelled again.
        LoginManager.getInstance().switchAlritra();
        pay("360pay", "TY9999D0001");
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aliPayWapOpensUrlAndQueries() throws Exception {
        var d = pay("alipaywap", "TY9999D0001");
        waitFor(() -> d.orderInfo != null);
        Intent i = shadowOf(getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The wap pay opens the order's payUrl in a VIEW intent, then polls until the order is
        // paid.
        assertEquals(d.orderInfo.chargeData.getString("payUrl"), i.getDataString());
        server.paid.add(d.orderInfo.platformOrderId);
        waitFor(() -> has("onPayCallback 0:TY9999D0001"));
    }

    @Test
    public void shutdownEndsHPayAnd360() {
        // Creating the game activity initialises both SDKs; destroying it ends HPay only, and
        // "360" ends through its destroy entry.
        var c = Robolectric.buildActivity(GameActivity.class).setup();
        assertTrue(HPaySdkAPI.initialised && Matrix.initialised);
        c.destroy();
        assertFalse(HPaySdkAPI.initialised);
        DestroySDKs.get().getSDK("360").exit();
        assertFalse(Matrix.initialised);
    }

    @Test
    public void weixinPays() throws Exception {
        var d = pay("weixin", "TY9999D0001");
        waitFor(() -> d.orderInfo != null);
        String id = d.orderInfo.platformOrderId;
        // The prepay id sent to the weixin API is "prepay" plus the order id.
        assertEquals("prepay" + id, ((PayReq) WXAPIFactory.sent).prepayId);
        // Opening the entry activity delivers the pay response; with paid false it is a cancel and
        // shows the retry dialog.
        next(WXEntryActivity.class);
        assertEquals("支付取消", shadowOf(getLatestAlertDialog()).getMessage());
        WXAPIFactory.paid = true;
        try {
            getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
            waitFor(() -> !d.orderInfo.platformOrderId.equals(id));
        } finally {
            WXAPIFactory.paid = false;
        }
        // The second response is a success, so the status query runs until server.paid lists the
        // order.
        next(WXEntryActivity.class);
        server.paid.add(d.orderInfo.platformOrderId);
        waitFor(() -> has("onPayCallback 0:TY9999D0001"));
    }

    @Test
    public void orderAnswerOnlyForTheRegisteredSdk() throws Exception {
        var d = pay("yisdkpay", "TY9999D0001");
        // The same PayData is paid again as alipaywap before the first order's answer; the answer
        // must go to the SDK registered last, so the wap URL opens and no cancel dialog follows.
        d.payType.paytype = "alipaywap";
        PayManager.getIns().pay(d);
        waitFor(() -> d.orderInfo != null);
        // The sleep and one more looper run let any late answer for the first order arrive before
        // the checks.
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(d.orderInfo.chargeData.getString("payUrl"), shadowOf(getApplication()).getNextStartedActivity().getDataString());
        assertNotEquals("支付取消", shadowOf(getLatestAlertDialog()).getMessage());
    }
}
