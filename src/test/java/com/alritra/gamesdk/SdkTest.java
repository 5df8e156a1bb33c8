/*
 * Robolectric tests, on AppTest's app setup and local SDKServer, check SDK registration and
 * push-token upload, push notifications and their feedback, the script bridge's replies and
 * commands, location lookup, the service page and when a user's sns id is visible. Results are
 * read from the server's records, Robolectric shadows, and the commands logged under the "engine"
 * tag.
 */
package com.alritra.gamesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.location.*;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alritra.gamecenter.android.thirdSDK.manager.*;
import com.alritra.gamesdk.activity.AlriTraMainActivity;
import com.alritra.gamesdk.api.*;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.gameutil.model.GameUtilModel;
import com.alritra.gamesdk.login.UserSourceHelper;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.libs.game.SNS.SDKActionWrapper;
import com.alritra.main.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.file.Files;
import java.util.*;

public class SdkTest extends AppTest {
    @Test
    public void startRegistersAndSavesPushToken() throws Exception {
        // The token is read first so the wait below passes only once the server holds a different
        // token than before.
        String old = server.pushTokens.get("getui");
        // Each row pairs an SDK registry with the space-separated keys that must resolve to a
        // registered SDK.
        Object[][] m = {{PaySDKs.get(), "360pay yisdkpay alipaywap pingxiang.aliwap weixin"},
                {LoginSDKs.get(), "360 tyAccount tyOneKey weixin"}, {DestroySDKs.get(), "360 yisdkpay"}, {PushSDKs.get(), "getui"}};
        // The key is the assertion message, so a failure names the missing SDK.
        for (Object[] r : m) for (String s : ((String) r[1]).split(" ")) assertNotNull(s, ((SDKs<?>) r[0]).getSDK(s));
        waitFor(() -> !Objects.equals(old, server.pushTokens.get("getui")));
    }

