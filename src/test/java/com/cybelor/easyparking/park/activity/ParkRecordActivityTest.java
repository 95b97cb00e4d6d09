/*
 * Checks the park record screen opened from personal-centre row 0: three tabs in a ViewPager, each
 * with its own XListView, paging through a load-more footer and pull to refresh, and the actions
 * on each row. setUp starts a backend and logs in a new user. ParkSteps.park creates records
 * before the screen opens, and tests wait for rows with awaitRows. pull feeds a down, move and up
 * touch sequence straight into a list. record builds rows by hand so the two adapters can be
 * checked without the backend.
 */
package com.cybelor.easyparking.park.activity;

import static com.cybelor.easyparking.park.activity.ParkSteps.awaitRows;
import static com.cybelor.easyparking.park.activity.ParkSteps.count;
import static com.cybelor.easyparking.park.activity.ParkSteps.footer;
import static com.cybelor.easyparking.park.activity.ParkSteps.list;
import static com.cybelor.easyparking.testing.Flow.row;
import static com.cybelor.easyparking.testing.Flow.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.ImagePagerActivity;
import com.cybelor.easyparking.bean.ParkingInfo;
import com.cybelor.easyparking.park.adapter.ToAccountRecordAdapter;
import com.cybelor.easyparking.park.adapter.UploadRecordAdapter;
import com.cybelor.easyparking.testing.TestBackend;
import com.cybelor.easyparking.upload.activity.UploadedActivity;
import com.cybelor.easyparking.testing.Flow;
import com.cybelor.easyparking.widget.xview.XListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Park records from the personal centre: tabs, paging and the rows' actions. */
@RunWith(RobolectricTestRunner.class)
public class ParkRecordActivityTest {

