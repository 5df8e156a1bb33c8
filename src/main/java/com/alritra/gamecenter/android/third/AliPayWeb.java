/*
 * Opens an order's payment page in whichever app handles its URL, then starts checking the order's
 * status. init must supply the Activity before any payment.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.util.QueryOrder;

public class AliPayWeb {
	private static final AliPayWeb ins = new AliPayWeb();
	private Activity _act;

	public static AliPayWeb getIns() {
		return ins;
	}

	public void init(Activity act) {
		_act = act;
	}

	public void alipayWeb(PayEventData.PayData payData) {
		Uri url = Uri.parse(payData.orderInfo.chargeData.optString("payUrl"));
		_act.startActivity(new Intent(Intent.ACTION_VIEW, url));
		// The status check starts right after the page is launched, without waiting for the user
		// to come back.
		new QueryOrder().queryOrderStatus(payData);
	}
}
