/*
 * Each test runs against a local backend with a new user. A fake accelerometer and a media info
 * provider let the screen's sensor listener and players run under Robolectric. A shake is two
 * accelerometer readings 100 ms apart, followed by two seconds of main-looper time. The tests rely
 * on the day's three chances shown after loading, and on prize type 99 meaning nothing was won: a
 * toast instead of a dialog, and no history entry.
 */
package com.cybelor.easyparking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.widget.MyImgScroll;
import com.cybelor.easyparking.testing.Flow;
import com.cybelor.easyparking.testing.TestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/** Issue 11: fight luck, the shake (accelerometer or tap), shake history, recommend a friend. */
@RunWith(RobolectricTestRunner.class)
public class LuckJobsTest {

	BackendServer server;
	Sensor accelerometer;
	/**
	 * Sensor timestamps in nanoseconds. They start at 10 s and rise by 5 s per gesture.
	 */
	long clock = 10_000_000_000L;

	@Before
	public void setUp() {
		server = TestBackend.start();
		TestBackend.registerAndLogin(server, "13900001111", "abc123");
		// the device's accelerometer and its sound decoder
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
		// Gives every data source an empty media info, which ShadowMediaPlayer needs before it
		// will prepare a source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Home fight-luck icon -> the fight-luck screen with its info loaded. */
	FightLuckActivity openFightLuck() {
		HorzScrollWithImageActivity home = Flow.home().get();
		Flow.click(home, R.id.fight_luck);
		FightLuckActivity luck = Flow.next(home, FightLuckActivity.class).get();
		// The count reading "3" marks the screen's info as loaded.
		Flow.await(() -> "3".equals(luck.fightLuckCount.getText().toString()));
		return luck;
	}

	/** Shakes the phone: two accelerometer readings far apart, then the 2 s the screen waits. */
	void shake() {
		// A jump from resting gravity to {25, 25, -10}. The small {2, 1, 9} used later is a tilt
		// that must not count as a shake.
		move(new float[] {25, 25, -10});
	}

	void move(float[] to) {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {0, 0, 9.8f}).setTimestamp(clock).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(to).setTimestamp(clock + 100_000_000L).build());
		clock += 5_000_000_000L;
		// Runs main-looper tasks due within two seconds, including the screen's wait after a
		// shake.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Waits for the shake's answer and checks what the screen shows for its type. */
	void awaitResult(FightLuckActivity luck, String timesLeft) {
		// The count dropping to timesLeft marks the answer as handled. Type 99 must give the
		// nothing-won toast and any other type the dialog. The result sound plays in both cases.
		Flow.await(() -> timesLeft.equals(luck.fightLuckCount.getText().toString()));
		if (luck.shakeInfo.getmType() == 99) {
			assertEquals("什么都没有", ShadowToast.getTextOfLatestToast());
		} else {
			assertTrue(luck.resultDialog.isShowing());
		}
		assertTrue(shadowOf(luck.soundPool).wasResourcePlayed(R.raw.result_new));
	}

	@Test
	public void fightLuckShowsChancesMoneyAdsAndRules() {
		FightLuckActivity luck = openFightLuck();
		// The money starts at "0.00". The phone icon shows while chances remain and the no-chances
		// icon stays hidden.
		assertEquals("0.00", luck.luckMoney.getText().toString());
		assertEquals(View.VISIBLE, luck.phoneIcon.getVisibility());
		assertEquals(View.INVISIBLE, luck.noTimesIcon.getVisibility());

		MyImgScroll ads = luck.imageScroll;
		// Adverts load asynchronously, and the backend provides exactly one.
		Flow.await(() -> ads.getAdapter() != null && luck.advInfos.size() == 1);
		assertEquals("天天摇一摇，停车有奖励", luck.advInfos.get(0).getmTitle());
		// Tapping the advert opens WebViewActivity with its page under the server's base URL; the
		// rules button does the same with the rules page.
		ads.getChildAt(0).performClick();
		Intent ad = shadowOf(luck).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals(server.baseUrl() + "pages/shake_ad.html", ad.getStringExtra("web_url"));

		luck.findViewById(R.id.fight_luck_rules).performClick();
		Intent rules = shadowOf(luck).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
		assertEquals(server.baseUrl() + "pages/shake_rule.html", rules.getStringExtra("web_url"));
	}