    /**
     * Backend for one test. Its base URL prefixes the image URLs checked on uploaded rows.
     */
    BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.registerAndLogin(server, "13900000001", "abc123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The footer's first child carries the load-more view, and its visibility shows whether
     * another page may be requested.
     */
    static boolean footerShown(XListView list) {
        return ((ViewGroup) footer(list)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /**
     * Sends down, move and up touches at x 50 with the first three y values in that order, so it
     * needs at least three values. A drag from 10 to 400 pulls far enough to start a refresh.
     */
    static void pull(XListView list, int... ys) {
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < 3; i++) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, actions[i], 50, ys[i], 0));
        }
    }

    @Test
    public void tabsLoadByStatusAndEmptyTabShowsNoData() {
        // With two records, the all tab lists the last-made record first, so row 0 reads 停车点1.
        ParkSteps.park(2);
        ParkRecordActivity a = Flow.centreRow(0, ParkRecordActivity.class).get();
        XListView all = list(a, 0);
        awaitRows(all, 2);
        assertEquals("停车点1", text(row(all, 0), R.id.address));

        // The tab buttons move the pager. The uploaded tab shows no_data and holds no rows.
        Flow.click(a, R.id.park_uploaded_btn);
        ViewPager pager = (ViewPager) a.findViewById(R.id.park_viewpager);
        assertEquals(1, pager.getCurrentItem());
        View uploaded = (View) list(a, 1).getParent();
        Flow.await(() -> uploaded.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, count(list(a, 1)));

        Flow.click(a, R.id.park_account_btn);
        assertEquals(2, pager.getCurrentItem());
        View credited = (View) list(a, 2).getParent();
        Flow.await(() -> credited.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        // When empty, the credited tab sets its list INVISIBLE as well as showing no_data.
        assertEquals(View.INVISIBLE, list(a, 2).getVisibility());
    }

    @Test
    public void loadMoreReachesTheEndAndRefreshStartsOver() {
        // Twelve records with 10 rows per page: the first page fills ten rows and shows the
        // footer.
        ParkSteps.park(12);
        XListView all = list(Flow.centreRow(0, ParkRecordActivity.class).get(), 0);
        awaitRows(all, 10);
        assertTrue(footerShown(all));

        // Load-more brings the last two rows. A page shorter than 10 hides the footer, and a
        // further click adds nothing.
        footer(all).performClick();
        awaitRows(all, 12);
        assertEquals("停车点0", text(row(all, 11), R.id.address));
        assertFalse("a short page ends load-more", footerShown(all));
        footer(all).performClick();
        Flow.idle();
        assertEquals(12, count(all));

        // A pull starts over from the first page, so the list has ten rows and the footer shows
        // again.
        pull(all, 10, 400, 400);
        awaitRows(all, 10);
        assertTrue("a full page turns load-more back on", footerShown(all));
    }

    @Test
    public void rowsOpenUploadTicketPictureAndMap() {
        ParkSteps.park(2);
        ParkRecordActivity a = Flow.centreRow(0, ParkRecordActivity.class).get();
        XListView all = list(a, 0);
        awaitRows(all, 2);
        // The test treats ParkSteps.pid(1) as the record shown in row 1.
        String pid = ParkSteps.pid(1);
        View row = row(all, 1);
        assertEquals("未上传", text(row, R.id.status));
        assertEquals(16, text(row, R.id.date_time).length());
        Button upload = (Button) row.findViewById(R.id.park_record_uploaded_btn);
        assertEquals(a.getString(R.string.park_record_all_uploaded_btn), upload.getText().toString());
        upload.performClick();
        // On a row not yet uploaded, the upload button starts UploadedActivity with the record pid
        // under PPID.
        assertEquals(pid, Flow.started(a, UploadedActivity.class).getStringExtra("PPID"));

        // The map image opens the home host with Latitude and Lontitude extras, the keys the home
        // map reads for its marker.
        row.findViewById(R.id.all_record_img).performClick();
        Intent map = Flow.started(a, HorzScrollWithImageActivity.class);
        assertEquals(31.2, map.getDoubleExtra("Latitude", 0), 1e-9);
        assertEquals(121.4, map.getDoubleExtra("Lontitude", 0), 1e-9);

        // Uploads a ticket for this record with a new car. A pull then reloads the list, so row 1
        // reads uploaded and its button becomes view.
        ParkSteps.upload(pid, ParkSteps.addCar());
        pull(all, 10, 400, 400);
        Flow.await(() -> "已上传".equals(text(row(all, 1), R.id.status)));
        Button view = (Button) row(all, 1).findViewById(R.id.park_record_uploaded_btn);
        assertEquals(a.getString(R.string.park_record_all_view_btn), view.getText().toString());
        view.performClick();
        // The view button starts its screen only after a request returns, so the test waits for a
        // started activity. The pager gets one URL under the backend's images path.
        Flow.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        String[] urls = Flow.started(a, ImagePagerActivity.class).getStringArrayExtra("image_urls");
        assertEquals(1, urls.length);
        assertTrue(urls[0], urls[0].startsWith(server.baseUrl() + "images/"));

        // After a pull, the uploaded tab holds that record, and its view button opens the same
        // URLs.
        Flow.click(a, R.id.park_uploaded_btn);
        XListView uploaded = list(a, 1);
        pull(uploaded, 10, 400, 400);
        awaitRows(uploaded, 1);
        assertEquals("已上传", text(row(uploaded, 0), R.id.status));
        row(uploaded, 0).findViewById(R.id.park_record_uploaded_btn).performClick();
        Flow.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertArrayEquals(urls, Flow.started(a, ImagePagerActivity.class).getStringArrayExtra("image_urls"));
    }

    /**
     * Builds a row with the given status, money and remark and a fixed timestamp, without the
     * backend.
     */
    static ParkingInfo record(int status, double money, String remark) {
        ParkingInfo p = new ParkingInfo();
        p.setStatus(status);
        p.setmMoney(money);
        p.setRemark(remark);
        p.setDate("2026-12-01 10:20:30");
        return p;
    }

    /** Reviewed states the backend never sets: approved, credited with money, rejected with remark. */
    @Test
    public void reviewedRowsShowMoneyAndTheRejectionRemark() {
        ParkRecordActivity a = Flow.centreRow(0, ParkRecordActivity.class).get();
        // Statuses 2, 3 and 4 map to the approved, credited and rejected labels checked below.
        ArrayList<ParkingInfo> rows = new ArrayList<>(Arrays.asList(record(2, 0, ""), record(3, 5.5, ""),
                record(4, 0, "照片不清晰")));
        UploadRecordAdapter adapter = new UploadRecordAdapter(a, rows);
        assertEquals("审核通过", text(adapter.getView(0, null, null), R.id.status));
        View credited = adapter.getView(1, null, null);
        assertEquals("已到账", text(credited, R.id.status));
        // The credited row shows its money as +5.5元, and the field is VISIBLE.
        assertEquals("+5.5元", text(credited, R.id.money));
        assertEquals(View.VISIBLE, credited.findViewById(R.id.money).getVisibility());
        // The rejected row reuses the credited row's view, so binding must hide the money field
        // that the credited row had shown.
        View rejected = adapter.getView(2, credited, null);
        assertEquals(View.INVISIBLE, rejected.findViewById(R.id.money).getVisibility());
        assertEquals(a.getString(R.string.park_record_all_uploaded_btn1),
                text(rejected, R.id.park_record_uploaded_btn));
        // The particulars link on a rejected row opens a dialog showing the remark, and its cancel
        // image closes it.
        rejected.findViewById(R.id.unapprove_particulars).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        assertEquals("照片不清晰", ((TextView) remark.findViewById(R.id.cause)).getText().toString());
        remark.findViewById(R.id.cancel_img).performClick();
        assertFalse(remark.isShowing());

        // The account adapter covers only the credited row. Zeroing its money and rebinding the
        // same view hides the money field, so visibility follows the amount.
        ToAccountRecordAdapter account = new ToAccountRecordAdapter(a, rows.subList(1, 2));
        View row = account.getView(0, null, null);
        assertEquals("+5.5元", text(row, R.id.money));
        rows.get(1).setmMoney(0.0);
        assertEquals(View.INVISIBLE, account.getView(0, row, null).findViewById(R.id.money).getVisibility());
    }
}
