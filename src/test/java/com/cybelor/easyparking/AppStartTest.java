package com.cybelor.easyparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.cybelor.easyparking.base.AppStorage;
import com.cybelor.easyparking.base.api.ApiUrls;
import com.cybelor.easyparking.map.activity.MapViewFragment;
import com.cybelor.easyparking.testing.Flow;
import com.cybelor.easyparking.testing.TestBackend;
import com.cybelor.easyparking.user.activity.PersonalCenterFragmet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The launcher leads to the home host, which shows the map and holds the personal centre menu. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    BackendServer server;

    @Before
    public void setUp() {
        // Every test gets a fresh backend and stops it in tearDown, so no server outlives its
        // test.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherReachesHomeWithBothPanesAndMenuControl() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher must start the home host and finish itself. The intent it started is passed
        // on, so the home screen is built from what the launcher actually sent.
        Intent next = Flow.started(main, HorzScrollWithImageActivity.class);
        assertTrue(main.isFinishing());

        HorzScrollWithImageActivity home = Robolectric
                .buildActivity(HorzScrollWithImageActivity.class, next).setup().get();
        // The home host publishes itself through a static field, which must point at the screen
        // just built.
        assertEquals(home, HorzScrollWithImageActivity.instance);
        PersonalCenterFragmet menu = (PersonalCenterFragmet) home.getSupportFragmentManager()
                .findFragmentById(R.id.home_menu_frame);
        MapViewFragment map = (MapViewFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.home_map_frame);
        assertTrue(menu.getView().isShown());
        assertTrue(map.getView().findViewById(R.id.mapview).isShown());
        // The menu starts closed even though its fragment is laid out and shown.
        assertFalse(home.getSlidingMenu().isOpen);

        // A parking tip marks the menu control; opening the menu clears the mark and lets a tap
        // on the map close it again.
        home.updateNewFlag(true);
        View badge = home.findViewById(R.id.common_new);
        assertEquals(View.VISIBLE, badge.getVisibility());
        Flow.click(home, R.id.title_back_btn);
        assertTrue(home.getSlidingMenu().isOpen);
        assertEquals(View.GONE, badge.getVisibility());
        Flow.click(home, R.id.center);
        assertFalse(home.getSlidingMenu().isOpen);

        // The server setting is read from the app's own files only, not from shared storage.
        TestBackend.writeConfig(Environment.getExternalStorageDirectory(), "http://127.0.0.1:1/");
        // The shared-storage file names port 1 on loopback. If it were read, baseUrl would point
        // there instead of at the test server.
        AppStorage.initStorage(home);
        assertEquals(server.baseUrl(), ApiUrls.baseUrl);
    }
}