	@Test
	public void aShakeOrATapOnThePhoneDrawsAPrize() {
		FightLuckActivity luck = openFightLuck();
		// tilting the phone is no shake
		move(new float[] {2, 1, 9});
		assertFalse(shadowOf(luck.soundPool).wasResourcePlayed(R.raw.shake_new));
		shake();
		assertTrue(shadowOf(luck.soundPool).wasResourcePlayed(R.raw.shake_new));
		awaitResult(luck, "2");

		// Tapping the phone icon draws like a shake and uses a chance.
		luck.phoneIcon.performClick();
		awaitResult(luck, "1");
		// The second result also starts resultPlayer.
		assertTrue(shadowOf(luck.resultPlayer).getState() == ShadowMediaPlayer.State.STARTED);
	}

	@Test
	public void eachPrizeTypeHasItsDialog() {
		FightLuckActivity luck = openFightLuck();
		// Calls the dialog directly for each type. Amounts show two decimals, so 2.345 gives
		// "2.35" and 2.5 gives "2.50".
		luck.showResultDialog(1, 2.345);
		assertEquals("2.35", dialogText(luck, R.id.mark_man_red_wallet));
		luck.showResultDialog(2, 2.5);
		assertEquals("2.50", dialogText(luck, R.id.mark_man_rmb));
		luck.showResultDialog(3, 1.0);
		assertEquals("去洗车", dialogText(luck, R.id.mark_iwash_go_btn));
		luck.showResultDialog(4, 0.5);
		assertEquals("恭喜您获得一份好礼", dialogText(luck, R.id.mark_iwash_title));
		// Type 4 hides the value field. The close button then dismisses the dialog.
		assertEquals(View.GONE, luck.resultDialog.findViewById(R.id.mark_man_value).getVisibility());
		luck.resultDialog.findViewById(R.id.mark_man_close).performClick();
		assertFalse(luck.resultDialog.isShowing());
		// Type 99 shows no dialog, only the toast.
		luck.showResultDialog(99, 0.0);
		assertFalse(luck.resultDialog.isShowing());
		assertEquals("什么都没有", ShadowToast.getTextOfLatestToast());
	}

	static String dialogText(FightLuckActivity luck, int id) {
		assertTrue(luck.resultDialog.isShowing());
		return ((TextView) luck.resultDialog.findViewById(id)).getText().toString();
	}

	@Test
	public void aShakeWithNoChancesLeftIsRefused() {
		FightLuckActivity luck = openFightLuck();
		// Three shakes step the count through 2, 1 and 0.
		for (int left = 2; left >= 0; left--) {
			shake();
			awaitResult(luck, String.valueOf(left));
		}
		// With no chances left, the no-chances icon replaces the phone icon.
		Flow.await(() -> luck.noTimesIcon.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, luck.phoneIcon.getVisibility());

		// Clears old toasts so the wait below sees only the refusal.
		ShadowToast.reset();
		// A fourth shake is refused with a toast, and the count stays at 0.
		shake();
		Flow.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("次数已经用完！！", ShadowToast.getTextOfLatestToast());
		assertEquals("0", luck.fightLuckCount.getText().toString());
	}

