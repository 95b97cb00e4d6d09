/*
 * Closes the add-card screen once the card is saved. This returns to AccountBindingActivity, whose
 * onResume fetches the card again.
 */
package com.cybelor.easyparking.account.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;

class CardSubmitTask extends RequestHandler<Void, Void, Void> {
	final AddBankCardActivity activity;

	CardSubmitTask(final AddBankCardActivity activity,
			final BaseActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Void result) {
		activity.finish();
	}
}
