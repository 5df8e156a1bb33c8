/*
 * Robolectric tests drive the login screens against the local server: the ways shown for SIM and
 * config states, SMS-code login, one-key login from the line number, guest login then manual or
 * one-key phone binding, switching among saved accounts, the "360" login and switch, and server
 * refusals. JUnit makes a new instance per test, so each test gets its own random phone number n
 * and a device id built from it, keeping server accounts apart. Login results reach the test
 * through the wrapped callback in ways().
 */
package com.alritra.gamesdk.login;

import static android.provider.Settings.Secure.ANDROID_ID;
import static android.provider.Settings.Secure.putString;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alritra.gamesdk.api.*;
import com.alritra.gamesdk.login.activity.*;
import com.alritra.main.AppTest;
import com.alritra.main.GameActivity;
import com.doudizhu.mainwild.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class LoginTest extends AppTest {
    Application app = RuntimeEnvironment.getApplication();
    TelephonyManager tm = app.getSystemService(TelephonyManager.class);
    LoginManager lm = LoginManager.getInstance();
    /**
     * n is "1" plus a number from 3000000000 to below 9000000000, so 11 digits starting 13 to 18;
     * a random 0.5 gives 6000000000 and n = "16000000000". got holds the last login code and
     * result.
     */
    String n = "1" + (3000000000L + (long) (Math.random() * 6e9)), got;

    {
        // The device id "d"+n ties guest accounts to this test; bindManual expects snsId
        // "guest:d"+n.
        putString(app.getContentResolver(), ANDROID_ID, "d" + n);
    }

    /** The ways screen, agreed to; the test hears logins beside the game. */
    AlriTraPreLoginAct ways() {
        // The game's own callback is kept and still called, so the game flow goes on while got
        // records code plus result; each call wraps the previous wrapper.
        SDKCallBack.Login game = SDKCallBacks.getIns().getLoginCallBack();
        SDKCallBacks.getIns().setLoginCallBack((c, s) -> {
            got = c + s;
            game.callback(c, s);
        });
        // The next started activity must be the ways screen; the agreement box is then ticked so
        // way clicks proceed.
        AlriTraPreLoginAct a = next(AlriTraPreLoginAct.class);
        ((CheckBox) a.findViewById(R.id.sdk_protocol)).setChecked(true);
        return a;
    }

    /** Clicks the button and returns the SMS code the server sends to n. */
    String smsCode(View button) throws Exception {
        // System.out is captured because the code is read from printed output; it is restored in
        // finally even on timeout.
        PrintStream out = System.out;
        var o = new ByteArrayOutputStream();
        System.setOut(new PrintStream(o, true));
        try {
            button.performClick();
            waitFor(() -> "验证码已发送".equals(getTextOfLatestToast()));
        } finally {
            System.setOut(out);
        }
        // (?s) lets .* span lines and the greedy prefix picks the last "<n>: verify code" line;
        // with no such line the whole output comes back unchanged.
        return o.toString().replaceAll("(?s).*" + n + ": verify code (\\d+).*", "$1");
    }

    @Test
    public void loginWays() {
        startGame(new Intent());
        AlriTraPreLoginAct a = next(AlriTraPreLoginAct.class);
        String s = "";
        // Visible labels are joined in order, each with a trailing comma; hidden views add
        // nothing.
        for (int id : new int[]{R.id.sdk_way1, R.id.sdk_way2, R.id.sdk_way3, R.id.sdk_way4, R.id.sdk_tips})
            s += a.findViewById(id).getVisibility() == VISIBLE ? ((TextView) a.findViewById(id)).getText() + "," : "";
        // With the telephony state untouched, all four ways and the one-key tip show, and the
        // local-account entry is hidden.
        assertEquals("一键登录,手机登录,微信登录,360登录,已检测到手机卡，可一键登录,", s);
        assertEquals(GONE, a.findViewById(R.id.sdk_local).getVisibility());
        // Without the agreement box ticked a way click only toasts and starts nothing.
        a.findViewById(R.id.sdk_way2).performClick();
        assertEquals("请阅读并同意用户协议", getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        ((CheckBox) a.findViewById(R.id.sdk_protocol)).setChecked(true);
        var c = SDKWrapper.getInstance().getLoginConfig();
        // account=true must show the password-login entry; reset in finally because the config
        // object is shared.
        c.account = true;
        try {
            a.findViewById(R.id.sdk_way2).performClick();
            assertEquals(VISIBLE, next(AlriTraLoginAct.class).findViewById(R.id.sdk_pwd_login).getVisibility());
        } finally {
            c.account = false;
        }
    }

    @Test
    public void noSimAndForced() {
        // No SIM: phone login takes the first slot and the fourth way and the tip are hidden.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        startGame(new Intent());
        AlriTraPreLoginAct a = ways();
        assertEquals("手机登录", "" + ((TextView) a.findViewById(R.id.sdk_way1)).getText());
        assertEquals(GONE, a.findViewById(R.id.sdk_way4).getVisibility());
        assertEquals(GONE, a.findViewById(R.id.sdk_tips).getVisibility());
        var c = SDKWrapper.getInstance().getLoginConfig();
        // forceLogin "tyOneKey" puts one-key first and hides way2, even without a SIM;
        // showLoginWays reopens the screen so the forced value is read.
        c.forceLogin = "tyOneKey";
        try {
            lm.showLoginWays();
            a = ways();
        } finally {
            c.forceLogin = "";
        }
        assertEquals("一键登录", "" + ((TextView) a.findViewById(R.id.sdk_way1)).getText());
        assertEquals(GONE, a.findViewById(R.id.sdk_way2).getVisibility());
        a.findViewById(R.id.sdk_way1).performClick();
        next(AlriTraLoginAct.class);
    }

    @Test
    public void sms() throws Exception {
        startGame(new Intent());
        ways().findViewById(R.id.sdk_way2).performClick();
        AlriTraLoginAct a = next(AlriTraLoginAct.class);
        // Back from the login screen returns to the ways screen; the fields below are still used
        // on the login screen instance.
        a.onBackPressed();
        next(AlriTraPreLoginAct.class);
        EditText acc = a.findViewById(R.id.sdk_account), code = a.findViewById(R.id.sdk_code);
        // A number starting with 2 fails the phone check: red text and a toast, no code sent.
        acc.setText("2" + n.substring(1));
        a.findViewById(R.id.sdk_get_code).performClick();
        assertEquals(Color.RED, acc.getCurrentTextColor());
        assertEquals("请输入正确的手机号", getTextOfLatestToast());
        acc.setText(n);
        String c = smsCode(a.findViewById(R.id.sdk_get_code));
        // An empty code is refused before any request.
        a.findViewById(R.id.sdk_login).performClick();
        assertEquals("请输入验证码", getTextOfLatestToast());
        code.setText("x");
        a.findViewById(R.id.sdk_login).performClick();
        // A wrong code is refused with "验证码错误", which appears asynchronously, hence the wait.
        waitFor(() -> "验证码错误".equals(getTextOfLatestToast()));
        code.setText(c);
        a.findViewById(R.id.sdk_login).performClick();
        waitFor(() -> got != null);
        // The new account is first in the local list; its id must appear in a result starting with
        // code 0 and be recorded as "tyAccount".
        var w = LocalDataManager.getIns().getLocalList().get(0);
        String id = w.getId();
        assertTrue(got.startsWith("0") && got.contains(id));
        assertEquals("tyAccount", UserSourceHelper.get(id));
        assertEquals(VISIBLE, a.findViewById(R.id.sdk_pwd_login).getVisibility());
        a.findViewById(R.id.sdk_pwd_login).performClick();
        AlriTraPwdLoginAct p = next(AlriTraPwdLoginAct.class);
        ((EditText) p.findViewById(R.id.sdk_id)).setText(id);
        // With no password the login fails with "账号或密码错误"; the saved password then logs in to the
        // same id.
        p.findViewById(R.id.sdk_login).performClick();
        waitFor(() -> "账号或密码错误".equals(getTextOfLatestToast()));
        ((EditText) p.findViewById(R.id.sdk_pwd)).setText(w.getPwd());
        got = null;
        p.findViewById(R.id.sdk_login).performClick();
        waitFor(() -> got != null);
        assertEquals(id, lm.getLoginResult().loginInfo.userId);
    }

    @Test
    public void oneKey() throws Exception {
        // The line number supplies the mobile for one-key login; the result carries it and the
        // source is "tyOneKey".
        shadowOf(tm).setLine1Number(n);
        startGame(new Intent());
        ways().findViewById(R.id.sdk_way1).performClick();
        waitFor(() -> got != null);
        var r = lm.getLoginResult().loginInfo;
        assertEquals(n, r.mobile);
        assertEquals("tyOneKey", UserSourceHelper.get(r.userId));
    }

    @Test
    public void bindManual() throws Exception {
        // No SIM, so the bind screen must show the manual form rather than the one-key one.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        startGame(new Intent());
        // sdk_single logs in as a guest tied to the device id.
        ways().findViewById(R.id.sdk_single).performClick();
        waitFor(() -> got != null);
        var r = lm.getLoginResult().loginInfo;
        assertEquals("guest:d" + n, r.snsId);
        AlriTraBindMobAct b = next(AlriTraBindMobAct.class);
        assertEquals(VISIBLE, b.findViewById(R.id.sdk_bind_container).getVisibility());
        assertNotEquals(VISIBLE, b.findViewById(R.id.sdk_onekey_container).getVisibility());
        assertEquals("绑定手机号到账号：" + r.userId, "" + ((TextView) b.findViewById(R.id.sdk_tip)).getText());
        EditText acc = b.findViewById(R.id.sdk_account);
        // "123" is refused with "该手机号不能绑定" before a code is sent.
        acc.setText("123");
        b.findViewById(R.id.sdk_get_code).performClick();
        waitFor(() -> "该手机号不能绑定".equals(getTextOfLatestToast()));
        acc.setText(n);
        EditText code = b.findViewById(R.id.sdk_code);
        String c = smsCode(b.findViewById(R.id.sdk_get_code));
        code.setText("x");
        b.findViewById(R.id.sdk_submit).performClick();
        waitFor(() -> "验证码错误".equals(getTextOfLatestToast()));
        got = null;
        code.setText(c);
        b.findViewById(R.id.sdk_submit).performClick();
        waitFor(() -> got != null);
        // After binding, the same user id carries n as its mobile, the screen finishes and
        // bind_mobile reaches the scripts.
        assertEquals(r.userId + n, lm.getLoginResult().loginInfo.userId + lm.getLoginResult().loginInfo.mobile);
        assertTrue(b.isFinishing() && has("bind_mobile"));
        // can_finish true lets back close the screen; false keeps it open.
        for (boolean f : new boolean[]{true, false}) {
            b = Robolectric.buildActivity(AlriTraBindMobAct.class, new Intent().putExtra("can_finish", f)).setup().get();
            b.onBackPressed();
            assertEquals(f, b.isFinishing());
        }
    }

    @Test
    public void bindOneKey() throws Exception {
        // With a line number the bind screen hides the manual form and offers one-key binding.
        shadowOf(tm).setLine1Number(n);
        startGame(new Intent());
        ways().findViewById(R.id.sdk_single).performClick();
        waitFor(() -> got != null);
        AlriTraBindMobAct b = next(AlriTraBindMobAct.class);
        assertNotEquals(VISIBLE, b.findViewById(R.id.sdk_bind_container).getVisibility());
        b.findViewById(R.id.sdk_onekey_bind).performClick();
        waitFor(b::isFinishing);
        assertEquals("绑定成功", getTextOfLatestToast());
        assertTrue(has("bind_mobile"));
        // A new device id makes a second guest; binding the already bound n one-key must fall back
        // to showing the manual form.
        putString(app.getContentResolver(), ANDROID_ID, "e" + n);
        got = null;
        lm.showLoginWays();
        ways().findViewById(R.id.sdk_single).performClick();
        waitFor(() -> got != null);
        AlriTraBindMobAct c = next(AlriTraBindMobAct.class);
        c.findViewById(R.id.sdk_onekey_bind).performClick();
        waitFor(() -> c.findViewById(R.id.sdk_bind_container).getVisibility() == VISIBLE);
    }

    @Test
    public void switchAccount() throws Exception {
        startGame(new Intent());
        // way4 is the "360" login, as qihoo shows by the "360:" sns id.
        ways().findViewById(R.id.sdk_way4).performClick();
        waitFor(() -> got != null);
        String q = lm.getLoginResult().loginInfo.userId;
        lm.showLoginWays();
        ways().findViewById(R.id.sdk_single).performClick();
        waitFor(() -> got.contains("guest"));
        String g = lm.getLoginResult().loginInfo.userId;
        lm.showLoginWays();
        AlriTraPreLoginAct a = ways();
        // With saved accounts the local-account entry appears.
        assertEquals(VISIBLE, a.findViewById(R.id.sdk_local).getVisibility());
        a.findViewById(R.id.sdk_local).performClick();
        ViewGroup l = next(AlriTraSwitchAccount.class).findViewById(R.id.sdk_accounts);
        // Rows list the "360" account as "玩家"+id, then the guest with its id repeated after two
        // spaces.
        assertEquals("玩家" + q, "" + ((TextView) l.getChildAt(0)).getText());
        assertEquals("玩家" + g + "  " + g, "" + ((TextView) l.getChildAt(1)).getText());
        // Tapping the first row logs back into the "360" account.
        l.getChildAt(0).performClick();
        waitFor(() -> q.equals(lm.getLoginResult().loginInfo.userId));
    }

    @Test
    public void qihoo() throws Exception {
        GameActivity g = startGame(new Intent());
        ways().findViewById(R.id.sdk_way4).performClick();
        waitFor(() -> got != null);
        assertTrue(has("onLoginCallback 0:"));
        var r = lm.getLoginResult();
        assertTrue(r.loginInfo.snsId.startsWith("360:"));
        assertEquals("360", UserSourceHelper.get(r.loginInfo.userId));
        // Switching within "360" must give a new result object with a different "360" sns id.
        SDKAPI.getIns().switchLogin(g, "360");
        waitFor(() -> lm.getLoginResult() != r);
        String s = lm.getLoginResult().loginInfo.snsId;
        assertTrue(s.startsWith("360:") && !s.equals(r.loginInfo.snsId));
        // Switching to either own-account key clears the result and reopens the ways screen.
        for (String k : new String[]{"tyAccount", "tyOneKey"}) {
            SDKAPI.getIns().switchLogin(g, k);
            assertNull(lm.getLoginResult());
            next(AlriTraPreLoginAct.class);
        }
    }

    @Test
    public void refusals() throws Exception {
        startGame(new Intent());
        // One-key with no line number set is refused with "登录已失效" and no login result reaches the
        // callback.
        ways().findViewById(R.id.sdk_way1).performClick();
        waitFor(() -> "登录已失效".equals(getTextOfLatestToast()));
        assertNull(got);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // A bind screen for the unknown id "404" shows an empty tip, yet the code request still
        // succeeds.
        AlriTraBindMobAct b = Robolectric.buildActivity(AlriTraBindMobAct.class,
                new Intent().putExtra("KEY_BIND_ID", "404")).setup().get();
        assertEquals("", "" + ((TextView) b.findViewById(R.id.sdk_tip)).getText());
        ((EditText) b.findViewById(R.id.sdk_account)).setText(n);
        b.findViewById(R.id.sdk_get_code).performClick();
        waitFor(() -> "验证码已发送".equals(getTextOfLatestToast()));
    }
}