	@Test
	public void shakeHistoryListsThePrizesWon() throws Exception {
		FightLuckActivity luck = openFightLuck();
		// Before any draw, the history shows the empty image and hides the list.
		luck.findViewById(R.id.title_rightBtn).performClick();
		ShakeHistoryActivity empty = Flow.next(luck, ShakeHistoryActivity.class).get();
		Flow.await(() -> empty.noDataImage.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.historyList.getVisibility());

		int won = 0;
		for (int left = 2; left >= 0; left--) {
			luck.phoneIcon.performClick();
			awaitResult(luck, String.valueOf(left));
			// Only results that are not type 99 count as prizes.
			won += luck.shakeInfo.getmType() == 99 ? 0 : 1;
		}
		int prizes = won;
		luck.findViewById(R.id.title_rightBtn).performClick();
		ShakeHistoryActivity history = Flow.next(luck, ShakeHistoryActivity.class).get();
		Flow.await(() -> history.shakeDeals.size() == prizes
				&& history.noDataImage.getVisibility() == (prizes == 0 ? View.VISIBLE : View.GONE));
		// Refresh and load-more are called directly. With fewer than a page of prizes the count
		// stays the same.
		history.onRefresh();
		history.onLoadMore();
		Flow.await(() -> history.shakeDeals.size() == prizes);
		if (prizes > 0) {
			// The first row shows the first deal's description.
			View row = Flow.row(history.historyList, 0);
			assertEquals(history.shakeDeals.get(0).getmDescription(),
					Flow.text(row, R.id.shake_deal_desc));
		}

		// Two pages: the short last page hides load more, and a reload of the full first page
		// offers it again.
		int total = prizes;
		// Each round moves the server to a new day and posts three draws directly. The rounds
		// repeat until at least 11 prizes exist, one more than the page size of 10 awaited below.
		while (total < 11) {
			server.newDay();
			for (int shake = 0; shake < 3; shake++) {
				JSONObject result = TestBackend.post(server, "Customer/ShakeOnce", new JSONObject());
				total += result.getInt("Type") == 99 ? 0 : 1;
			}
		}
		int all = total;
		ListAdapter rows = history.historyList.getAdapter();
		// The adapter's last position is the list footer, and its first child is the hint whose
		// visibility tracks load-more.
		View footer = rows.getView(rows.getCount() - 1, null, history.historyList);
		View loadMore = ((ViewGroup) footer).getChildAt(0);
		for (int reload = 0; reload < 2; reload++) {
			// A refresh loads a full first page of 10, which leaves load-more visible. The footer
			// click loads the rest, and the short last page hides it. A second round checks that
			// refresh offers load-more again.
			history.onRefresh();
			Flow.await(() -> history.shakeDeals.size() == 10);
			assertEquals(View.VISIBLE, loadMore.getVisibility());
			footer.performClick();
			Flow.await(() -> history.shakeDeals.size() == all);
			assertEquals(View.GONE, loadMore.getVisibility());
		}
	}

	@Test
	public void recommendShowsTheCodeHighlightsTheNumberAndShares() {
		// Row 4 of the personal centre leads to the recommend screen.
		RecommendActivity recommend = Flow.centreRow(4, RecommendActivity.class).get();
		Flow.await(() -> recommend.shareText != null);
		String code = recommend.inviteCode.getText().toString();
		assertEquals(6, code.length());
		TextView description = (TextView) recommend.findViewById(R.id.invitation_code_description);
		CharSequence text = description.getText();
		assertEquals("把邀请码分享给好友，好友注册时填写，双方各得 5 元停车补贴", text.toString());
		// Exactly one InviteSpan covers the "5" in the description.
		Spanned spans = (Spanned) text;
		RecommendActivity.InviteSpan[] number = spans.getSpans(0, text.length(),
				RecommendActivity.InviteSpan.class);
		assertEquals(1, number.length);
		assertEquals("5", number[0].text);

		recommend.findViewById(R.id.button).performClick();
		// The share button starts a chooser that wraps a text intent containing the invite code,
		// and the screen stays open.
		Intent chooser = shadowOf(recommend).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
				.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.contains(code));
		assertFalse(recommend.isFinishing());
	}
}
