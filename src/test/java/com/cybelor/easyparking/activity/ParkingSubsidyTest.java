/*
 * Checks the parking-subsidy screens reached from the personal centre under Robolectric, against a
 * backend started for each test with one user who has made one parking. The subsidy screen's
 * balance and its links to the web screen, help, account details and account binding are clicked,
 * and the started intents are checked. The account details pager is walked tab by tab through
 * pages found by their pager tags. The help list and the web screen are checked for URLs, titles,
 * user agent, progress and links that are not web pages.
 */
package com.cybelor.easyparking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.account.activity.AccountBindingActivity;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.testing.Flow;
import com.cybelor.easyparking.testing.TestBackend;
import com.cybelor.easyparking.user.activity.HelpActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** Issue 7: parking subsidy, account details, help and web pages, from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class ParkingSubsidyTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		// The one parking below exists before every test, so each balance and deal list starts
		// with the same single bonus.
		TestBackend.registerAndLogin(server, "13800001111", "secret1");
		// one parking outside the risk areas earns the 0.5 bonus (a deal of type 1)
		TestBackend.post(server, "Parking/DoParking", new JSONObject().put("Latitude", 31.23)
				.put("Lontitude", 121.47).put("Radius", "30").put("AddressStr", "上海"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Opens row 1 of the personal centre and returns only once the whole part of the balance has
	 * text.
	 */
	private Activity openSubsidy() {
		Activity subsidy = Flow.centreRow(1, ParkingSubsidyActivity.class).get();
		assertTrue(subsidy instanceof ParkingSubsidyActivity);
		TextView integer = (TextView) subsidy.findViewById(R.id.money1);
		Flow.await(() -> integer.getText().length() > 0);
		return subsidy;
	}

	@Test
	public void subsidyShowsBalanceAndOpensItsLinks() {
		Activity subsidy = openSubsidy();
		// The 0.5 bonus is split over two views: "0." for the whole part and "50" for two
		// decimals.
		assertEquals("0.", Flow.text(subsidy, R.id.money1));
		assertEquals("50", Flow.text(subsidy, R.id.money2));

		subsidy.findViewById(R.id.get_parking_subsidy).performClick();
		Intent web = Flow.started(subsidy, WebViewActivity.class);
		// The subsidy link opens pages/make_money.html under the server's base URL, titled
		// make_money_desc.
		assertEquals(server.baseUrl() + "pages/make_money.html", web.getStringExtra("web_url"));
		assertEquals(subsidy.getString(R.string.make_money_desc), web.getStringExtra("web_title"));

		subsidy.findViewById(R.id.use_rule_layout).performClick();
		Flow.started(subsidy, HelpActivity.class);
		// the car-wash app is not installed: its download page opens instead
		subsidy.findViewById(R.id.change_washcar).performClick();
		Intent download = Flow.started(subsidy, WebViewActivity.class);
		assertEquals(subsidy.getString(R.string.down_load), download.getStringExtra("web_title"));
		subsidy.findViewById(R.id.details_button).performClick();
		Flow.started(subsidy, AccountDetailsActivity.class);
		subsidy.findViewById(R.id.account_binding_layout).performClick();
		Flow.started(subsidy, AccountBindingActivity.class);
	}

	@Test
	public void accountDetailsListDealsOfEachTab() {
		Activity subsidy = openSubsidy();
		subsidy.findViewById(R.id.details_button).performClick();
		AccountDetailsActivity details = Flow.next(subsidy, AccountDetailsActivity.class).get();

		// Position 0, all deals, holds the single bonus deal.
		ListView all = dealList(details, 0);
		Flow.await(() -> all.getAdapter().getCount() == 1);
		((android.widget.RadioButton) details.findViewById(R.id.park_account_btn)).performClick();
		// The account button moves the pager to position 2, whose page shows its no-data view over
		// an empty list.
		assertEquals(2, ((android.support.v4.view.ViewPager) details.findViewById(R.id.park_viewpager)).getCurrentItem());
		View shakePage = page(details, 2).getView();
		Flow.await(() -> shakePage.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		assertEquals(0, dealList(details, 2).getAdapter().getCount());

		((android.widget.RadioButton) details.findViewById(R.id.park_uploaded_btn)).performClick();
		// Position 1 lists the parking deal, shown with its sign and two decimals as +0.50.
		ListView parking = dealList(details, 1);
		Flow.await(() -> parking.getAdapter().getCount() == 1);
		View row = parking.getAdapter().getView(0, null, parking);
		assertEquals("+0.50", Flow.text(row, R.id.deal_money));
	}

	private static Fragment page(AccountDetailsActivity details, int position) {
		// Flow.idle first lets the pager create its pages; a page that has not been created yet is
		// not found by its tag.
		Flow.idle();
		return details.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.park_viewpager + ":" + position);
	}

	private static ListView dealList(AccountDetailsActivity details, int position) {
		return (ListView) page(details, position).getView().findViewById(R.id.deal_listview);
	}

	@Test
	public void helpRowsOpenTheGuidePages() {
		Activity help = Flow.centreRow(3, HelpActivity.class).get();
		assertTrue(help instanceof HelpActivity);
		// The test waits for qaUrl before reading rows, as the last row opens the qa page.
		Flow.await(() -> ReflectionHelpers.getField(help, "qaUrl") != null);
		ListView rows = (ListView) help.findViewById(R.id.listview);
		assertEquals(4, rows.getAdapter().getCount());
		// pages and titles are indexed by row: row i must open pages/<pages[i]>.html titled
		// titles[i].
		String[] pages = { "guide", "subsidy", "take_money", "qa" };
		int[] titles = { R.string.introduction_use_rule, R.string.introduction_get_parking_subsidy,
				R.string.introduction_binding_card, R.string.introduction_common_problem };
		for (int i = 0; i < 4; i++) {
			rows.performItemClick(null, i, 0);
			Intent web = Flow.started(help, WebViewActivity.class);
			assertEquals(server.baseUrl() + "pages/" + pages[i] + ".html", web.getStringExtra("web_url"));
			assertEquals(help.getString(titles[i]), web.getStringExtra("web_title"));
		}
	}

	@Test
	public void webPageShowsTitleAgentProgressAndHandsOnOtherLinks() {
		Activity help = Flow.centreRow(3, HelpActivity.class).get();
		Flow.await(() -> ReflectionHelpers.getField(help, "qaUrl") != null);
		((ListView) help.findViewById(R.id.listview)).performItemClick(null, 3, 0);
		WebViewActivity page = Flow.next(help, WebViewActivity.class).get();
		WebView webView = (WebView) page.findViewById(R.id.web_view);
		ShadowWebView shadow = shadowOf(webView);
		assertEquals(server.baseUrl() + "pages/qa.html", shadow.getLastLoadedUrl());
		assertEquals(page.getString(R.string.introduction_common_problem), title(page));
		assertTrue(webView.getSettings().getUserAgentString().startsWith("EasyParking/android/"));

		ProgressBar progress = (ProgressBar) page.findViewById(R.id.activity_progressbar);
		// A value below 100 goes to the bar; 100 hides it.
		shadow.getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(40, progress.getProgress());
		shadow.getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.GONE, progress.getVisibility());

		// A tel: link is claimed and handed on as an ACTION_VIEW intent with the same data.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
		Intent handed = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, handed.getAction());
		assertEquals("tel:10086", handed.getDataString());
		// a link that no installed app takes leaves the page as it is
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/chat"));
		assertFalse(page.isFinishing());

		// a link without a scheme gets http, a long title is cut to 9 characters
		Intent intent = new Intent(page, WebViewActivity.class).putExtra("web_url", "example.com/a.html")
				.putExtra("web_title", "停车补贴的使用规则与常见问题");
		WebViewActivity other = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("http://example.com/a.html",
				shadowOf((WebView) other.findViewById(R.id.web_view)).getLastLoadedUrl());
		// The 14-character title keeps its first 9, 停车补贴的使用规则, followed by "...".
		assertEquals("停车补贴的使用规则...", title(other));
	}

	/**
	 * Reads the text of the CommonTitle's title view, where the screen shows its title.
	 */
	private static String title(Activity page) {
		return ((CommonTitle) page.findViewById(R.id.commontitle)).getmTitleText().getText().toString();
	}
}
