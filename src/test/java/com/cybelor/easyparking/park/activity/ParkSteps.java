/*
 * Helpers for the park tests that call the app's API singletons directly with the current session
 * and block on Flow.await until the callback reports, plus readers for the lists on the
 * park-record screen. Each call works as whatever user the Session holds, which
 * TestBackend.registerAndLogin sets first. The order matters: park must run before pid can find a
 * record, and addCar supplies the car pid that upload needs. Results cross from callbacks through
 * atomics that the polling loop reads.
 */
package com.cybelor.easyparking.park.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.HeaderViewListAdapter;
import android.view.View;

import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.api.CarManager;
import com.cybelor.easyparking.base.api.ParkingApi;
import com.cybelor.easyparking.base.api.TrafficViolationService;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.CarInfo;
import com.cybelor.easyparking.bean.ParkingInfo;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.ParkingTips;
import com.cybelor.easyparking.park.adapter.ParkViewPagerAdapter;
import com.cybelor.easyparking.testing.Flow;
import com.cybelor.easyparking.util.CommonUtil;
import com.cybelor.easyparking.widget.xview.XListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

/** Steps for the park tests: parking through the app's own API and opening the records screen. */
public final class ParkSteps {

    private ParkSteps() {
    }

    /**
     * Fetched fresh on each call, so a user set on the session later (or replaced by a test) is
     * picked up; the cast assumes the running application is EasyParkApplication.
     */
    static Session session() {
        return ((EasyParkApplication) RuntimeEnvironment.getApplication()).getAppState();
    }

    /** A 40x30 JPEG file. */
    public static File jpeg() {
        // 40x30 is what TicketImgActivityTest checks on the decoded picture, so width and height
        // must stay in step with those assertions.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Same name in the cache dir on every call, so each call overwrites the previous file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ticket.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // Wraps the checked IOException so callers need not declare it.
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** Registers a car through CarManager and returns its pid. */
    public static String addCar() {
        // An atomic holder because the callback may run off the test thread while Flow.await polls
        // it.
        AtomicReference<String> pid = new AtomicReference<>();
        CarManager.getInstance().addCar(session(), CommonUtil.fileToBase64(jpeg().getPath()),
                new RequestHandler<Void, Void, Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        // The list is only fetched after the add has succeeded, so the new car is
                        // in it. Element 0 is taken; in a fresh account with one car that is the
                        // car just added. An empty list makes get(0) throw inside the callback,
                        // pid stays null and the wait below fails.
                        CarManager.getInstance().fetchCarList(session(), new RequestHandler<Void, Void, List<CarInfo>>() {
                            @Override
                            public void onSuccess(List<CarInfo> cars) {
                                pid.set(cars.get(0).getmPid());
                            }
                        });
                    }
                });
        // Flow.await idles the main looper and sleeps 20 ms between checks, failing after about 10
        // s. Only onSuccess is overridden, so a request that never succeeds ends as that timeout.
        Flow.await(() -> pid.get() != null);
        return pid.get();
    }

    /** Uploads a ticket for record ppid as UploadedActivity does, through TrafficViolationService. */
    public static void upload(String ppid, String carPid) {
        // Counts successes; the wait below needs exactly one.
        AtomicInteger done = new AtomicInteger();
        TrafficViolationService.getInstance().submitViolation(session(), ppid, "", carPid,
                CommonUtil.fileToBase64(jpeg().getPath()), new RequestHandler<Void, Void, Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        done.incrementAndGet();
                    }
                });
        Flow.await(() -> done.get() == 1);
    }

    /** Parks n times (DoParking through ParkingApi), the newest first in the records. */
    public static void park(int n) {
        AtomicInteger done = new AtomicInteger();
        // Each request waits for its own answer before the next is sent, so records are created in
        // order 0..n-1. Latitude and name vary with i, e.g. i=2 gives 31.22 and the name ending in
        // 2, keeping the records apart.
        for (int i = 0; i < n; i++) {
            ParkingApi.getInstance().fetchParkingTips(
                    session(),
                    31.2 + i * 0.01, 121.4, 30, "停车点" + i, "310000", "中国", "上海", "上海", "", "",
                    new RequestHandler<Void, Void, ParkingTips>() {
                        @Override
                        public void onSuccess(ParkingTips tips) {
                            done.incrementAndGet();
                        }
                    });
            // A final copy of i+1, since the lambda cannot capture the changing loop variable.
            final int want = i + 1;
            Flow.await(() -> done.get() == want);
        }
    }

    /** The pid of record i, newest first, as GetParkingHistory lists it. */
    public static String pid(int i) {
        AtomicReference<String> pid = new AtomicReference<>();
        ParkingApi.getInstance().fetchParkingList(session(), i, 1, -1,
                new RequestHandler<Void, Void, List<ParkingInfo>>() {
                    @Override
                    public void onSuccess(List<ParkingInfo> list) {
                        // The first element of the answer is taken as record i; an empty answer
                        // throws here and the wait times out.
                        pid.set(list.get(0).getPid());
                    }
                });
        Flow.await(() -> pid.get() != null);
        return pid.get();
    }

    /** The list of tab i (0 all, 1 uploaded, 2 credited), once its load has answered. */
    public static XListView list(ParkRecordActivity a, int tab) {
        ParkViewPagerAdapter pages = (ParkViewPagerAdapter) ((android.support.v4.view.ViewPager) a
                .findViewById(R.id.park_viewpager)).getAdapter();
        // Waits only until the tab's fragment has created its view, so findViewById below has
        // something to search.
        Flow.await(() -> pages.getItem(tab).getView() != null);
        return (XListView) pages.getItem(tab).getView().findViewById(R.id.park_listview);
    }

    public static int count(XListView list) {
        // The cast assumes the list's adapter is a HeaderViewListAdapter; the wrapped adapter's
        // count leaves out header and footer rows, so it counts data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    public static View footer(XListView list) {
        // The last position of the outer adapter, past all data rows, binds the footer.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    public static void awaitRows(XListView list, int n) {
        Flow.await(() -> count(list) == n);
        // One more idle after the count matches, so pending posts run; the assert then catches
        // rows that arrive late and push the count past n.
        Flow.idle();
        assertEquals(n, count(list));
    }
}
