/*
 * Handles a successful unbind request by switching the binding screen back to its no-card views.
 * The activity's bankInfo field stays as it was until the next fetch replaces it.
 */
package com.cybelor.easyparking.account.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;

class AccountDeleteTask extends RequestHandler<Void, Void, Void> {
	final AccountBindingActivity activity;

	AccountDeleteTask(final AccountBindingActivity activity,
			final BaseActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Void result) {
		activity.updateViews(true);// 在此更新UI
	}
}
