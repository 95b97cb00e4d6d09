/*
 * Drives the home host under Robolectric against the test backend to check the daily ad dialog,
 * the unread-message badge, the first-open introduction image and the message and fight-luck
 * icons. Each test gets a fresh backend from setUp, which tearDown stops. Each test builds the
 * home host through Flow.home() and polls with Flow.await until asynchronous requests have reached
 * the UI. Results are read through Robolectric shadows: the latest dialog, the next started
 * activity and view visibility.
 */
package com.cybelor.easyparking.map.activity;

import static com.cybelor.easyparking.testing.Flow.badge;
import static com.cybelor.easyparking.testing.Flow.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.FightLuckActivity;
import com.cybelor.easyparking.activity.WebViewActivity;
import com.cybelor.easyparking.base.api.MessageManager;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.storage.AdvertisingPrefs;
import com.cybelor.easyparking.base.widget.MyImgScroll;
import com.cybelor.easyparking.message.activity.MessageCategoryActivity;
import com.cybelor.easyparking.testing.Flow;
import com.cybelor.easyparking.testing.TestBackend;
import com.cybelor.easyparking.util.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;

/** The home map's daily ads, unread badge, first-open introduction and its two icons. */
@RunWith(RobolectricTestRunner.class)
public class HomePanelsTest {

    /**
     * Backend for one test. Its baseUrl prefixes the page URLs that the ad and web assertions
     * expect.
     */
    BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Clears the receiver export check that unreadCountBadgeReloadsOnNewMessageBroadcast turns
        // on. A system property lives for the whole JVM, so without this it would also apply to
        // tests that run later.
        System.clearProperty("robolectric.validateReceiverExportFlags");
        server.stop();
    }

    /**
     * Waits until the latest dialog is showing and holds the ad pager view, so some other dialog
     * shown first cannot satisfy the wait. It then returns that dialog.
     */
    static Dialog awaitAdDialog() {
        Flow.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_myvp) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void dailyAdsShowOpenCloseAndReload() {
        HorzScrollWithImageActivity host = Flow.home().get();
        Dialog dialog = awaitAdDialog();
        // Showing the ads stores today's date in the ad prefs. adsShowOnlyOnceADay depends on this
        // record.
        assertEquals(CommonUtil.getCurrentDate(), AdvertisingPrefs.getCache());
        MyImgScroll scroll = (MyImgScroll) dialog.findViewById(R.id.dialog_myvp);
        // The backend's ad response is expected to give exactly one pager page.
        assertEquals(1, scroll.getAdapter().getCount());
        // Tapping the page opens WebViewActivity, with the ad page under the backend's base URL
        // passed as web_url.
        scroll.getChildAt(0).performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "pages/home_ad.html", web.getStringExtra("web_url"));

        // The cancel image dismisses the dialog. The ads icon must then build a new dialog instead
        // of reshowing the old instance.
        dialog.findViewById(R.id.cancel_img).performClick();
        assertFalse(dialog.isShowing());
        click(host, R.id.ads_activity_icon);
        assertTrue(awaitAdDialog() != dialog);
    }

    @Test
    public void adsShowOnlyOnceADay() {
        Flow.home();
        awaitAdDialog();
        // After the reset, getLatestDialog returns null, so any dialog raised by the second start
        // would be seen below.
        ShadowDialog.reset();
        // a second start on the same day: the ad request goes before the unread count, so once
        // the badge is up, ads would have shown
        HorzScrollWithImageActivity host = Flow.home().get();
        Flow.await(() -> badge(host) != null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreadCountBadgeReloadsOnNewMessageBroadcast() {
        // as on a device: a receiver for app broadcasts must say whether it is exported
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        // Starts the home host with the export check on, so registering the new-message receiver
        // without an export flag would fail here.
        HorzScrollWithImageActivity host = Flow.home().get();
        Flow.await(() -> badge(host) != null && badge(host).getVisibility() == View.VISIBLE);
        // The badge begins at 3 unread messages for a fresh user on the backend.
        assertEquals("3", badge(host).getText().toString());

        // Set inside the request callback. Awaiting it makes the broadcast go out only after the
        // backend has stored message 1 as read.
        final AtomicBoolean read = new AtomicBoolean();
        MessageManager.getInstance().markMessagesRead(
                ((EasyParkApplication) RuntimeEnvironment.getApplication()).getAppState(),
                Collections.singletonList("1"), new RequestHandler<Void, Void, Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        read.set(true);
                    }
                });
        Flow.await(read::get);
        // The new-message action makes the host reload the unread count, and the badge then reads
        // 1.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.cybelor.easyparking.action_new_msg"));
        Flow.await(() -> "1".equals(badge(host).getText().toString()));
    }

    @Test
    public void introductionShownOnceSlidesAwayOnTap() {
        HorzScrollWithImageActivity host = Flow.home().get();
        View intro = host.findViewById(R.id.home_introduction_image);
        // On a first start the introduction image is visible, and a tap on it sets it GONE.
        assertEquals(View.VISIBLE, intro.getVisibility());
        click(host, R.id.home_introduction_image);
        assertEquals(View.GONE, intro.getVisibility());

        // A second start keeps the image GONE, so the dismissal persists across starts.
        HorzScrollWithImageActivity again = Flow.home().get();
        assertEquals(View.GONE,
                again.findViewById(R.id.home_introduction_image).getVisibility());
    }

    @Test
    public void messageAndFightLuckIconsOpenTheirScreens() {
        HorzScrollWithImageActivity host = Flow.home().get();
        // getNextStartedActivity removes the intent it returns from the queue, so the second check
        // sees only the fight-luck start.
        click(host, R.id.message_icon);
        assertEquals(MessageCategoryActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        click(host, R.id.fight_luck);
        assertEquals(FightLuckActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
