package com.cybelor.easyparking.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.MainActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.testing.TestBackend;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps through the screens the way a user does, for the sign-in and settings tests. */
public final class Flow {

    private Flow() {
    }

    /** The program's start: MainActivity, then the home host it opens. */
    public static ActivityController<HorzScrollWithImageActivity> home() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return next(main, HorzScrollWithImageActivity.class);
    }

    /** Builds the screen that {@code from} started last; it must be of class {@code cls}. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent intent = started(from, cls);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    public static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier cond) {
        TestBackend.await(cond);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the app's message dialog (DialogHelper), not a progress dialog, is showing. */
    static boolean dialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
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
        d.findViewById(R.id.custom_dlg_btn_ok).performClick();
        idle();
    }

    /** Clicks the view under {@code root} that shows {@code label}. */
    public static boolean clickText(View root, String label) {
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
        await(() -> login.isFinishing() || dialogShowing());
    }
}
