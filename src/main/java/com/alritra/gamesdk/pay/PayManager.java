/*
 * Starts payments and keeps one progress dialog per pending payment. pay clears any dialog left
 * for the same payment, shows a new one over SDKWrapper's activity, and passes the order to the
 * pay SDK chosen by the payment type. closeDialogInStackIfNeeded removes and dismisses that dialog
 * again.
 */
package com.alritra.gamesdk.pay;

import android.app.ProgressDialog;

import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.event.data.PayEventData;

import java.util.HashMap;
import java.util.Map;

public class PayManager {
    private static final PayManager ins = new PayManager();
    /**
     * Keyed by PayData, so matching a dialog to its payment depends on PayData's equals and
     * hashCode.
     */
    private final Map<PayEventData.PayData, ProgressDialog> dialogs = new HashMap<>();

    public static PayManager getIns() {
        return ins;
    }

    public void pay(PayEventData.PayData payData) {
        // Clears a leftover dialog first so paying again with the same data does not leave an
        // earlier one on screen.
        closeDialogInStackIfNeeded(payData);
        dialogs.put(payData, ProgressDialog.show(SDKWrapper.getInstance().getAct(), null, "正在下单..."));
        PaySDKs.get().getSDK(payData.payType.paytype).order(payData);
    }

    public void closeDialogInStackIfNeeded(PayEventData.PayData payData) {
        ProgressDialog dialog = dialogs.remove(payData);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void autoPayAgain(final PayEventData.PayData payData, String cause) {
        // Pressing the dialog's button retries with the same payment data.
        DialogFactory.createOneButtonDialog(cause, (dialog, which) -> pay(payData));
    }
}
