/*
 * Drives the my-cars screens end to end under Robolectric against a backend server started for
 * each test. One user is registered and logged in before every test, and the server is stopped
 * after it. Cars are seeded straight through backend posts and review calls. The screens are then
 * reached through Flow from the personal centre and checked for review states, for choosing a car
 * for an upload, for adding a licence picture and for the picture viewer.
 */
package com.cybelor.easyparking.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.fragment.ImageDetailFragment;
import com.cybelor.easyparking.park.activity.ParkRecordActivity;
import com.cybelor.easyparking.testing.Flow;
import com.cybelor.easyparking.testing.TestBackend;
import com.cybelor.easyparking.upload.activity.UploadedActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** Issue 8: my cars, selecting a car, adding a car licence and viewing its picture. */
@RunWith(RobolectricTestRunner.class)
public class MyCarsTest {
	/**
	 * The same phone registers in setUp and addresses the server's review calls, so the two must
	 * match.
	 */
	private static final String PHONE = "13800003333";
	private BackendServer server;

	@Before
	public void setUp() {
		server = TestBackend.start();
		TestBackend.registerAndLogin(server, PHONE, "secret3");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Three cars, newest first: rejected, verified, pending. */
	private void addReviewedCars() throws Exception {
		// One 64x48 JPEG is encoded once and sent as the same Base64 picture for all three cars,
		// with empty Color and Style.
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		for (int i = 0; i < 3; i++) {
			TestBackend.post(server, "Customer/AddCarInfo", new JSONObject().put("Color", "").put("Style", "")
					.put("VehicleLicensImge", Base64.getEncoder().encodeToString(jpeg.toByteArray())));
		}
		// The tests read row 0 as rejected and row 1 as verified, so these two calls set those
		// states on the first two indexes; the third car is never reviewed and stays pending.
		server.reviewCar(PHONE, 0, 2);
		server.reviewCar(PHONE, 1, 1);
	}

	/**
	 * Waits on both visibility and an exact row count, so callers never read rows from a list that
	 * is still loading.
	 */
	private static ListView loadedList(Activity cars, int count) {
		ListView list = (ListView) cars.findViewById(R.id.my_car_content);
		Flow.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == count);
		return list;
	}

