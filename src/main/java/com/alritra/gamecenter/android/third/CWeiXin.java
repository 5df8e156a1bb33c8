/*
 * Wraps the WeChat open SDK for link and image sharing, payment and sign-in, with one IWXAPI
 * registered per instance from the app id in string data. Sign-in first tries a token saved in the
 * "weixin" preferences file; without one it asks WeChat for an auth code, which comes back through
 * onAuth. Both paths end in an SDKSnsLogin call whose reply goes to saveToken. payData and
 * listener are static and shared with those replies, so only the most recent pay or login call is
 * remembered.
 */
package com.alritra.gamecenter.android.third;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.data.LocalKVReader;
import com.alritra.gamesdk.data.Reader;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.libs.game.SNS.SDKActionWrapper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CWeiXin {
	// Read by WXEntryActivity when WeChat answers the pay.
	public static PayEventData.PayData payData;
	/**
	 * Set by each login call; onAuth only uses it to report a non-zero errCode, passing -1.
	 */
	private static SDKCallBack.Login listener;
	// Keeps the WeChat token the server gives, so the next login skips WeChat's sign-in screen.
	private static final SDKCallBack.Sns saveToken = (rc, result) -> {
		// Only a successful reply is read. The token sits at result.snsToken, and a missing result
		// object or an empty token leaves the stored token unchanged.
		if (rc == 0) {
			try {
				JSONObject r = new JSONObject(result).optJSONObject("result");
				String token = r == null ? "" : r.optString("snsToken");
				if (!TextUtils.isEmpty(token)) {
					tokens().write("token", token);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 0;
	};
	private final Context ctx;
	private final IWXAPI api;

	public CWeiXin(Context ctx) {
		this.ctx = ctx;
		String appId = SDKWrapper.getInstance().getStringData("weixin_app_id");
		// The true argument asks the SDK to check the app's signature, and registering happens
		// once here before any sendReq.
		api = WXAPIFactory.createWXAPI(ctx, appId, true);
		api.registerApp(appId);
	}

	/**
	 * Opens the "weixin" preferences file on every call. It goes through SDKWrapper's Application,
	 * so AlriTra.onApplicationCreate must have run first.
	 */
	private static Reader tokens() {
		return LocalKVReader.getInstance().get("weixin");
	}

	/**
	 * Shares a web page link. The thumbnail comes from the file at picResPath when that file
	 * exists, otherwise from resource picRes when it is non-zero, otherwise there is none. type is
	 * passed through as the WeChat scene.
	 */
	public void SendApp(String title, String des, int picRes, String url, int type, String picResPath) {
		WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
		msg.title = title;
		msg.description = des;
		Bitmap bmp = null;
		if (picResPath != null && new File(picResPath).exists()) {
			bmp = BitmapFactory.decodeFile(picResPath);
		} else if (picRes != 0) {
			bmp = BitmapFactory.decodeResource(ctx.getResources(), picRes);
		}
		if (bmp != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 has no effect here.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			msg.thumbData = out.toByteArray();
		}
		send(msg, type);
	}

	/**
	 * Shares a local image by its path, with no title, description or thumbnail set.
	 */
	public void SendPicToWeChat(String path, int type) {
		WXImageObject img = new WXImageObject();
		img.imagePath = path;
		send(new WXMediaMessage(img), type);
	}

	private void send(WXMediaMessage msg, int scene) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction tag.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		// Tells the wrapper that the user is about to leave for another app, before the request
		// switches to WeChat.
		SDKActionWrapper.getInstance().onEnterThirdAPK();
		api.sendReq(req);
	}

	/**
	 * Copies each PayReq field from the server's charge data, so the signature must already be in
	 * that data; nothing is signed here. payData is kept static for the reply.
	 */
	public void helpPay(PayEventData.PayData data) {
		payData = data;
		JSONObject c = data.orderInfo.chargeData;
		PayReq req = new PayReq();
		req.appId = c.optString("appId");
		req.partnerId = c.optString("partnerId");
		req.prepayId = c.optString("prepayId");
		req.packageValue = c.optString("packageValue");
		req.nonceStr = c.optString("nonceStr");
		req.timeStamp = c.optString("timeStamp");
		req.sign = c.optString("sign");
		SDKActionWrapper.getInstance().onEnterThirdAPK();
		api.sendReq(req);
	}

	/**
	 * With a saved token, the server login runs directly with "weixintoken:" plus the token.
	 * Otherwise WeChat is asked for user-info authorization, with the current time as the state.
	 */
	public void login(SDKCallBack.Login l) {
		listener = l;
		String token = tokens().read("token");
		if (!TextUtils.isEmpty(token)) {
			SDKSnsLogin.getIns().snsLogin("weixintoken:" + token, saveToken);
		} else {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = String.valueOf(System.currentTimeMillis());
			SDKActionWrapper.getInstance().onEnterThirdAPK();
			api.sendReq(req);
		}
	}

	// WeChat's answer to the sign-in request, through WXEntryActivity.
	public static void onAuth(int errCode, String code) {
		// A zero errCode means WeChat granted access. The code then goes to the server as
		// "weixincode:" plus the code, and saveToken keeps any token that comes back.
		if (errCode == 0) {
			SDKSnsLogin.getIns().snsLogin("weixincode:" + code, saveToken);
		} else if (listener != null) {
			listener.callback(-1, "");
		}
	}

	/**
	 * Writing null removes the key from shared preferences, so read returns null and the next
	 * login goes through WeChat's sign-in again.
	 */
	public void clearToken() {
		tokens().write("token", null);
	}
}
