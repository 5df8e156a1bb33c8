/*
 * Runs the app once as a manual probe rather than as an assertion test. It opens EnterActivity
 * with an optional link, then builds every activity the app starts in turn, and prints each
 * screen's visible texts. After that it prints the scheme values saved in SystemInfo, the engine
 * commands and the captured log.
 */
package com.alritra.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritra.framework.util.SystemInfo;
import com.alritra.server.SDKServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: the SDK server stand-in, then the app in Robolectric, its host, launched with the link given as the
 * system property "link" (or as the launcher does). Prints each screen that opens, what the engine receives and the log.
 */
public class Start extends AppTest {
    /**
     * Starts the in-memory server on local port 18086 in the inherited server field before JUnit
     * runs run(). The exit code is 0 only when every test passed. The explicit exit also ends the
     * JVM while the HttpServer threads are still running.
     */
    public static void main(String[] args) throws Exception {
        server = new SDKServer().start(18086);
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String link = System.getProperty("link");
        // With no link property the intent carries null data, like a start from the launcher.
        Intent intent = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        Robolectric.buildActivity(EnterActivity.class, intent).setup();
        waitFor(() -> true);
        // Each started activity is taken from the shadow application's queue and built in turn, so
        // screens opened by later screens are followed too. The loop ends once the queue is empty.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // asSubclass throws ClassCastException when the started component is not an Activity.
            Activity act = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            waitFor(() -> true);
            // Prints, for example, "screen: <activity class> [first text] [second text] ".
            System.out.println("screen: " + act.getClass().getName() + " " + texts(act.getWindow().getDecorView(), new StringBuilder()));
        }
        SystemInfo info = SystemInfo.getInstance();
        System.out.println("scheme: from=" + info.schemeFrom + " enterParams=" + info.schemeParams);
        for (String cmd : engine()) System.out.println("engine: " + cmd);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) System.out.println("log: " + item.tag + " " + item.msg);
    }

    /**
     * Walks the view tree depth-first and appends the text of each shown, non-empty TextView in
     * brackets. Buttons and check boxes are TextViews, so their labels are included. It returns
     * the same builder it was given.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