	/**
	 * Builds the row afresh from the adapter with no view to reuse, so the text comes from the
	 * bound data and not from a recycled view.
	 */
	private static String status(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.car_status)).getText().toString();
	}

	@Test
	public void myCarsListShowsLicencesWithTheirReviewAndOpensThePicture() throws Exception {
		// Row 2 of the personal centre is opened before any car exists, so the screen must show
		// its no-cars tip.
		Activity empty = Flow.centreRow(2, MyCarsActivity.class).get();
		assertTrue(empty instanceof MyCarsActivity);
		Flow.await(() -> empty.findViewById(R.id.my_car_no_order_tips).getVisibility() == View.VISIBLE);

		addReviewedCars();
		// A second my-cars screen is opened after seeding, since the first one loaded an empty
		// list.
		Activity cars = Flow.centreRow(2, MyCarsActivity.class).get();
		ListView list = loadedList(cars, 3);
		assertEquals(View.INVISIBLE, cars.findViewById(R.id.my_car_no_order_tips).getVisibility());
		assertEquals(cars.getString(R.string.car_status_rejected), status(list, 0));
		assertEquals(cars.getString(R.string.car_status_verified), status(list, 1));
		assertEquals(cars.getString(R.string.car_status_pending), status(list, 2));

		// Clicking the verified row opens the viewer with that car's licence URL as a one-element
		// array at index 0; the URL is read from the backend list at the same index, which relies
		// on the server and the screen keeping the same order.
		list.performItemClick(null, 1, 0);
		Intent viewer = Flow.started(cars, ImagePagerActivity.class);
		String url = TestBackend.post(server, "Customer/GetCarList_V2", null).getJSONArray("Cars")
				.getJSONObject(1).getString("VehicleLicensImgeUrl");
		assertArrayEquals(new String[] { url }, viewer.getStringArrayExtra("image_urls"));
		assertEquals(0, viewer.getIntExtra("image_index", -1));
	}

	@Test
	public void selectingACarRefusesARejectedOneAndReturnsAnother() throws Exception {
		addReviewedCars();
		// A parking record is needed so the records list has a row with an upload button to click.
		TestBackend.post(server, "Parking/DoParking", new JSONObject().put("Latitude", 31.23)
				.put("Lontitude", 121.47).put("Radius", "30").put("AddressStr", "上海"));
		// personal centre -> parking records -> the record's upload button -> select a car
		Activity records = Flow.centreRow(0, ParkRecordActivity.class).get();
		Flow.idle();
		// The all-records page is found by the tag FragmentPagerAdapter gives its pages: the pager
		// id, then position 0.
		Fragment all = ((android.support.v4.app.FragmentActivity) records).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.park_viewpager + ":0");
		ListView recordList = (ListView) all.getView().findViewById(R.id.park_listview);
		// More adapter rows than headers plus footers means at least one real record has loaded.
		Flow.await(() -> recordList.getAdapter().getCount() > recordList.getHeaderViewsCount()
				+ recordList.getFooterViewsCount());
		Flow.row(recordList, 0).findViewById(R.id.park_record_uploaded_btn).performClick();
		UploadedActivity upload = Flow.next(records, UploadedActivity.class).get();
		upload.findViewById(R.id.image_select_car).performClick();
		// The upload screen asks for a car with request code 1006 and is_select set to true.
		ShadowActivity.IntentForResult request = shadowOf(upload).peekNextStartedActivityForResult();
		assertEquals(1006, request.requestCode);
		assertTrue(request.intent.getBooleanExtra("is_select", false));
		MyCarsActivity select = Flow.next(upload, MyCarsActivity.class).get();
		ListView list = loadedList(select, 3);

		// Row 0 is the rejected car: a toast refuses it and the screen stays open.
		list.performItemClick(null, 0, 0);
		assertEquals(select.getString(R.string.car_cannot_select_tips), ShadowToast.getTextOfLatestToast());
		assertFalse(select.isFinishing());

		// The verified car is accepted: the screen finishes with RESULT_OK and returns its Pid and
		// licence URL as car_pid and car_url.
		list.performItemClick(null, 1, 0);
		assertTrue(select.isFinishing());
		JSONObject car = TestBackend.post(server, "Customer/GetCarList_V2", null).getJSONArray("Cars")
				.getJSONObject(1);
		Intent result = shadowOf(select).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertEquals(car.getString("Pid"), result.getStringExtra("car_pid"));
		assertEquals(car.getString("VehicleLicensImgeUrl"), result.getStringExtra("car_url"));
		// Once the result reaches the upload screen, the chosen Pid must be in its carPid field.
		Flow.returnResult(upload, select);
		assertEquals(car.getString("Pid"), ReflectionHelpers.getField(upload, "carPid"));
	}

	/** My cars -> add a car -> the album row of the photo sheet, answered with a picture file. */
	private static void pickFromAlbum(AddCarRegistrationActivity add) throws Exception {
		add.findViewById(R.id.upload_image).performClick();
		// Row 1 of the photo sheet's content layout is the album row; it starts the pick with
		// request code 1001.
		ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		rows.getChildAt(1).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(1001, pick.requestCode);
		// A real 64x48 JPEG is written to the cache directory and returned as the picked item's
		// file Uri; the wait ends when the add screen shows its delete button.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Flow.await(() -> add.deleteImage.getVisibility() == View.VISIBLE);
	}

	private static AddCarRegistrationActivity openAddCar(Activity cars) {
		cars.findViewById(R.id.add_car_btn).performClick();
		// Add car is started for a result with request code 77; after Flow.returnResult hands that
		// result back, my cars shows the new car.
		assertEquals(77, shadowOf(cars).peekNextStartedActivityForResult().requestCode);
		return Flow.next(cars, AddCarRegistrationActivity.class).get();
	}

	@Test
	public void addedCarLicenceShowsPendingInTheList() throws Exception {
		Activity cars = Flow.centreRow(2, MyCarsActivity.class).get();
		Flow.await(() -> cars.findViewById(R.id.my_car_no_order_tips).getVisibility() == View.VISIBLE);
		AddCarRegistrationActivity add = openAddCar(cars);

		// The tips text opens a popup window, and the sample's close image hides the sample tips
		// block.
		add.findViewById(R.id.tips_text).performClick();
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		add.findViewById(R.id.delete_tips_image).performClick();
		assertEquals(View.GONE, add.findViewById(R.id.sample_tips_layout).getVisibility());

		pickFromAlbum(add);
		assertTrue(new File(add.imagePath).isFile());
		add.findViewById(R.id.profile_car_info_save).performClick();
		// The wait is on finishing, because a save does not finish the screen at once.
		Flow.await(add::isFinishing);
		assertEquals(add.getString(R.string.profile_add_car_success), ShadowToast.getTextOfLatestToast());

		Flow.returnResult(cars, add);
		ListView list = loadedList(cars, 1);
		assertEquals(cars.getString(R.string.car_status_pending), status(list, 0));
	}

	@Test
	public void saveWithNoPictureIsRefused() throws Exception {
		Activity cars = Flow.centreRow(2, MyCarsActivity.class).get();
		AddCarRegistrationActivity add = openAddCar(cars);
		pickFromAlbum(add);
		// Deleting the picked picture hides the delete button, leaving the save without a picture.
		add.findViewById(R.id.delete_image).performClick();
		assertEquals(View.GONE, add.deleteImage.getVisibility());

		// Without a picture the save shows a toast, keeps the screen open and sends nothing: the
		// backend still lists zero cars.
		add.findViewById(R.id.profile_car_info_save).performClick();
		assertEquals(add.getString(R.string.pls_select_car_image), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertEquals(0, TestBackend.post(server, "Customer/GetCarList_V2", null).getJSONArray("Cars").length());
	}

	@Test
	public void imageViewerShowsTheLicencePicture() throws Exception {
		addReviewedCars();
		Activity cars = Flow.centreRow(2, MyCarsActivity.class).get();
		loadedList(cars, 3).performItemClick(null, 2, 0);
		ImagePagerActivity viewer = Flow.next(cars, ImagePagerActivity.class).get();
		assertEquals(1, viewer.pager.getAdapter().getCount());
		// Flow.idle lets the pager attach its page fragment before the fragment manager is read.
		Flow.idle();
		Fragment page = viewer.getSupportFragmentManager().getFragments().get(0);
		assertTrue(page instanceof ImageDetailFragment);
		assertEquals(viewer.getIntent().getStringArrayExtra("image_urls")[0], page.getArguments().getString("url"));
		// The check below is on the drawable's 64-pixel width, not just on any drawable being set.
		ImageView image = (ImageView) page.getView().findViewById(R.id.image);
		// the 64x48 licence picture replaces the 96x64 placeholder
		Flow.await(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 64);
	}
}
