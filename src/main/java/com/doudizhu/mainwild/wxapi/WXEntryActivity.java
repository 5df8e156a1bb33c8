/*
 * Built from the configured "weixin_app_id", the API object parses the launching intent and calls
 * back onResp on this activity. onResp first tells the SDK the user has left the third-party app,
 * then dispatches by command type and finishes the activity whatever the type.
 */
package com.doudizhu.mainwild.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.alritra.gamecenter.android.third.CWeiXin;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.pay.PayManager;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.libs.game.SNS.SDKActionWrapper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

// WeChat's answers to login, share and pay arrive here.
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appId = SDKWrapper.getInstance().getStringData("weixin_app_id");
		WXAPIFactory.createWXAPI(this, appId, true).handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		SDKActionWrapper.getInstance().onExitThirdAPK();
		switch (resp.getType()) {
		case ConstantsAPI.COMMAND_SENDAUTH:
			// The cast holds only for auth responses; the error code and the auth code go to the
			// login flow.
			CWeiXin.onAuth(resp.errCode, ((SendAuth.Resp) resp).code);
			break;
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
			SDKActionWrapper.getInstance().onWeiXinCallback(resp.errCode);
			break;
		case ConstantsAPI.COMMAND_PAY_BY_WX:
			// On errCode 0 the order status is asked of the server through QueryOrder; any other
			// code, cancel included, goes to autoPayAgain with "支付取消", which PayTest sees as a
			// retry dialog.
			if (resp.errCode == 0) {
				new QueryOrder().queryOrderStatus(CWeiXin.payData);
			} else {
				PayManager.getIns().autoPayAgain(CWeiXin.payData, "支付取消");
			}
			break;
		}
		finish();
	}
}
