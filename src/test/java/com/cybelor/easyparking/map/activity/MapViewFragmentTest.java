/*
 * Checks the home map fragment inside the home host: the park-here button and its prompt dialog,
 * the refusal to park again during the countdown, the messages shown without a location or
 * network, the map controls, and the home marker passed in by intent. setUp starts a backend and
 * grants both location permissions. setFix plants a GPS last known location, and locate gives the
 * geocoder an address and then waits until the fragment shows it. parkedHome chains these after a
 * login and presses the big button until a park prompt appears. parkingRecords then reads back
 * from the backend what the park requests stored.
 */
package com.cybelor.easyparking.map.activity;

import static com.cybelor.easyparking.testing.Flow.click;
import static com.cybelor.easyparking.testing.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.WebViewActivity;
import com.cybelor.easyparking.base.api.ParkingApi;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.ParkingInfo;
import com.cybelor.easyparking.testing.Flow;
import com.cybelor.easyparking.testing.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;

/** The home map: park here, its countdown, the map controls and the home marker. */
@RunWith(RobolectricTestRunner.class)
public class MapViewFragmentTest {

    /**
     * Address line handed to the geocoder. Tests expect it both in the home location text and in
     * the stored parking record.
     */
    static final String ADDRESS = "上海市黄浦区南京东路1号";

    BackendServer server;

    Application app;

    /**
     * Home host of the current test. It is set by parkedHome or directly by a test, and the
     * helpers and assertions read it afterwards.
     */
    HorzScrollWithImageActivity host;

    @Before
    public void setUp() {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before any host starts, so the location code runs as it
        // would with permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Finds the fragment placed in home_map_frame. The cast fails if another fragment type sits
     * there.
     */
    static MapViewFragment mapFragment(HorzScrollWithImageActivity host) {
        return (MapViewFragment) host.getSupportFragmentManager().findFragmentById(R.id.home_map_frame);
    }

    /**
     * Reaches the map through the fragment's MapView, so the fragment's view must already exist.
     */
    static BaiduMap map(MapViewFragment f) {
        return ((MapView) f.getView().findViewById(R.id.mapview)).getMap();
    }

    /**
     * Plants a GPS last known location with 20 m accuracy, stamped with the current time, and
     * enables the GPS provider. Tests call it before starting the host.
     */
    void setFix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(20);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Gives the location stand-in's geocoder an address and waits for the next fix to show it. */
    static void locate(MapViewFragment f, String line) {
        // Reads the fragment's private locationClient field by reflection, then that client's
        // geocoder field. Renaming either field breaks this helper.
        LocationClient client = ReflectionHelpers.getField(f, "locationClient");
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, line);
        address.setCountryName("中国");
        address.setAdminArea("上海市");
        address.setLocality("上海市");
        address.setSubLocality("黄浦区");
        address.setThoroughfare("南京东路");
        address.setSubThoroughfare("1号");
        // The shadow geocoder now answers reverse lookups with this single address.
        shadowOf((Geocoder) ReflectionHelpers.getField(client, "geocoder")).setFromLocation(Collections.singletonList(address));
        // Advancing the main looper by two seconds lets the next location callback run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The address has reached the fragment once the home location text equals the line.
        Flow.await(() -> line.equals(text(f.getView(), R.id.home_location)));
    }

