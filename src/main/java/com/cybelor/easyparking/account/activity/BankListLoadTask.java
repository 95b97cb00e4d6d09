/*
 * Receives the bank name list for AddBankCardActivity and keeps it as bankNames. Each name becomes
 * a picker entry whose only sub-option is the deposit-card label.
 */
package com.cybelor.easyparking.account.activity;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.AvailableDataInfo;

import java.util.ArrayList;
import java.util.List;

class BankListLoadTask extends RequestHandler<Void, Void, List<String>> {
	final AddBankCardActivity activity;

	BankListLoadTask(final AddBankCardActivity activity,
			final BaseActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<String> result) {
		activity.bankNames = result;
		// Entries are appended without clearing availableData, so each success adds the whole list
		// again. onCreate requests it once per screen.
		for (int i = 0; i < result.size(); i++) {
			List<String> depositCards = new ArrayList<String>();
			depositCards.add(activity
					.getString(R.string.account_bank_deposit_card));
			AvailableDataInfo info = new AvailableDataInfo(result.get(i),
					depositCards);
			activity.availableData.add(info);
		}
	}

}
