package com.cybelor.easyparking.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.MainActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.widget.BadgeView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps through the screens the way a user does: the program's start, screen hops, taps and waits. */
public final class Flow {

    private Flow() {
    }

    /** The program's start: MainActivity, then the home host it opens. */
    public static ActivityController<HorzScrollWithImageActivity> home() {
        return home(new Intent());
    }

    /** The program's start, with {@code extras} added to the intent that opens the home host. */
    public static ActivityController<HorzScrollWithImageActivity> home(Intent extras) {
        // MainActivity is set up first so the home host is built from the intent MainActivity
        // itself started; the caller's extras are added on top of whatever it put there.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = started(main, HorzScrollWithImageActivity.class).putExtras(extras);
        return Robolectric.buildActivity(HorzScrollWithImageActivity.class, intent).setup();
    }

    /** From the program's start: home, then a row of the personal centre (0 records, 1 subsidy, 2 cars, 3 help, 4 recommend). */
    public static <T extends Activity> ActivityController<T> centreRow(int row, Class<T> cls) {
        HorzScrollWithImageActivity home = home().get();
        ((ListView) home.findViewById(R.id.user_center_listview)).performItemClick(null, row, 0);
        // Fails unless tapping the row started an activity of class cls.
        return next(home, cls);
    }

    /** Builds the screen that {@code from} started last; it must be of class {@code cls}. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent intent = started(from, cls);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The intent {@code from} started last, checked to open {@code cls}. */
    public static Intent started(Activity from, Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // activity gets the next start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        // Compared by class name, so a start of any other screen fails here rather than at build
        // time.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands a finished activity's result back to the one that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        // This also removes the request; if nothing was started for a result, request is null and
        // the next line throws.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(request.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The unread-count badge on the home map's message icon, or null before it is shown. */
    public static BadgeView badge(HorzScrollWithImageActivity home) {
        // The badge is added beside the message icon inside the icon's parent, so it is looked for
        // among that parent's children.
        ViewGroup frame = (ViewGroup) home.findViewById(R.id.message_layout).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) {
                return (BadgeView) frame.getChildAt(i);
            }
        }
        return null;
    }

    /** Row {@code i} of a list as its own adapter binds it, after the list's headers. */
    public static View row(ListView list, int i) {
        // Adapter positions count header rows, so row 0 is the first data row. A null convert view
        // makes the adapter bind a new view each time.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the main looper after the tap so work the click posted has happened before the
        // caller checks anything.
        idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void idle() {
        // In PAUSED looper mode posted tasks run only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper's due tasks and gives the app's background threads (AsyncTask runs
     * on real threads in PAUSED looper mode) time, until cond holds; fails after about 10 s.
     */
    public static void await(BooleanSupplier cond) {
        // Deadline of 10 000 ms from now; the loop below takes about 500 rounds of 20 ms to reach
        // it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that turns true at the deadline still
            // passes.
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                // Gives the background threads time between checks; the looper is idled again on
                // the next round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so the runner still sees the
                // interrupt.
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    public static String toast() {
        // Null when no toast has been shown in this test.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the app's message dialog (DialogHelper), not a progress dialog, is showing. */
    static boolean dialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at. The message view tells the app's message dialog
        // apart from a progress dialog, which may be the latest while a request runs.
        return d != null && d.isShowing() && d.findViewById(R.id.custom_dlg_msg) != null;
    }

    /** Waits for the app's dialog (DialogHelper) and returns its message. */
    public static String dialogMessage() {
        await(Flow::dialogShowing);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dlg_msg)).getText()
                .toString();
    }

    /** Presses the OK button of the showing dialog. */
    public static void dialogOk() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Does not wait: call it after dialogMessage. With no dialog shown d is null and this
        // throws.
        d.findViewById(R.id.custom_dlg_btn_ok).performClick();
        idle();
    }

    /** Clicks the view under {@code root} that shows {@code label}. */
    public static boolean clickText(View root, String label) {
        // Depth first in child order. A match whose click has no listener returns false, and the
        // search then goes on to later views.
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (clickText(g.getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Logs in on the login screen with the given account and password and waits for the answer. */
    public static void logIn(Activity login, String phone, String password) {
        type(login, R.id.login_account, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.login_btn);
        // Success finishes the login screen and a refusal shows the message dialog, so either one
        // ends the wait.
        await(() -> login.isFinishing() || dialogShowing());
    }
}