    /**
     * Logs in a new user, plants the location, starts home, waits for the address and presses the
     * big button. It returns once a dialog with a park prompt title exists, whatever that title
     * reads, so callers check the title themselves.
     */
    HorzScrollWithImageActivity parkedHome(double lat, double lon) {
        TestBackend.registerAndLogin(server, "13800001111", "abc123");
        setFix(lat, lon);
        host = Flow.home().get();
        MapViewFragment f = mapFragment(host);
        locate(f, ADDRESS);
        click(host, R.id.home_big_button);
        Flow.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.park_prompt_title) != null);
        return host;
    }

    List<ParkingInfo> parkingRecords() {
        // The callback adds its result to this list, which gives the lambdas an effectively final
        // holder. Only onSuccess adds, so a failed request leaves the await below without a
        // result.
        final List<List<ParkingInfo>> got = new ArrayList<List<ParkingInfo>>();
        ParkingApi.getInstance().fetchParkingList(((EasyParkApplication) app).getAppState(), 0, 10,
                -1, new RequestHandler<Void, Void, List<ParkingInfo>>() {
                    @Override
                    public void onSuccess(List<ParkingInfo> result) {
                        got.add(result);
                    }
                });
        Flow.await(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void parkHereSendsDoParkingAndShowsSuccessWithBonus() {
        // Parks at this location, and the prompt reads park success.
        parkedHome(31.2304, 121.4737);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.park_success), text(dialog.getWindow().getDecorView(),
                R.id.park_prompt_title));
        // The dialog shows a bonus of 0.5, and the common_new mark becomes visible on the host.
        assertEquals("0.5", text(dialog.getWindow().getDecorView(), R.id.park_prompt_money));
        assertEquals(View.VISIBLE, host.findViewById(R.id.common_new).getVisibility());
        // A single stored record carrying the geocoded address and the planted latitude shows that
        // the park request used both.
        List<ParkingInfo> records = parkingRecords();
        assertEquals(1, records.size());
        assertEquals(ADDRESS, records.get(0).getAddressStr());
        assertEquals(31.2304, records.get(0).getLatitude(), 1e-6);

        // the sibling app is not installed: its download page opens instead
        dialog.findViewById(R.id.park_prompt_btn).performClick();
        assertFalse(dialog.isShowing());
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The started web screen carries the download title as web_title.
        assertEquals(app.getString(R.string.down_load), web.getStringExtra("web_title"));
    }

    @Test
    public void countdownRefusesSecondParkThenEnds() {
        // At this location the prompt is titled with the risk tip instead of park success.
        parkedHome(39.9087, 116.3975);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.park_risk_tip), text(dialog.getWindow().getDecorView(),
                R.id.park_prompt_title));
        dialog.findViewById(R.id.park_prompt_close).performClick();
        assertFalse(dialog.isShowing());
        MapViewFragment f = mapFragment(host);
        // With the prompt closed, the big button reads park success while the countdown runs.
        assertEquals(app.getString(R.string.park_success), text(f.getView(), R.id.home_big_button));

        // A second press during the countdown only shows a toast. The latest dialog is still the
        // same one, and there is still one record.
        click(host, R.id.home_big_button);
        assertEquals("请勿重复停车", ShadowToast.getTextOfLatestToast());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(1, parkingRecords().size());

        // Advancing the main looper by 60 seconds ends the countdown, and the button label returns
        // to home_stops_here. The next press parks again, so the backend then holds 2 records.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(app.getString(R.string.home_stops_here), text(f.getView(), R.id.home_big_button));
        click(host, R.id.home_big_button);
        Flow.await(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals(2, parkingRecords().size());
    }

    @Test
    public void parkWithoutFixOrNetworkShowsItsMessage() {
        // No location is planted and no one logs in, so the press reports that locating is still
        // in progress.
        host = Flow.home().get();
        click(host, R.id.home_big_button);
        assertEquals("正在定位中，请稍后重试", text(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView(), R.id.custom_dlg_msg));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // With no active network and still no location, the network message is shown instead. So
        // the network check is reached before the location check.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(host, R.id.home_big_button);
        assertEquals("当前网络异常，请确定网络是否可用", text(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView(), R.id.custom_dlg_msg));
    }

    @Test
    public void mapControlsToggleZoomAndLocate() {
        setFix(31.2304, 121.4737);
        host = Flow.home().get();
        MapViewFragment f = mapFragment(host);
        BaiduMap map = map(f);
        // Location data appearing on the map shows that the planted location arrived, and the map
        // centres on its latitude.
        Flow.await(() -> map.getLocationData() != null);
        assertEquals(31.2304, map.getMapStatus().target.latitude, 1e-6);

        // Each control is a toggle: traffic turns on then off, and the map type goes to satellite
        // and back to normal.
        click(host, R.id.map_condition_img);
        assertTrue(map.isTrafficEnabled());
        click(host, R.id.map_condition_img);
        assertFalse(map.isTrafficEnabled());
        click(host, R.id.map_3d_img);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        click(host, R.id.map_3d_img);
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());

        // Five zoom-in presses leave the zoom at the maximum of 19 with the maximum toast.
        // Seventeen zoom-out presses then leave it at the minimum of 3 with the minimum toast.
        for (int i = 0; i < 5; i++) {
            click(host, R.id.map_zoom_in);
        }
        assertEquals(19f, map.getMapStatus().zoom, 0f);
        assertEquals("已经放至最大！", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 17; i++) {
            click(host, R.id.map_zoom_out);
        }
        assertEquals(3f, map.getMapStatus().zoom, 0f);
        assertEquals("已经缩至最小！", ShadowToast.getTextOfLatestToast());

        // The map is first moved away to (30, 120), so pressing location must recentre it on the
        // planted longitude.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30, 120)));
        click(host, R.id.location);
        assertEquals(121.4737, map.getMapStatus().target.longitude, 1e-6);
    }

    @Test
    public void homeMarkerFromParkRecordAndMenuClosedByCentre() {
        // The keys Latitude and Lontitude are used exactly as spelt. ParkRecordActivityTest
        // expects the same keys from a record's map button.
        Intent extras = new Intent().putExtra("Latitude", 31.1).putExtra("Lontitude", 121.2);
        host = Flow.home(extras).get();
        MapViewFragment f = mapFragment(host);
        BaiduMap map = map(f);
        // Exactly one overlay is expected: the blue park icon at the given point, with the map
        // centred there at zoom 13.
        assertEquals(1, map.getOverlays().size());
        assertEquals(31.1, map.getOverlays().get(0).getPosition().latitude, 1e-6);
        assertEquals(R.drawable.home_bluepark_icon, map.getOverlays().get(0).getIcon().getResourceId());
        assertEquals(121.2, map.getMapStatus().target.longitude, 1e-6);
        assertEquals(13f, map.getMapStatus().zoom, 0f);
        assertFalse(host.getSlidingMenu().isOpen);

        // the title's menu button opens the menu over the map; a tap on the map closes it
        host.findViewById(R.id.title_back_btn).performClick();
        assertTrue(host.getSlidingMenu().isOpen);
        // centerView is a static field of the fragment. It is visible while the menu is open and
        // GONE after the tap closes the menu.
        assertEquals(View.VISIBLE, MapViewFragment.centerView.getVisibility());
        click(host, R.id.center);
        assertFalse(host.getSlidingMenu().isOpen);
        assertEquals(View.GONE, MapViewFragment.centerView.getVisibility());
    }
}
