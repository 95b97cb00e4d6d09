/*
 * Robolectric test that parks once, uploads a ticket picture for that record with a newly added
 * car, then opens TicketImgActivity with the record's pid in the "PPID" extra and waits for the
 * uploaded picture to show.
 */
package com.cybelor.easyparking.park.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cybelor.easyparking.testing.TestBackend;
import com.cybelor.easyparking.testing.Flow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The ticket picture screen of another version: started with a record's "PPID". */
@RunWith(RobolectricTestRunner.class)
public class TicketImgActivityTest {

    BackendServer server;

    @Before
    public void setUp() {
        // A fresh backend and user per test; tearDown stops it.
        server = TestBackend.start();
        TestBackend.registerAndLogin(server, "13900000003", "abc123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheUploadedTicketPicture() {
        Flow.home();
        ParkSteps.park(1);
        String pid = ParkSteps.pid(0);
        // addCar runs before upload because upload needs the car pid.
        ParkSteps.upload(pid, ParkSteps.addCar());

        TicketImgActivity t = Robolectric.buildActivity(TicketImgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketImgActivity.class).putExtra("PPID", pid))
                .setup().get();
        // Waits for a bitmap 40 wide, the width ParkSteps.jpeg writes, so any other drawable shown
        // meanwhile does not satisfy it.
        Flow.await(() -> {
            Drawable d = t.imageView.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 40;
        });
        assertEquals(30, ((BitmapDrawable) t.imageView.getDrawable()).getBitmap().getHeight());
        // The error view staying GONE shows the load did not report a failure.
        assertEquals(View.GONE, t.errorView.getVisibility());
    }
}
