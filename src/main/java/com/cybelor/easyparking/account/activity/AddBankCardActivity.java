/*
 * A form for binding a bank card, also opened with an existing BankInfo from
 * AccountBindingActivity to show and resubmit that card. onCreate starts an async fetch of bank
 * names, and its BankListLoadTask fills bankNames and availableData. The bank picker is built from
 * that data on first use and reports the choice back through onTimeSelected. Submitting validates
 * the fields and sends them with a CardSubmitTask, which closes this screen on success.
 */
package com.cybelor.easyparking.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.AccountApi;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.base.widget.CommonTitle.OnTitleClickListener;
import com.cybelor.easyparking.base.wheeltime.WheelTimePicker;
import com.cybelor.easyparking.base.wheeltime.WheelTimePicker.PickerListener;
import com.cybelor.easyparking.bean.AvailableDataInfo;
import com.cybelor.easyparking.bean.BankInfo;

import java.util.ArrayList;
import java.util.List;

public class AddBankCardActivity extends BaseActivity implements
		OnClickListener, PickerListener, OnTitleClickListener {
	private CommonTitle titleBar;
	private Button submitButton;
	private EditText subBankEdit;// 开户银行地址
	private View depositBankView;// 开户银行选择器
	private EditText accountNumberEdit;// 卡号
	private TextView depositBankText;// 开户银行
	private EditText holderEdit;// 持卡人

	/**
	 * Must be non-empty to submit. It is set either by the picker or from the passed-in card.
	 */
	private String depositBank = "";// 存储当前选中的开户银行

	/**
	 * Package-visible and filled by BankListLoadTask; it stays null until that request succeeds.
	 */
	List<String> bankNames;
	private WheelTimePicker bankPicker;

	/**
	 * BankListLoadTask appends one entry per bank, and the picker is given this list.
	 */
	List<AvailableDataInfo> availableData = new ArrayList<AvailableDataInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Started before setContentView because it only sends a request. The result arrives later,
		// and the picker refuses to open until it has.
		loadBankList();
		setContentView(R.layout.activity_add_bank_card);
		titleBar = (CommonTitle) findViewById(R.id.common_title);
		titleBar.setOnTitleClickListener(this);

		depositBankText = (TextView) findViewById(R.id.show_select_bank);
		depositBankView = findViewById(R.id.select_deposit_bank);
		depositBankView.setOnClickListener(this);

		subBankEdit = (EditText) findViewById(R.id.account_bank_address);// 实例化开户银行地址
		holderEdit = (EditText) findViewById(R.id.add_bank_card_cardholder);
		accountNumberEdit = (EditText) findViewById(R.id.account_number);// 实例化银行账户
		submitButton = (Button) findViewById(R.id.submit_bank_info);
		submitButton.setOnClickListener(this);

		BankInfo info = (BankInfo) getIntent().getSerializableExtra(
				"bankAccountInfo");
		// With a card passed in, depositBank is also set, so the form can be resubmitted without
		// reopening the picker.
		if (info != null) {
			titleBar.setTitleText(getResources().getString(
					R.string.bank_card_detail));
			holderEdit.setText(info.getHolder());
			depositBankText.setText(info.getDepositBank() + " "
					+ getString(R.string.account_bank_deposit_card));
			accountNumberEdit.setText(info.getAccountNumber());
			subBankEdit.setText(info.getmSubBank());
			depositBank = info.getDepositBank();
		}
	}

	@Override
	public void onTitleClick(int index) {
		// Only title index 1 closes the screen; other indices are ignored.
		if (index == 1) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_deposit_bank:// 开户银行选择器
			showBankPicker();
			break;

		case R.id.submit_bank_info:// 提交开户银行信息
			submitBankInfo();
			break;

		default:
			break;
		}
	}

	private void showBankPicker() {
		// 银行列表尚未加载完成时也视为无数据
		if (bankNames == null || bankNames.size() == 0) {
			Toast.makeText(this, R.string.account_bank_no_data,
					Toast.LENGTH_SHORT).show();
		} else {
			// The picker is built once, on the first open after the list arrived, and reused on
			// later opens.
			if (bankPicker == null) {
				bankPicker = new WheelTimePicker(this).setData(availableData,
						R.id.select_deposit_bank).setCancelable(true)
						.setCanceledOnTouchOutside(true);
				bankPicker.setOnTimeSelectListener(this);
			}
			bankPicker.show();
		}
	}

	private void submitBankInfo() {
		// Checks run in order and stop at the first failure: any empty field, then a holder over
		// 30 characters, then a branch address over 50, then the card number length.
		if (TextUtils.isEmpty(accountNumberEdit.getText().toString().trim())
				|| TextUtils.isEmpty(holderEdit.getText().toString().trim())
				|| TextUtils.isEmpty(subBankEdit.getText().toString().trim())
				|| TextUtils.isEmpty(depositBank)) {
			Toast.makeText(this, R.string.input_text_empty, Toast.LENGTH_SHORT)
					.show();
		} else if (holderEdit.getText().toString().trim().length() > 30) {
			Toast.makeText(this, R.string.account_bank_holder_len,
					Toast.LENGTH_SHORT).show();
		} else if (subBankEdit.getText().toString().trim().length() > 50) {
			Toast.makeText(this, R.string.account_bank_address_len,
					Toast.LENGTH_SHORT).show();
		} else {
			String accountNumber = accountNumberEdit.getText().toString()
					.trim();
			// The trimmed length must be 15 to 20 inclusive: a 16-character number passes, while
			// 14 or 21 fails. The characters themselves are not checked here.
			if (accountNumber.length() < 15 || accountNumber.length() > 20) {
				Toast.makeText(this, R.string.account_bank_card_num_error,
						Toast.LENGTH_SHORT).show();
			} else {
				CardSubmitTask task = new CardSubmitTask(this, this);
				AccountApi.getInstance().addBankCard(
						getAppSession(),
						accountNumberEdit.getText().toString().trim(),
						holderEdit.getText().toString().trim(), depositBank,
						subBankEdit.getText().toString().trim(), task);
			}
		}
	}

	private void loadBankList() {
		BankListLoadTask task = new BankListLoadTask(this, this);
		AccountApi.getInstance().fetchStringList(getAppSession(), task);
	}

	@Override
	public void onTimeSelected(String label, String bankName, int target) {
		// bankName is stored for submission and label is shown; the two may differ.
		depositBank = bankName;
		depositBankText.setText(label);
	}

}
