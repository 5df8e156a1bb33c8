/*
 * WeChat adapter for payment, login and sharing. onApplicationCreate builds the CWeiXin client and
 * registers this object as the "weixin" pay SDK and the Weixin login SDK; pay, login and
 * switchLogin delegate to that client. onActivityCreate subscribes handlers for URL and picture
 * share events, and each handler passes the event's fields straight to CWeiXin.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamecenter.android.third.CWeiXin;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.api.AlriTraClientID;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.event.data.WeixinShareData;
import com.alritra.gamesdk.login.LoginManager;

import rx.subscriptions.SerialSubscription;

public class WeiXinSDK extends SDKPayImpl implements SDKLogin{
	private CWeiXin cWeiXin = null;
	private String sdkName = "weixin";
	private final SerialSubscription shareUrl = new SerialSubscription(), sharePicture = new SerialSubscription();

	@Override
	public void onActivityCreate(Activity activity) {
		// Share handlers skip silently until cWeiXin has been built in onApplicationCreate.
		// The new handlers replace the previous activity's.
		shareUrl.set(EventBus.subscribe("WEIXIN_SHARE_URL", new EventHandler<WeixinShareData.UrlData>() {
			@Override
			public void call(WeixinShareData.UrlData t) {
				if (cWeiXin != null) {
					cWeiXin.SendApp(t.title, t.des, t.picRes, t.url, t.type, t.picResPath);
				}
			}
		}));
		sharePicture.set(EventBus.subscribe("WEIXIN_SHARE_PICTURE", new EventHandler<WeixinShareData.PicData>() {
			@Override
			public void call(WeixinShareData.PicData t) {
				if (cWeiXin != null) {
					cWeiXin.SendPicToWeChat(t.path,t.type);
				}
			}
		}));
	}

	@Override
	public void pay(PayEventData.PayData data) {
		cWeiXin.helpPay(data);
	}

	@Override
	public void login(LoginEventData.Login data) {
		cWeiXin.login(data.login);
	}

	@Override
	public void switchLogin(LoginEventData.Login data) {
		// The token is cleared before either branch runs, so both the repeated WeChat login and
		// the Alritra switch run without it.
		cWeiXin.clearToken();
		// When WeChat is the forced login SDK, switching logs in to WeChat again instead of going
		// to Alritra login.
		if (sdkName.equalsIgnoreCase(SDKWrapper.getInstance().getForceLoginSDKName())) {
			login(data);
		} else {
			LoginManager.getInstance().switchAlritra();
		}
	}

	@Override
	public void onApplicationCreate(Application app) {
		// Built at application creation, before any activity exists, so that pay and login have a
		// client; the share handlers still null-check it.
		cWeiXin = new CWeiXin(app);
		PaySDKs.get().regist(sdkName, this);
		LoginSDKs.get().regist(AlriTraClientID.Weixin, this);
	}
}
