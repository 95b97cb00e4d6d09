package com.cybelor.easyparking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.MainActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.testing.TestBackend;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

/** Test support for the money and car screens: opening them as the program does, and backend calls. */
public final class MoneyScreens {

	private MoneyScreens() {
	}

	/** Starts the program (MainActivity), then taps a row of the personal centre: 1 subsidy, 2 cars, 3 help. */
	public static Activity openCentreRow(int row) {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity home = follow(main).get();
		ListView centre = (ListView) home.findViewById(R.id.user_center_listview);
		centre.performItemClick(null, row, 0);
		return follow(home).get();
	}

	/** Builds the activity the given one started last (by startActivity or for a result). */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started by " + from, intent);
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The intent the activity started last, checked to open the given screen. */
	public static Intent started(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started by " + from, intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Hands a finished activity's result back to the one that started it for a result. */
	public static void returnResult(Activity caller, Activity finished) {
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		shadowOf(caller).receiveResult(request.intent, shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** One call to the backend as the logged-in user, in the app's wire format; returns the answer's Body. */
	public static JSONObject call(BackendServer server, String path, JSONObject body) throws Exception {
		JSONObject head = ((EasyParkApplication) RuntimeEnvironment.getApplication()).getAppState()
				.getPackageHead().getJsonObject();
		return TestBackend.post(server, "api/" + path, head, body);
	}
}
