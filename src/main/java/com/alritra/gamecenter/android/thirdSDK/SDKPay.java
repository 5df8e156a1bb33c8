/*
 * Plug-in with separate steps for creating an order and paying it.
 */
package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.event.data.PayEventData;

public interface SDKPay extends SDK {
	void order(PayEventData.PayData payData);

	void pay(PayEventData.PayData data);
}
