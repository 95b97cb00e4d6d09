/*
 * Drives the app through Robolectric and prints what it ends on; nothing is asserted. Each intent
 * the current screen started is followed by building the next activity, until none is pending. The
 * main looper then runs for a while so that replies from the backend can update the views. After
 * that the visible view tree is walked for text. The server stops in finally, even if a step
 * throws.
 */
package com.cybelor.easyparking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybelor.easyparking.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The start command (not a test): the backend replacement on 127.0.0.1, the app pointed at it
 * through its server_uri setting, MainActivity launched as a phone would; prints the screen it
 * reaches. Run: mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = TestBackend.start();
        try {
            Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent next;
            // getNextStartedActivity consumes the intent, and only the newest screen's queue is
            // read. asSubclass throws if the target class is not an Activity.
            while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
                Class<?> cls = Class.forName(next.getComponent().getClassName());
                screen = Robolectric.buildActivity(cls.asSubclass(Activity.class), next)
                        .setup().visible().get();
            }
            // 50 rounds of 20 ms give about one second of real time. Each idle runs the
            // main-thread tasks queued so far, including handler messages from network threads.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getName() + "\n");
            texts(screen.getWindow().getDecorView(), out);
            System.out.println(out);
        } finally {
            server.stop();
        }
    }

    private static void texts(View view, StringBuilder out) {
        // isShown also checks ancestors, so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Prints one indented line per non-empty text, in depth-first order.
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
