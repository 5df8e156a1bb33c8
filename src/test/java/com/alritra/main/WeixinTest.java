package com.alritra.main;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.CheckBox;

import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.*;
import com.alritra.gamesdk.login.activity.AlriTraPreLoginAct;
import com.doudizhu.mainwild.R;
import com.doudizhu.mainwild.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.*;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Test;

public class WeixinTest extends AppTest {
    /**
     * Last string given to the login callback; it is reset to null before each step that waitFor
     * polls on.
     */
    String got;

    /**
     * Reads loginInfo.userId from the callback JSON; org.json throws JSONException when either key
     * is missing.
     */
    static String user(String s) throws Exception {
        return new JSONObject(s).getJSONObject("loginInfo").getString("userId");
    }

    @Test
    public void loginKeepsTokenAndSwitchClearsIt() throws Exception {
        startGame(new Intent());
        SDKCallBacks.getIns().setLoginCallBack((rc, s) -> got = s);
        var a = next(AlriTraPreLoginAct.class);
        ((CheckBox) a.findViewById(R.id.sdk_protocol)).setChecked(true);
        a.getWindow().getDecorView().findViewWithTag("weixin").performClick();
        next(WXEntryActivity.class);
        waitFor(() -> got != null);
        assertTrue(got.contains("weixin:"));
        String u = user(got);
        var w = LoginSDKs.get().getSDK("weixin");
        var l = new LoginEventData.Login();
        got = null;
        // Cleared so that a null afterwards proves this login sent no request to WeChat.
        WXAPIFactory.sent = null;
        w.login(l);
        waitFor(() -> got != null);
        assertNull(WXAPIFactory.sent);
        // Same user id as the first sign-in, so the login was answered from the kept account.
        assertEquals(u, user(got));
        var c = SDKWrapper.getInstance().getLoginConfig();
        String f = c.forceLogin;
        c.forceLogin = "weixin";
        // forceLogin is set to "weixin" only for this switch and restored in finally, even if
        // switchLogin throws.
        try {
            SDKAPI.getIns().switchLogin(a, "weixin");
        } finally {
            c.forceLogin = f;
        }
        got = null;
        next(WXEntryActivity.class);
        waitFor(() -> got != null);
        // A different user id shows the switch dropped the kept account and signed in anew.
        assertNotEquals(u, user(got));
        WXAPIFactory.sent = null;
        SDKAPI.getIns().switchLogin(a, "weixin");
        next(AlriTraPreLoginAct.class);
        w.login(l);
        // Without forceLogin the switch returns to the pre-login screen, and the next login must
        // ask WeChat again with a sign-in request.
        assertTrue(WXAPIFactory.sent instanceof SendAuth.Req);
    }

    @Test
    public void sharesUrlAndPicture() throws Exception {
        startGame(new Intent());
        startGame(new Intent());
        WeixinShareData.UrlData u = new WeixinShareData.UrlData();
        u.url = "http://x/y";
        u.title = "t";
        u.des = "d";
        u.picRes = R.drawable.icon;
        // Type 1 is expected back as the request's scene 1 below.
        u.type = 1;
        EventBus.post("WEIXIN_SHARE_URL", u);
        SendMessageToWX.Req r = (SendMessageToWX.Req) WXAPIFactory.sent;
        assertEquals("http://x/y", ((WXWebpageObject) r.message.mediaObject).webpageUrl);
        assertEquals("t", r.message.title);
        assertEquals("d", r.message.description);
        // The thumbnail bytes are built from picRes, so they must not be null.
        assertNotNull(r.message.thumbData);
        assertEquals(1, r.scene);
        // WeChat's answer opens WXEntryActivity, which must hand back to the pre-login screen.
        next(WXEntryActivity.class);
        next(AlriTraPreLoginAct.class);
        assertTrue(has("enter_third") && has("exit_third") && has("weixin_share_success_ret"));
        WeixinShareData.PicData p = new WeixinShareData.PicData();
        p.path = "/sdcard/p.png";
        p.type = 1;
        EventBus.post("WEIXIN_SHARE_PICTURE", p);
        r = (SendMessageToWX.Req) WXAPIFactory.sent;
        // The path is handed through unchanged as the image object's imagePath.
        assertEquals(p.path, ((WXImageObject) r.message.mediaObject).imagePath);
        assertEquals(1, r.scene);
    }
}
