/*
 * Drives the app under Robolectric through three shell paths. A view link is launched, and its
 * from and enterParams query values must land in SystemInfo, while a plain launch must still reach
 * the pre-login screen. A NotificationCenter entry is fired by sending its alarm's PendingIntent
 * by hand. It must then leave the pending map and post one notification, and tapping that
 * notification must start EnterActivity. Memory callbacks on the application are checked against
 * what engine() has collected.
 */
package com.alritra.main;

import static android.content.ComponentCallbacks2.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alritra.framework.util.SystemInfo;
import com.alritra.gamesdk.login.activity.AlriTraPreLoginAct;
import com.doudizhu.mainwild.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class ShellTest extends AppTest {
    @Test
    public void linkStart() {
        SystemInfo s = SystemInfo.getInstance();
        // Both fields are cleared first, so the asserts below can only pass if this launch wrote
        // them.
        s.schemeFrom = s.schemeParams = null;
        // Traced: query from=push gives schemeFrom "push", and enterParams=room7 gives
        // schemeParams "room7".
        startGame(new Intent(Intent.ACTION_VIEW, Uri.parse("ddzmainwild://enter?from=push&enterParams=room7")));
        next(AlriTraPreLoginAct.class);
        assertEquals("push", s.schemeFrom);
        assertEquals("room7", s.schemeParams);
        startGame(new Intent());
        next(AlriTraPreLoginAct.class);
    }

    @Test
    public void alarmNotifiesAndTapOpensGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationCenter c = NotificationCenter.getInstance();
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService("notification"));
        Notification n = null;
        // Both rounds expect nm.size() to be 1, so the second key's notification must not add a
        // second entry.
        for (String k : new String[]{"k1", "k2"}) {
            c.add(k, "t" + k, 5);
            assertTrue(c.pending.containsKey(k));
            // The alarm is fired at once by sending its PendingIntent instead of moving the clock;
            // with no alarm scheduled, getNextScheduledAlarm gives null and the test fails here.
            shadowOf((AlarmManager) app.getSystemService("alarm")).getNextScheduledAlarm().operation.send();
            // Runs the work queued on the main looper by the alarm, so pending and the
            // notification are updated before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(c.pending.containsKey(k));
            assertEquals(1, nm.size());
            n = nm.getAllNotifications().get(0);
            // For k1 the title must be "tk1"; the empty-string concatenation turns the
            // CharSequence extra into a String.
            assertEquals("t" + k, "" + n.extras.get(Notification.EXTRA_TITLE));
            assertEquals(R.drawable.icon, n.icon);
        }
        // n is the notification of the last round (k2) when it is tapped.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EnterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memoryWarning() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        app.onTrimMemory(TRIM_MEMORY_RUNNING_MODERATE);
        // A moderate trim must send nothing at all, so the engine's list is still empty.
        assertEquals("[]", engine().toString());
        app.onLowMemory();
        app.onTrimMemory(TRIM_MEMORY_RUNNING_LOW);
        app.onTrimMemory(TRIM_MEMORY_COMPLETE);
        // Low memory, a low trim and a complete trim each must yield one memory_warning, giving 3.
        assertEquals(3, engine().stream().filter(e -> e.contains("memory_warning")).count());
    }
}
