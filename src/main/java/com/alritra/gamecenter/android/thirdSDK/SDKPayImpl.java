/*
 * Base for payment adapters. order requests order info from the pay server with the configured
 * extra parameters attached, and on the response passes the JSON to onOrderBack. onOrderBack
 * parses the response, stores the order info and calls the subclass's pay. Subclasses supply pay
 * and the lifecycle hooks, and may override onOrderBack to parse a different result type. Both the
 * response handler and onOrderBack act only if this instance is the one PaySDKs holds for the pay
 * type.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.PayManager;
import com.alritra.gamesdk.pay.model.response.OrderInfoResult;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Subscriber;

public abstract class SDKPayImpl implements SDKPay {
	@Override
	public void onAttachBaseContext(Context baseContext, Application app) {

	}

	@Override
	public void order(final PayEventData.PayData payData) {
		// Set before the request so that the extra parameters go out with the order.
		payData.extraMap = getExtraParamsMap();
		PayNetMsgCenter.getIns().getOrderInfo(payData).subscribe(new Subscriber<JSONObject>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				SDKLog.e(e.getMessage(), e);
				// On both error and success, a pending pay dialog is closed before anything else
				// is shown.
				PayManager.getIns().closeDialogInStackIfNeeded(payData);
				DialogFactory.createOneButtonDialog(e.getMessage(), null);
			}

			@Override
			public void onNext(JSONObject jsonObject) {
				PayManager.getIns().closeDialogInStackIfNeeded(payData);
				if(PaySDKs.get().getSDK(payData.payType.paytype).equals(SDKPayImpl.this)){//only the SDK registered for this pay type handles the order
					payData.obj = jsonObject.toString();
					SDKPayImpl.this.onOrderBack(payData);
					// Unsubscribes after the first response this SDK handles; a response for
					// another pay type leaves the subscription open.
					unsubscribe();
				}
			}
		});
	}

	/**
	 * Reads a comma list of config keys from alritra_pay_properties, e.g. "a,b" yields a map of a
	 * and b with their configured values; keys with empty values are skipped.
	 */
	protected HashMap<String,String> getExtraParamsMap() {
		HashMap<String,String> map = new HashMap<>();
		String properties = getString("alritra_pay_properties");
		if (!TextUtils.isEmpty(properties)) {
			String[] array = properties.split(",");
			if (array != null && array.length > 0) {
				int len = array.length;
				for (int index = 0;index<len;index++) {
					String key = array[index];
					String value = getString(key);
					if (!TextUtils.isEmpty(value)) {
						map.put(key,value);
					}
				}
			}
		}
		return map;
	}

	protected String getString(String key) {
		return ThirdSDKManager.getString(key);

	}

	/**
	 * Default handling: a code of 0 with non-null order info goes on to pay, and any other result
	 * shows the server's info message in a one-button dialog.
	 */
	protected void onOrderBack(PayEventData.PayData payData) {
		OrderInfoResult info = new OrderInfoResult().parse((String) payData.obj);
		if (info != null && info.getCode() == 0 && info.orderInfo != null) {
			payData.orderInfo = info.orderInfo;
			if(PaySDKs.get().getSDK(payData.payType.paytype).equals(this)){
				pay(payData);
			}
		} else {
			DialogFactory.createOneButtonDialog(info.getInfo(), null);
		}
	}
}
