/*
 * Payment adapter for the yisdkpay channel, registered with PaySDKs and DestroySDKs at application
 * creation. Each activity creation builds and initialises a new YiPay instance, and pay delegates
 * to it. Activity destruction, and exit called with no login data, both run YiPay's exit without
 * UI; exit called with data does nothing.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamecenter.android.third.YiPay;
import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;

public class YiPaySDK extends SDKPayImpl implements SDKDestroy {
	private YiPay yipay;
	private String sdkName = "yisdkpay";

	@Override
	public void onApplicationCreate(Application app) {
		PaySDKs.get().regist(sdkName,this);
		DestroySDKs.get().regist(AlriTraClientID.yisdkpay,this);
	}

	@Override
	public void onActivityCreate(Activity act) {
		yipay = new YiPay();
		yipay.init(act);
	}

	@Override
	public void pay(PayEventData.PayData data) {
		yipay.thirdSDKPay(data);
	}

	@Override
	public void onActivityDestroy(Activity act) {
		yipay.exitGameWithoutUI();
	}

	@Override
	public void exit(LoginEventData.Login... data) {
		if (data == null || data.length<=0) {
			yipay.exitGameWithoutUI();
		}
	}
}
