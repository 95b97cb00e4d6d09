package com.cybelor.easyparking.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.MainActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.map.activity.MapViewFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test steps shared by the message and fight-luck tests: the program's start and screen hops. */
public final class LuckSteps {

	private LuckSteps() {
	}

	/** Launches MainActivity as the launcher does and follows it to the home host. */
	public static ActivityController<HorzScrollWithImageActivity> home() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(HorzScrollWithImageActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(HorzScrollWithImageActivity.class, next).setup().visible();
	}

	/** The home host brought back to the front by {@code from} (it is singleTask). */
	public static void backHome(ActivityController<HorzScrollWithImageActivity> home, Activity from) {
		Intent back = shadowOf(from).getNextStartedActivity();
		assertEquals(HorzScrollWithImageActivity.class.getName(), back.getComponent().getClassName());
		home.pause().stop().newIntent(back).restart().resume();
	}

	public static MapViewFragment map(HorzScrollWithImageActivity home) {
		return (MapViewFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_map_frame);
	}

	/** Taps a view of the home map. */
	public static void tapHome(HorzScrollWithImageActivity home, int id) {
		map(home).getView().findViewById(id).performClick();
	}

	/** Opens the screen that {@code from} started last, checking its class. */
	public static <T extends Activity> T open(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().visible().get();
	}
}
