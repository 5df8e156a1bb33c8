package com.alritra.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alritra.server.SDKServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app as its host starts it, with the SDK server stand-in on the port of the alritra_server_url setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static SDKServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        try {
            // Static, so one server serves all test classes in this JVM.
            if (server == null) server = new SDKServer().start(18086);
        } catch (BindException e) {
            // already up: the start command's own
        }
    }

    /** Launches the app as a link or the launcher does; returns the game screen it opens. */
    public static GameActivity startGame(Intent link) {
        // EnterActivity opens GameActivity, which is taken from the started list below.
        Robolectric.buildActivity(EnterActivity.class, link).setup();
        return next(GameActivity.class);
    }

    /** The activity the app started last, created and shown. */
    public static <T extends Activity> T next(Class<T> type) {
        // Each started activity is taken once. A different type fails, and none started throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, moving its clock on, until the condition holds or 20 s of real time pass. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round moves the main looper 200 ms of fake time so delayed posts run, then sleeps 5
        // ms of real time for background threads.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (done.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    /** The commands the engine received. */
    public static List<String> engine() {
        List<String> out = new ArrayList<>();
        // Engine commands are the logs tagged "engine".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine")) out.add(item.msg);
        return out;
    }

    public static boolean has(String s) {
        // This searches the list's text form, so a match can span two entries.
        return engine().toString().contains(s);
    }
}
