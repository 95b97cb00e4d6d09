/*
 * Delivers the fetched bank card to the binding screen. It stores the card in the activity's
 * bankInfo before calling showBankInfo, so a later unbind uses this card's number.
 */
package com.cybelor.easyparking.account.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.BankInfo;

class BankInfoLoadTask extends RequestHandler<Void, Void, BankInfo> {
	final AccountBindingActivity activity;

	BankInfoLoadTask(final AccountBindingActivity activity,
			final BaseActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(BankInfo result) {
		activity.bankInfo = result;
		activity.showBankInfo(result);
	}
}
