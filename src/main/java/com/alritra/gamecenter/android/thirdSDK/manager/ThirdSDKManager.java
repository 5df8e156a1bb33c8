/*
 * Builds one instance of every known plug-in when first fetched, and passes the Application and
 * Activity creation events to each of them in array order. It also reads string data through
 * SDKWrapper, where a plug-in's label is stored under "alritra_label_" plus its name.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamecenter.android.thirdSDK.AliPayWebSDK;
import com.alritra.gamecenter.android.thirdSDK.BaiduLocSDK;
import com.alritra.gamecenter.android.thirdSDK.GameService;
import com.alritra.gamecenter.android.thirdSDK.GetuiPushSDK;
import com.alritra.gamecenter.android.thirdSDK.QihooSDK;
import com.alritra.gamecenter.android.thirdSDK.SDK;
import com.alritra.gamecenter.android.thirdSDK.TyAccountSDK;
import com.alritra.gamecenter.android.thirdSDK.TyOneKeySDK;
import com.alritra.gamecenter.android.thirdSDK.WeiXinSDK;
import com.alritra.gamecenter.android.thirdSDK.YiPaySDK;
import com.alritra.gamesdk.api.SDKWrapper;

/**
 * Creates the plug-ins and hands them the app's lifecycle.
 */
public class ThirdSDKManager {
	private static ThirdSDKManager ins;
	/**
	 * The order of this array is the order in which every lifecycle call reaches the plug-ins.
	 */
	private final SDK[] sdks = {new AliPayWebSDK(), new BaiduLocSDK(), new GameService(), new GetuiPushSDK(),
			new QihooSDK(), new TyAccountSDK(), new TyOneKeySDK(), new WeiXinSDK(), new YiPaySDK()};

	public static ThirdSDKManager getIns() {
		// Created on the first call, which also constructs all the plug-ins above; later calls
		// reuse the same object.
		if (ins == null) {
			ins = new ThirdSDKManager();
		}
		return ins;
	}

	public void onApplicationCreate(Application app) {
		for (SDK sdk : sdks) {
			sdk.onApplicationCreate(app);
		}
	}

	public void onActivityCreate(Activity act) {
		for (SDK sdk : sdks) {
			sdk.onActivityCreate(act);
		}
	}

	public static String getString(String key) {
		return SDKWrapper.getInstance().getStringData(key);
	}

	public String getSDKLabel(String name) {
		// For the name "weixin", for example, the key read is "alritra_label_weixin".
		return getString("alritra_label_" + name);
	}
}