    @Test
    public void pushMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService("notification"));
        String id = UUID.randomUUID().toString();
        // The first payload targets this app and the second another package; both must be reported
        // as received, but only one notification is shown afterwards.
        for (String p : new String[]{app.getPackageName(), "no.such.app"}) {
            // typushid is made unique per package so each feedback line can be matched to its
            // message.
            String json = "{typushid:'" + id + p + "',packageName:'" + p + "',alert:'A',content:'C'}";
            app.sendBroadcast(new Intent("com.igexin.sdk.action").setPackage(app.getPackageName()).putExtra("action", 10001)
                    .putExtra("payload", json.getBytes()).putExtra("taskid", "t").putExtra("messageid", "m"));
            waitFor(() -> server.feedback.contains(id + p + ":receive"));
        }
        assertEquals(1, nm.size());
        Notification n = nm.getAllNotifications().get(0);
        // Title and text joined: alert "A" then content "C".
        assertEquals("AC", "" + n.extras.get(Notification.EXTRA_TITLE) + n.extras.get(Notification.EXTRA_TEXT));
        String i = id + app.getPackageName();
        // Sending the content intent acts as a tap: it must report a click and open EnterActivity;
        // the delete intent below acts as a dismissal.
        n.contentIntent.send();
        waitFor(() -> server.feedback.contains(i + ":click"));
        assertEquals(EnterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        n.deleteIntent.send();
        waitFor(() -> server.feedback.contains(i + ":delete"));
    }

    @Test
    public void bridgeServerAnswers() throws Exception {
        startGame(new Intent());
        SDKActionWrapper w = SDKActionWrapper.getInstance();
        String u = SDKWrapper.getInstance().getStringData("alritra_server_url") + "/log";
        // Two reports, with an empty code and "10001"; the wait needs a "report succ" log from
        // each.
        for (String c : new String[]{"", "10001"})
            w.reportInstantLog(u, c, 1, 2, "u", "t", "e", "d", 0, 0, 0, 0, 0, 0);
        // The wait below needs one success and one failure among these complaints; the success
        // carries reportUserId "77".
        w.complainUser("77", "1");
        w.complainUser("", "1");
        waitFor(() -> has("_fail") && has("_succ") && ShadowLog.getLogs().stream().filter(l -> l.msg.contains("report succ")).count() == 2);
        List<String> e = engine();
        // Exactly one of the two reports yields the engine command with uploadTime 300 and
        // logLevel 2.
        assertEquals(1, e.stream().filter(s -> s.contains("\"report_client_instant_log\",\"uploadTime\":300,\"logLevel\":2")).count());
        assertTrue(has("succ\",\"reportUserId\":\"77\",\"info\":\"举报成功"));
        // The server down: requests go through a proxy on a closed port.
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            w.complainUser("78", "1");
            waitFor(() -> has("fail\",\"reportUserId\":\"\",\"info\":\"java.net"));
        } finally {
            // With proxyHost cleared no HTTP proxy is used, so the other two properties left set
            // do not affect later tests.
            System.clearProperty("http.proxyHost");
        }
    }

    @Test
    public void bridgeCommands() throws Exception {
        GameActivity g = startGame(new Intent());
        SDKActionWrapper w = SDKActionWrapper.getInstance();
        SDKLog.i("line-x");
        // SDKLog.i must also reach log/client.log under the activity's files dir.
        assertTrue(new String(Files.readAllBytes(new java.io.File(g.getFilesDir(), "log/client.log").toPath())).contains("line-x"));
        // Exiting the "360" SDK must send user_click_exit_in_sdk to the scripts and stop the
        // music.
        w.SDKExit("360");
        waitFor(() -> has("user_click_exit_in_sdk"));
        assertTrue(has("music stopped"));
        // Code -2 must reach the scripts as the share-failed command with errCode kept.
        w.onWeiXinCallback(-2);
        assertTrue(has("failed_ret\",\"errCode\":-2"));
    }

    @Test
    public void location() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        String[] a = new String[1];
        // The callback writes the result code followed by the result into a[0], so one string
        // holds both.
        SDKCallBack.Base1 cb = (rc, r) -> a[0] = rc + r;
        EventBus.post("EVENT_GET_LOCATION", cb);
        // With no provider enabled the result code starts with 1.
        assertTrue(a[0].startsWith("1"));
        Location l = new Location("gps");
        l.setLatitude(31.5);
        l.setLongitude(121.25);
        shadowOf(lm).setProviderEnabled("gps", true);
        shadowOf(lm).setLastKnownLocation("gps", l);
        EventBus.post("EVENT_GET_LOCATION", cb);
        // With gps enabled and a last fix, code 0 and the coordinates as JSON.
        assertEquals("0{\"latitude\":31.5,\"longitude\":121.25}", a[0]);
    }

    @Test
    public void servicePage() {
        startGame(new Intent());
        startGame(new Intent());
        next(com.alritra.gamesdk.login.activity.AlriTraPreLoginAct.class);
        GameUtilModel.SERVICE s = new GameUtilModel.SERVICE();
        s.url = "http://x/svc";
        // The service event must open AlriTraMainActivity whose first content child is a WebView
        // loading s.url, and tell the scripts.
        EventBus.post("VIEW_SHOW_SERVICE", s);
        ViewGroup v = next(AlriTraMainActivity.class).findViewById(android.R.id.content);
        assertEquals(s.url, shadowOf((WebView) v.getChildAt(0)).getLastLoadedUrl());
        assertTrue(has("user_click_service"));
        // Afterwards the next started activity must be the pre-login screen again.
        next(com.alritra.gamesdk.login.activity.AlriTraPreLoginAct.class);
    }

    @Test
    public void userSource() {
        // b extends a, and a + "c" is never written, so the checks cover an id that prefixes
        // another and an unknown one.
        String a = UUID.randomUUID() + "a", b = a + "b";
        UserSourceHelper.write(a, "360");
        UserSourceHelper.write(b, "tyAccount");
        // An id recorded with "360" is hidden, one with "tyAccount" and an unrecorded one are
        // visible, unless snsIdVisible is set.
        assertFalse(UserSourceHelper.visible(a));
        assertTrue(UserSourceHelper.visible(b) && UserSourceHelper.visible(a + "c"));
        LoginConfig c = SDKWrapper.getInstance().getLoginConfig();
        boolean old = c.snsIdVisible;
        c.snsIdVisible = true;
        try {
            assertTrue(UserSourceHelper.visible(a));
        } finally {
            // Restored because the config object is shared with later tests.
            c.snsIdVisible = old;
        }
    }
}
