/*
 * Shows the user's bound bank card, or an add button when none is bound, and lets the user view,
 * add or unbind the card. Each onResume starts a fetch. Its BankInfoLoadTask stores the result in
 * bankInfo and calls showBankInfo, which picks the visible views through updateViews. Adding and
 * viewing both open AddBankCardActivity, so coming back from it triggers a fresh fetch. Unbinding
 * goes through a confirm dialog whose DeleteConfirmListener calls unbindAccount, and
 * AccountDeleteTask then switches to the empty views.
 */
package com.cybelor.easyparking.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.DialogHelper;
import com.cybelor.easyparking.base.LoadingDialog;
import com.cybelor.easyparking.base.api.AccountApi;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.base.widget.CommonTitle.OnTitleClickListener;
import com.cybelor.easyparking.bean.BankInfo;
import com.cybelor.easyparking.util.ImageLoader;

import java.util.HashMap;

public class AccountBindingActivity extends BaseActivity implements
		OnClickListener, OnTitleClickListener {
	private CommonTitle titleBar;
	// 如果没有绑定账号，添加按钮显示：
	private View addView, deleteView;
	/**
	 * updateViews keeps the add group and the delete group mutually exclusive. The delete group is
	 * the card area shown when an account exists.
	 */
	private View addBtn, deleteBtn;

	// 如果绑定了账号，显示：
	private ImageView bankIcon;// 银行图标
	private TextView bankNameText;// 银行名称显示
	private TextView bankNumberText;// 银行账号显示

	private LoadingDialog loadingDialog;

	// 银行数据：
	BankInfo bankInfo;

	/**
	 * Filled once in onCreate from the bank_key and bank_value resource arrays.
	 */
	private HashMap<String, String> bankNames = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_binding);
		titleBar = (CommonTitle) findViewById(R.id.common_title);

		addView = findViewById(R.id.account_binding_add_view);
		addBtn = findViewById(R.id.account_binding_add_btn);

		deleteView = findViewById(R.id.account_binding_delete_view);
		deleteBtn = findViewById(R.id.account_binding_delete_btn);

		bankIcon = (ImageView) findViewById(R.id.bank_icon);
		bankNameText = (TextView) findViewById(R.id.account_bank_name);
		bankNumberText = (TextView) findViewById(R.id.account_bank_number);

		deleteView.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		titleBar.setOnTitleClickListener(this);
		loadingDialog = createProgressDialog();

		// 加载银行名称数据：
		loadBankNames();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate refreshes the shown card after AddBankCardActivity
		// closes.
		loadBankInfo();
	}

	@Override
	public void onTitleClick(int index) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_binding_add_btn:
			Intent intent = new Intent();
			intent.setClass(this, AddBankCardActivity.class);
			startActivity(intent);
			break;
		// Tapping the card area opens the same add screen with the current card. The extra key
		// "bankAccountInfo" must match the one AddBankCardActivity reads to prefill its fields and
		// change its title.
		case R.id.account_binding_delete_view:
			Intent detailIntent = new Intent();
			detailIntent.setClass(this, AddBankCardActivity.class);
			detailIntent.putExtra("bankAccountInfo", bankInfo);
			startActivity(detailIntent);
			break;
		case R.id.account_binding_delete_btn:
			showDeleteConfirm();
			break;

		default:
			break;
		}
	}

	private void showDeleteConfirm() {
		DialogHelper
				.showDialog(
						this,
						2,
						"",
						getResources().getString(
								R.string.account_delete_btn_title),
						new DeleteConfirmListener(this));
	}

	void updateViews(boolean isEmpty) {
		if (isEmpty) {
			deleteView.setVisibility(View.GONE);
			deleteBtn.setVisibility(View.GONE);
			addView.setVisibility(View.VISIBLE);
			addBtn.setVisibility(View.VISIBLE);
		} else {
			deleteView.setVisibility(View.VISIBLE);
			deleteBtn.setVisibility(View.VISIBLE);
			addView.setVisibility(View.GONE);
			addBtn.setVisibility(View.GONE);
		}
	}

	void showBankInfo(BankInfo bankInfo) {
		// An empty or missing account number counts as no bound card.
		if (TextUtils.isEmpty(bankInfo.getAccountNumber())) {
			updateViews(true);
		} else {
			updateViews(false);
			String text = bankInfo.getAccountNumber();
			// Only the last four characters are shown, so "6222021234567890" becomes "7890".
			// Numbers of one to four characters are shown whole.
			if (text.length() >= 5) {
				text = text.substring(text.length() - 4, text.length());
			}
			ImageLoader.display(this, bankInfo.getBankLogo(),
					R.drawable.account_card_icon, bankIcon);
			bankNameText.setText(bankInfo.getDepositBank());
			bankNumberText.setText(getString(R.string.account_bank_tail_num)
					+ text + getString(R.string.account_bank_deposit_card));
		}
	}

	private void loadBankInfo() {
		BankInfoLoadTask task = new BankInfoLoadTask(this, this);
		AccountApi.getInstance().fetchBankInfo(getAppSession(), task);
	}

	/**
	 * Relies on bankInfo having been set by a successful fetch. The delete button is only visible
	 * after such a fetch returned a non-empty account number.
	 */
	final void unbindAccount() {
		AccountDeleteTask task = new AccountDeleteTask(this, this);
		AccountApi.getInstance().deleteBankCard(getAppSession(),
				bankInfo.getAccountNumber(), task);
	}

	private void loadBankNames() {
		String[] key = getResources().getStringArray(R.array.bank_key);
		String[] value = getResources().getStringArray(R.array.bank_value);

		// Pairs the two resource arrays by index, so bank_value must have at least as many entries
		// as bank_key.
		for (int i = 0; i < key.length; i++) {
			bankNames.put(key[i], value[i]);
		}
	}

}
