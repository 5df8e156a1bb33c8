// Stand-in for the WeChat open SDK (not available here): plays the WeChat app, which answers by
// starting the app's wxapi.WXEntryActivity with the response.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {
    // A test sets it to have pay succeed; else the user leaves unpaid (-2).
    public static boolean paid;
    // The last request WeChat was handed.
    public static BaseReq sent;
    private static final String RESP = "_wxapi_resp";

    public static IWXAPI createWXAPI(final Context ctx, String appId, boolean check) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            // Answers at once with no user step, unlike the WeChat SDK, whose answer comes back
            // only after the WeChat app has run.
            public boolean sendReq(BaseReq req) {
                sent = req;
                BaseResp resp;
                if (req.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp a = new SendAuth.Resp();
                    a.code = UUID.randomUUID().toString();
                    resp = a;
                } else if (req.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    resp = new PayResp();
                    resp.errCode = paid ? 0 : -2;
                } else {
                    resp = new SendMessageToWX.Resp();
                }
                String pkg = ctx.getPackageName();
                ctx.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(RESP, resp));
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = (BaseResp) intent.getSerializableExtra(RESP);
                if (resp == null) return false;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
