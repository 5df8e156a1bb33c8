/*
 * Bridges the 360 channel for login, payment and exit. Application creation registers it with
 * three managers: pay under "360pay", and login and destroy under the qihoo client id.
 * onActivityCreate then builds the Qihoo instance that all later calls delegate to, so login, pay
 * and exit rely on an activity having been created first.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamecenter.android.third.Qihoo;
import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;

/*
 * 360渠道
 */
public class QihooSDK extends SDKPayImpl  implements SDKLogin,SDKDestroy {
	private Activity _act = null;
	private Qihoo qihoo;
	private String sdkName = "360pay";

	@Override
	public void onApplicationCreate(Application app) {
		PaySDKs.get().regist(sdkName,this);
		LoginSDKs.get().regist(AlriTraClientID.qihoo, this);
		DestroySDKs.get().regist(AlriTraClientID.qihoo,this);
	}

	@Override
	public void onActivityCreate(Activity act) {
		_act = act;
		qihoo = new Qihoo();
		// Parsed with Boolean.parseBoolean, so only "true" in any case enables it; a missing or
		// other value gives false.
		boolean isBgTrans = Boolean.parseBoolean(SDKWrapper.getInstance().getStringData("Qihoo_isBgTransparent"));
		qihoo.init(_act, isBgTrans);
	}
	
	@Override
	public void login(LoginEventData.Login data) {
		qihoo.login(data.login);
	}

	@Override
	public void switchLogin(LoginEventData.Login data) {
		qihoo.switchLogin(data.login);
	}

	@Override
	public void pay(PayEventData.PayData data) {
		qihoo.thirdSDKPay(data);
	}

	@Override
	public void exit(LoginEventData.Login... data) {
		// With no login data the game exits without UI; otherwise only the first element's exit is
		// used.
		if (data == null || data.length<=0) {
			qihoo.exitGameWithoutUI();
		} else {
			qihoo.exitGame(data[0].exit);
		}
	}

	@Override
	public void onActivityDestroy(Activity act) {

	}
}
