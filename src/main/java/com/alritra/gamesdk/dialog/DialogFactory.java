/*
 * Shows a one-button alert on SDKWrapper's current Activity and returns it. The listener runs when
 * the button is tapped, and the dialog closes either way.
 */
package com.alritra.gamesdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alritra.gamesdk.api.SDKWrapper;

public class DialogFactory {
    public static AlertDialog createOneButtonDialog(String msg, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(SDKWrapper.getInstance().getAct())
                .setMessage(msg)
                .setPositiveButton("确定", listener)
                .show();
    }
}
