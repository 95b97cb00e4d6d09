/*
 * Walks from the home host's message icon to the category screen, then to a category's message
 * list and the message detail, all served by the test backend. openCategories and openList click
 * through and wait until the loaded collections reach the expected sizes. backHome replays the
 * home controller's lifecycle with the intent that the closing screen started. Tests read row text
 * through text(), which treats a hidden view as empty, and they check unread counts both on
 * category rows and on the home badge.
 */
package com.cybelor.easyparking.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.bean.MessageInfo;
import com.cybelor.easyparking.testing.Flow;
import com.cybelor.easyparking.testing.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;

/** Issue 10: message categories, the message list with its read marking, the message detail. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	/**
	 * Backend for one test. Its base URL prefixes the page URLs that the detail test expects.
	 */
	BackendServer server;

	@Before
	public void setUp() {
		server = TestBackend.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Home message icon -> the category screen, loaded. */
	static MessageCategoryActivity openCategories(HorzScrollWithImageActivity home) {
		Flow.click(home, R.id.message_icon);
		MessageCategoryActivity categories = Flow.next(home, MessageCategoryActivity.class).get();
		// Returns only after both categories have loaded from the backend.
		Flow.await(() -> categories.categories.size() == 2);
		return categories;
	}

	/** A category row opened: its message list, loaded. */
	static MessageActivity openList(MessageCategoryActivity categories, int row, int size) {
		// Clicking a row starts the list. Flow.next builds that activity, and the wait requires
		// exactly size messages.
		shadowOf(categories.listView).performItemClick(row);
		MessageActivity list = Flow.next(categories, MessageActivity.class).get();
		Flow.await(() -> list.messages.size() == size);
		return list;
	}

	/**
	 * Returns an empty string for a view that is not VISIBLE, so a hidden zero unread count
	 * compares equal to "".
	 */
	static String text(View row, int id) {
		TextView view = (TextView) row.findViewById(id);
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
	}

	@Test
	public void categoriesShowUnreadCountsOpenTheListReloadOnReturnAndGoHome() {
		ActivityController<HorzScrollWithImageActivity> home = Flow.home();
		MessageCategoryActivity categories = openCategories(home.get());
		View first = Flow.row(categories.listView, 0);
		assertEquals("系统通知", text(first, R.id.message_category_title_text));
		assertEquals("停车助手的系统消息", text(first, R.id.message_category_desc_text));
		assertEquals("2", text(first, R.id.message_category_unread_count));
		assertEquals("1", text(Flow.row(categories.listView, 1), R.id.message_category_unread_count));
		// With categories present, the empty tip is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE,
				categories.findViewById(R.id.message_category_empty_tips).getVisibility());

		shadowOf(categories.listView).performItemClick(1);
		// Row 1 starts the list for result, with category pid 2 in the intent.
		Intent list = shadowOf(categories).getNextStartedActivityForResult().intent;
		assertEquals(MessageActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("2", list.getStringExtra("CategoryPid"));
		// coming back reloads the categories from the server
		categories.categories.get(1).setmUnreadCount(5);
		shadowOf(categories).receiveResult(list, Activity.RESULT_CANCELED, null);
		Flow.await(() -> categories.categories.get(1).getmUnreadCount() == 1);

		categories.onBackPressed();
		assertTrue(categories.isFinishing());
		// After back, the home controller is resumed with the intent started from the category
		// screen, and the static instance points at this home host.
		backHome(home, categories);
		assertEquals(home.get(), HorzScrollWithImageActivity.instance);
	}

	@Test
	public void openingAListMarksItsCategoryReadAndTheHomeBadgeDrops() {
		ActivityController<HorzScrollWithImageActivity> home = Flow.home();
		Flow.await(() -> Flow.badge(home.get()) != null
				&& "3".equals(Flow.badge(home.get()).getText().toString()));
		MessageCategoryActivity categories = openCategories(home.get());
		MessageActivity list = openList(categories, 0, 2);
		// The count still reads 2 while the list is open. It reaches 0 only after the list returns
		// and the categories reload.
		Flow.await(() -> categories.categories.get(0).getmUnreadCount() == 2);

		list.onBackPressed();
		shadowOf(categories).receiveResult(new Intent(categories, MessageActivity.class),
				Activity.RESULT_CANCELED, null);
		Flow.await(() -> categories.categories.get(0).getmUnreadCount() == 0);
		assertEquals("", text(Flow.row(categories.listView, 0), R.id.message_category_unread_count));

		categories.onBackPressed();
		backHome(home, categories);
		// The home badge falls from 3 to 1, the unread count left in the other category.
		Flow.await(() -> "1".equals(Flow.badge(home.get()).getText().toString()));
	}

	@Test
	public void messageListShowsPagesRefreshesAndOpensTheDetail() {
		MessageActivity list = openList(openCategories(Flow.home().get()), 0, 2);
		assertEquals(View.VISIBLE, list.listView.getVisibility());
		assertEquals(View.INVISIBLE, list.emptyTips.getVisibility());
		// newest first
		View row = Flow.row(list.listView, 0);
		assertEquals("补贴规则更新", text(row, R.id.message_item_title_text));
		assertEquals("停车补贴规则已更新，请查看详情。", text(row, R.id.message_item_desc_text));

		// a refresh replaces the page; a load-more asks for what follows the rows held
		list.messages.remove(1);
		// One row was removed locally, and a refresh brings back two. This shows the page is
		// replaced from the server, not merged.
		list.onRefresh();
		Flow.await(() -> list.messages.size() == 2);
		// Load-more leaves two rows, so nothing follows the rows already held.
		list.onLoadMore();
		Flow.await(() -> list.messages.size() == 2);

		// List positions include header views, so the second message sits at the header count plus
		// one.
		shadowOf(list.listView).performItemClick(list.listView.getHeaderViewsCount() + 1);
		MessageDetailActivity detail = Flow.next(list, MessageDetailActivity.class).get();
		MessageInfo message = (MessageInfo) detail.getIntent().getSerializableExtra("message_info");
		assertEquals("欢迎使用停车助手", message.getmTitle());
	}

	@Test
	public void detailShowsTextOrWebContentAndShares() {
		MessageActivity list = openList(openCategories(Flow.home().get()), 0, 2);
		int header = list.listView.getHeaderViewsCount();

		shadowOf(list.listView).performItemClick(header + 1);
		MessageDetailActivity text = Flow.next(list, MessageDetailActivity.class).get();
		assertEquals("欢迎使用停车助手",
				Flow.text(text, R.id.title_center_text));
		ShadowWebView web = shadowOf((WebView) text.findViewById(R.id.message_detail_webview));
		// A message without a page URL loads its text as data instead of as a URL.
		assertNull(web.getLastLoadedUrl());
		assertEquals("欢迎使用停车助手！停车后上传违章单即可领取停车补贴。",
				web.getLastLoadDataWithBaseURL().data);

		// The newest message, at the header offset, carries a page URL and loads it.
		shadowOf(list.listView).performItemClick(header);
		MessageDetailActivity page = Flow.next(list, MessageDetailActivity.class).get();
		assertEquals(server.baseUrl() + "pages/rule.html",
				shadowOf((WebView) page.findViewById(R.id.message_detail_webview)).getLastLoadedUrl());

		// The share button wraps a send intent in a chooser. The subject is the title, and the
		// text is the description, a space, then the page URL.
		page.findViewById(R.id.title_rightBtn).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("补贴规则更新", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("停车补贴规则已更新，请查看详情。 " + server.baseUrl() + "pages/rule.html",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The home host brought back to the front by {@code from} (it is singleTask). */
	static void backHome(ActivityController<HorzScrollWithImageActivity> home, Activity from) {
		// Pauses and stops the home controller, delivers the intent that from started as a new
		// intent, then restarts and resumes it. Flow.started expects from to have started the home
		// host.
		home.pause().stop().newIntent(Flow.started(from, HorzScrollWithImageActivity.class)).restart().resume();
	}
}
