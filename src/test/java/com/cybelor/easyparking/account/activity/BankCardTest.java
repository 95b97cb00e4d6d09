/*
 * A backend is started before and stopped after each test, with a freshly registered, logged-in
 * user. The helpers walk the real navigation: personal centre row 1, the subsidy screen, account
 * binding, then add card. Each step waits until that screen's data has arrived. The tests cover a
 * seeded card that is shown, opened and deleted, a card added through the bank wheel that appears
 * after the binding screen resumes, and a number of the wrong length that is refused.
 */
package com.cybelor.easyparking.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.ParkingSubsidyActivity;
import com.cybelor.easyparking.base.wheel.WheelView;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.bean.BankInfo;
import com.cybelor.easyparking.testing.Flow;
import com.cybelor.easyparking.testing.TestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Issue 7: the bound bank card, adding one through the bank wheel, and its checks. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
	private BackendServer server;

	@Before
	public void setUp() {
		server = TestBackend.start();
		TestBackend.registerAndLogin(server, "13800002222", "secret2");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Personal centre -> parking subsidy -> account binding, once its card has loaded. */
	private ActivityController<AccountBindingActivity> openBinding() {
		// Row 1 of the personal centre leads to the subsidy screen.
		Activity subsidy = Flow.centreRow(1, ParkingSubsidyActivity.class).get();
		subsidy.findViewById(R.id.account_binding_layout).performClick();
		ActivityController<AccountBindingActivity> binding = Flow.next(subsidy, AccountBindingActivity.class);
		// bankInfo is set once the binding screen's request returns. The controller is returned so
		// a test can pause and resume the screen.
		Flow.await(() -> binding.get().bankInfo != null);
		return binding;
	}

	/** The add-card screen opened from the binding screen's add button, once the banks have loaded. */
	private AddBankCardActivity openAddCard(AccountBindingActivity binding) {
		// The add view is visible only when no card is bound.
		assertEquals(View.VISIBLE, binding.findViewById(R.id.account_binding_add_view).getVisibility());
		binding.findViewById(R.id.account_binding_add_btn).performClick();
		AddBankCardActivity add = Flow.next(binding, AddBankCardActivity.class).get();
		// bankNames fills when the bank list loads, and the wheel picks from it.
		Flow.await(() -> add.bankNames != null);
		return add;
	}

	private static void fill(Activity add, String holder, String subBank, String number) {
		Flow.type(add, R.id.add_bank_card_cardholder, holder);
		Flow.type(add, R.id.account_bank_address, subBank);
		Flow.type(add, R.id.account_number, number);
	}

	@Test
	public void boundCardShowsOpensItsDetailAndIsDeleted() throws Exception {
		// Seeds a card through the API before the UI opens, so the binding screen finds it on its
		// first load.
		TestBackend.post(server, "Customer/ModifyBankAccountInfo", new JSONObject()
				.put("AccountNumber", "6222021234567890").put("Holder", "张三")
				.put("DepositBank", "中国工商银行").put("SubBank", "北京分行"));
		AccountBindingActivity binding = openBinding().get();
		assertEquals(View.VISIBLE, binding.findViewById(R.id.account_binding_delete_view).getVisibility());
		assertEquals(View.GONE, binding.findViewById(R.id.account_binding_add_view).getVisibility());
		assertEquals("中国工商银行", Flow.text(binding, R.id.account_bank_name));
		// The label shows the last four digits, so "6222021234567890" gives 7890.
		assertEquals("尾号7890储蓄卡", Flow.text(binding, R.id.account_bank_number));

		// The card row opens the add screen as a detail view. The card arrives as the
		// "bankAccountInfo" extra and the title is switched.
		binding.findViewById(R.id.account_binding_delete_view).performClick();
		AddBankCardActivity detail = Flow.next(binding, AddBankCardActivity.class).get();
		assertEquals("6222021234567890", ((BankInfo) detail.getIntent().getSerializableExtra("bankAccountInfo")).getAccountNumber());
		assertEquals(detail.getString(R.string.bank_card_detail),
				((CommonTitle) detail.findViewById(R.id.common_title)).getmTitleText().getText().toString());
		assertEquals("张三", Flow.text(detail, R.id.add_bank_card_cardholder));

		// Deleting needs confirmation. The test waits for the add view to return, then checks that
		// the server's account number is an empty string.
		binding.findViewById(R.id.account_binding_delete_btn).performClick();
		Flow.dialogOk();
		Flow.await(() -> binding.findViewById(R.id.account_binding_add_view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, binding.findViewById(R.id.account_binding_delete_view).getVisibility());
		JSONObject bank = TestBackend.post(server, "Customer/GetBindBankInfo_V2", null);
		assertEquals("", bank.getString("AccountNumber"));
	}

	@Test
	public void cardAddedThroughTheBankWheelShowsOnTheBindingScreen() {
		ActivityController<AccountBindingActivity> binding = openBinding();
		AddBankCardActivity add = openAddCard(binding.get());

		add.findViewById(R.id.select_deposit_bank).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.meet_time_hour)).setCurrentItem(1);
		picker.findViewById(R.id.bottom_2wheel_dalog_ok).performClick();
		assertEquals(add.bankNames.get(1) + " " + add.getString(R.string.account_bank_deposit_card),
				Flow.text(add, R.id.show_select_bank));

		fill(add, "李四", "上海分行", "6217001234561234");
		add.findViewById(R.id.submit_bank_info).performClick();
		// The add screen finishes once the submit succeeds.
		Flow.await(add::isFinishing);

		// Pause and resume make the binding screen show the new card, which the test then waits
		// for.
		binding.pause().resume();
		Flow.await(() -> binding.get().findViewById(R.id.account_binding_delete_view).getVisibility() == View.VISIBLE);
		assertEquals(add.bankNames.get(1), Flow.text(binding.get(), R.id.account_bank_name));
		// "6217001234561234" gives 尾号1234.
		assertEquals("尾号1234储蓄卡", Flow.text(binding.get(), R.id.account_bank_number));
	}

	@Test
	public void cardNumberOfTheWrongLengthIsRefused() throws Exception {
		AddBankCardActivity add = openAddCard(openBinding().get());
		add.findViewById(R.id.select_deposit_bank).performClick();
		// Confirming without moving the wheel keeps its initial bank.
		ShadowDialog.getLatestDialog().findViewById(R.id.bottom_2wheel_dalog_ok).performClick();

		// Eleven digits, against the 16 accepted in the other tests. It is refused with a toast
		// and the screen stays open.
		fill(add, "王五", "广州分行", "62170012345");
		add.findViewById(R.id.submit_bank_info).performClick();
		assertEquals(add.getString(R.string.account_bank_card_num_error), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		// Nothing reached the server's record, so the number is still empty.
		JSONObject bank = TestBackend.post(server, "Customer/GetBindBankInfo_V2", null);
		assertTrue(bank.getString("AccountNumber").isEmpty());
	}
}
