/*
 * Drives the violation-ticket upload screen under Robolectric against a backend started for each
 * test. setUp logs a user in, adds a car and parks, so open() can walk from the personal centre to
 * the park record list and press the upload button on its first row. chooseCar picks that car in
 * MyCarsActivity and returns the result to the upload screen. One test covers the confirm button's
 * refusals, a camera photo, a screen rebuilt from saved state, and rule text shown after the
 * server stops. The other picks a photo, confirms, checks the share chooser and then the record
 * row's status.
 */
package com.cybelor.easyparking.upload.activity;

import static com.cybelor.easyparking.park.activity.ParkSteps.awaitRows;
import static com.cybelor.easyparking.park.activity.ParkSteps.list;
import static com.cybelor.easyparking.testing.Flow.row;
import static com.cybelor.easyparking.testing.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.MyCarsActivity;
import com.cybelor.easyparking.park.activity.ParkRecordActivity;
import com.cybelor.easyparking.park.activity.ParkSteps;
import com.cybelor.easyparking.testing.TestBackend;
import com.cybelor.easyparking.testing.Flow;
import com.cybelor.easyparking.widget.xview.XListView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Uploading a violation ticket for a parking record, opened from the record's row. */
@RunWith(RobolectricTestRunner.class)
public class UploadedActivityTest {

    /**
     * Started in setUp and stopped in tearDown; the first test also stops it part way through to
     * check what the screen shows without a server.
     */
    BackendServer server;
    /**
     * Kept from open() so the upload test can pause and resume the same record list after the
     * upload screen finishes and read the refreshed row.
     */
    ActivityController<ParkRecordActivity> records;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.registerAndLogin(server, "13900000002", "abc123");
        // chooseCar waits for a car list of exactly one entry, which is the car added here.
        ParkSteps.addCar();
        ParkSteps.park(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Personal centre -> park records -> the record's upload button. */
    UploadedActivity open() {
        records = Flow.centreRow(0, ParkRecordActivity.class);
        XListView all = list(records.get(), 0);
        // The list is filled asynchronously, so row(all, 0) can only be clicked once a row is
        // present.
        awaitRows(all, 1);
        row(all, 0).findViewById(R.id.park_record_uploaded_btn).performClick();
        UploadedActivity u = Flow.next(records.get(), UploadedActivity.class).get();
        // Both texts are filled after the screen starts; without this wait the tests could read
        // empty notes or money.
        Flow.await(() -> text(u, R.id.upload_notes).length() > 0 && text(u, R.id.money).length() > 0);
        return u;
    }

    static void chooseCar(UploadedActivity u) {
        Flow.click(u, R.id.image_select_car);
        MyCarsActivity cars = Flow.next(u, MyCarsActivity.class).get();
        ListView carList = (ListView) cars.findViewById(R.id.my_car_content);
        // The adapter is set and filled later, so this waits for both before clicking position 0;
        // a null view is enough for performItemClick.
        Flow.await(() -> carList.getAdapter() != null && carList.getAdapter().getCount() == 1);
        carList.performItemClick(null, 0, 0);
        Flow.returnResult(u, cars);
    }

    @Test
    public void confirmRefusesMissingCarThenMissingPhoto() {
        UploadedActivity u = open();
        // With no car chosen, the first refusal is about the car; the photo check only shows up
        // once a car is picked, as the second toast proves.
        Flow.click(u, R.id.confirm_upload);
        assertEquals(u.getString(R.string.car_select_lisence), Flow.toast());
        chooseCar(u);
        Flow.click(u, R.id.confirm_upload);
        assertEquals(u.getString(R.string.car_select_traffic_ticket), Flow.toast());
        // After both refusals nothing has been started and the screen is still open, so neither
        // tap submitted anything.
        Flow.idle();
        assertNull(shadowOf(u).getNextStartedActivity());
        assertFalse(u.isFinishing());

        // the camera's photo is cropped and taken as the ticket photo
        Flow.click(u, R.id.image_select_traffic);
        Flow.click(u, R.id.uploaded_camera);
        ShadowActivity.IntentForResult shot = shadowOf(u).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The capture intent names the output file; the test puts its JPEG there (making the
        // folders first so renameTo can succeed) in place of a camera.
        File photo = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        assertTrue(ParkSteps.jpeg().renameTo(photo));
        // The result carries no data Intent, as with EXTRA_OUTPUT, so the screen has to read the
        // file it named itself.
        shadowOf(u).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // The path is set asynchronously after the result, so it is polled rather than checked at
        // once.
        Flow.await(() -> u.trafficPhotoPath != null);

        // a screen the system rebuilt while the camera was open still takes the photo
        Flow.click(u, R.id.uploaded_camera);
        shot = shadowOf(u).getNextStartedActivityForResult();
        photo = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertTrue(ParkSteps.jpeg().renameTo(photo));
        Bundle state = new Bundle();
        // The state is saved from u, and a new instance is set up from that Bundle with the same
        // Intent; the rebuilt screen never launched the camera, yet its result with request code 1
        // must still yield a photo path.
        new Instrumentation().callActivityOnSaveInstanceState(u, state);
        UploadedActivity rebuilt = Robolectric.buildActivity(UploadedActivity.class, u.getIntent())
                .setup(state).get();
        rebuilt.onActivityResult(1, Activity.RESULT_OK, null);
        Flow.await(() -> rebuilt.trafficPhotoPath != null);

        // with the server gone the rule text comes from the cache
        String rule = text(u, R.id.upload_notes);
        server.stop();
        UploadedActivity again = Robolectric.buildActivity(UploadedActivity.class, u.getIntent()).setup().get();
        Flow.await(() -> rule.equals(text(again, R.id.upload_notes)));
    }

    @Test
    public void uploadSharesThenSubmitsAndTheRecordShowsUploaded() {
        UploadedActivity u = open();
        String rule = text(u, R.id.upload_notes);
        // Money must show two decimals, for example "0.50"; the assertion message is the text
        // actually shown.
        assertTrue(text(u, R.id.money), text(u, R.id.money).matches("\\d+\\.\\d\\d"));
        Flow.click(u, R.id.image_select_traffic_example);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        chooseCar(u);
        Flow.click(u, R.id.image_select_traffic);
        // uploaded_choose appears when the ticket image is tapped and must become INVISIBLE once a
        // photo has been taken.
        assertEquals(View.VISIBLE, u.findViewById(R.id.uploaded_choose).getVisibility());
        Flow.click(u, R.id.uploaded_photo);
        ShadowActivity.IntentForResult pick = shadowOf(u).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick result hands back a file Uri of the test JPEG as its data.
        shadowOf(u).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(ParkSteps.jpeg())));
        Flow.await(() -> u.trafficPhotoPath != null);
        assertEquals(View.INVISIBLE, u.findViewById(R.id.uploaded_choose).getVisibility());

        Flow.click(u, R.id.confirm_upload);
        // The screen finishes only after confirming succeeds, so its next started activity can be
        // inspected afterwards.
        Flow.await(u::isFinishing);
        Intent share = shadowOf(u).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String shared = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertFalse(shared.isEmpty());
        // The shared text must not be empty and must not start with the upload rule, so it is not
        // simply the notes text.
        assertFalse(shared.startsWith(rule));

        // Pausing and resuming the record list makes it reload, and the first row must then show
        // the uploaded status.
        records.pause().resume();
        XListView all = list(records.get(), 0);
        Flow.await(() -> "已上传".equals(text(row(all, 0), R.id.status)));
    }
}
