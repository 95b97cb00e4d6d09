package com.cybelor.easyparking.map.activity;

import static com.cybelor.easyparking.map.activity.MapViewFragmentTest.click;
import static com.cybelor.easyparking.map.activity.MapViewFragmentTest.mapFragment;
import static com.cybelor.easyparking.map.activity.MapViewFragmentTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
import com.cybelor.easyparking.testing.TestBackend;
import com.cybelor.easyparking.util.CommonUtil;
import com.cybelor.easyparking.widget.BadgeView;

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

    BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.validateReceiverExportFlags");
        server.stop();
    }

    static Dialog awaitAdDialog() {
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_myvp) != null);
        return ShadowDialog.getLatestDialog();
    }

    static BadgeView badge(MapViewFragment f) {
        ViewGroup frame = (ViewGroup) f.getView().findViewById(R.id.message_layout).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) {
                return (BadgeView) frame.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void dailyAdsShowOpenCloseAndReload() {
        HorzScrollWithImageActivity host = startHome(null);
        MapViewFragment f = mapFragment(host);
        Dialog dialog = awaitAdDialog();
        assertEquals(CommonUtil.getCurrentDate(), AdvertisingPrefs.getCache());
        MyImgScroll scroll = (MyImgScroll) dialog.findViewById(R.id.dialog_myvp);
        assertEquals(1, scroll.getAdapter().getCount());
        scroll.getChildAt(0).performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "pages/home_ad.html", web.getStringExtra("web_url"));

        dialog.findViewById(R.id.cancel_img).performClick();
        assertFalse(dialog.isShowing());
        click(f, R.id.ads_activity_icon);
        assertTrue(awaitAdDialog() != dialog);
    }

    @Test
    public void adsShowOnlyOnceADay() {
        startHome(null);
        awaitAdDialog();
        ShadowDialog.reset();
        // a second start on the same day: the ad request goes before the unread count, so once
        // the badge is up, ads would have shown
        MapViewFragment f = mapFragment(startHome(null));
        TestBackend.await(() -> badge(f) != null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreadCountBadgeReloadsOnNewMessageBroadcast() {
        // as on a device: a receiver for app broadcasts must say whether it is exported
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        MapViewFragment f = mapFragment(startHome(null));
        TestBackend.await(() -> badge(f) != null && badge(f).getVisibility() == View.VISIBLE);
        assertEquals("3", badge(f).getText().toString());

        final AtomicBoolean read = new AtomicBoolean();
        MessageManager.getInstance().deleteMessages(
                ((EasyParkApplication) RuntimeEnvironment.getApplication()).getAppState(),
                Collections.singletonList("1"), new RequestHandler<Void, Void, Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        read.set(true);
                    }
                });
        TestBackend.await(read::get);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.cybelor.easyparking.action_new_msg"));
        TestBackend.await(() -> "1".equals(badge(f).getText().toString()));
    }

    @Test
    public void introductionShownOnceSlidesAwayOnTap() {
        MapViewFragment f = mapFragment(startHome(null));
        View intro = f.getView().findViewById(R.id.home_introduction_image);
        assertEquals(View.VISIBLE, intro.getVisibility());
        click(f, R.id.home_introduction_image);
        assertEquals(View.GONE, intro.getVisibility());

        MapViewFragment again = mapFragment(startHome(null));
        assertEquals(View.GONE,
                again.getView().findViewById(R.id.home_introduction_image).getVisibility());
    }

    @Test
    public void messageAndFightLuckIconsOpenTheirScreens() {
        HorzScrollWithImageActivity host = startHome(null);
        MapViewFragment f = mapFragment(host);
        click(f, R.id.message_icon);
        assertEquals(MessageCategoryActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        click(f, R.id.fight_luck);
        assertEquals(FightLuckActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
