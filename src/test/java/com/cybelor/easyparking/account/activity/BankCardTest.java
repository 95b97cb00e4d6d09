package com.cybelor.easyparking.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.MoneyScreens;
import com.cybelor.easyparking.base.wheel.WheelView;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.bean.BankInfo;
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
		Activity subsidy = MoneyScreens.openCentreRow(1);
		subsidy.findViewById(R.id.account_binding_layout).performClick();
		ActivityController<AccountBindingActivity> binding = MoneyScreens.follow(subsidy);
		TestBackend.await(() -> binding.get().bankInfo != null);
		return binding;
	}

	/** The add-card screen opened from the binding screen's add button, once the banks have loaded. */
	private AddBankCardActivity openAddCard(AccountBindingActivity binding) {
		assertEquals(View.VISIBLE, binding.findViewById(R.id.account_binding_add_view).getVisibility());
		binding.findViewById(R.id.account_binding_add_btn).performClick();
		AddBankCardActivity add = MoneyScreens.<AddBankCardActivity>follow(binding).get();
		TestBackend.await(() -> add.bankNames != null);
		return add;
	}

	private static void fill(Activity add, String holder, String subBank, String number) {
		((EditText) add.findViewById(R.id.add_bank_card_cardholder)).setText(holder);
		((EditText) add.findViewById(R.id.account_bank_address)).setText(subBank);
		((EditText) add.findViewById(R.id.account_number)).setText(number);
	}

	@Test
	public void boundCardShowsOpensItsDetailAndIsDeleted() throws Exception {
		MoneyScreens.call(server, "Customer/ModifyBankAccountInfo", new JSONObject()
				.put("AccountNumber", "6222021234567890").put("Holder", "张三")
				.put("DepositBank", "中国工商银行").put("SubBank", "北京分行"));
		AccountBindingActivity binding = openBinding().get();
		assertEquals(View.VISIBLE, binding.findViewById(R.id.account_binding_delete_view).getVisibility());
		assertEquals(View.GONE, binding.findViewById(R.id.account_binding_add_view).getVisibility());
		assertEquals("中国工商银行", ((TextView) binding.findViewById(R.id.account_bank_name)).getText().toString());
		assertEquals("尾号7890储蓄卡", ((TextView) binding.findViewById(R.id.account_bank_number)).getText().toString());

		binding.findViewById(R.id.account_binding_delete_view).performClick();
		AddBankCardActivity detail = MoneyScreens.<AddBankCardActivity>follow(binding).get();
		assertEquals("6222021234567890", ((BankInfo) detail.getIntent().getSerializableExtra("bankAccountInfo")).getAccountNumber());
		assertEquals(detail.getString(R.string.bank_card_detail),
				((CommonTitle) detail.findViewById(R.id.common_title)).getmTitleText().getText().toString());
		assertEquals("张三", ((EditText) detail.findViewById(R.id.add_bank_card_cardholder)).getText().toString());

		binding.findViewById(R.id.account_binding_delete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dlg_btn_ok).performClick();
		TestBackend.await(() -> binding.findViewById(R.id.account_binding_add_view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, binding.findViewById(R.id.account_binding_delete_view).getVisibility());
		JSONObject bank = MoneyScreens.call(server, "Customer/GetBindBankInfo_V2", null);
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
				((TextView) add.findViewById(R.id.show_select_bank)).getText().toString());

		fill(add, "李四", "上海分行", "6217001234561234");
		add.findViewById(R.id.submit_bank_info).performClick();
		TestBackend.await(add::isFinishing);

		binding.pause().resume();
		TestBackend.await(() -> binding.get().findViewById(R.id.account_binding_delete_view).getVisibility() == View.VISIBLE);
		assertEquals(add.bankNames.get(1), ((TextView) binding.get().findViewById(R.id.account_bank_name)).getText().toString());
		assertEquals("尾号1234储蓄卡", ((TextView) binding.get().findViewById(R.id.account_bank_number)).getText().toString());
	}

	@Test
	public void cardNumberOfTheWrongLengthIsRefused() throws Exception {
		AddBankCardActivity add = openAddCard(openBinding().get());
		add.findViewById(R.id.select_deposit_bank).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bottom_2wheel_dalog_ok).performClick();

		fill(add, "王五", "广州分行", "62170012345");
		add.findViewById(R.id.submit_bank_info).performClick();
		assertEquals(add.getString(R.string.account_bank_card_num_error), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		JSONObject bank = MoneyScreens.call(server, "Customer/GetBindBankInfo_V2", null);
		assertTrue(bank.getString("AccountNumber").isEmpty());
	}
}
