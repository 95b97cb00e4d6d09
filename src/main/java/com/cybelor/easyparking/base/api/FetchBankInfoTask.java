/*
 * Requests bank info without a body of its own. It returns the BankInfo parsed by its callback, or
 * null after an API error.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.BankInfo;

class FetchBankInfoTask extends AsyncRequestTask<Void, Void, BankInfo> {

	final AccountApi owner;
	final Session session;

	FetchBankInfoTask(AccountApi owner, RequestHandler<Void, Void, BankInfo> handler, Session session) {
		super(handler);
		this.owner = owner;
		this.session = session;
	}

	@Override
	protected BankInfo doInBackground(Void... params) {
		return runRequest(params);
	}

	protected BankInfo runRequest(Void... params) {
		try {
			FetchBankInfoCallback callback = new FetchBankInfoCallback(this);
			// null is passed as the body because this request carries no parameters. The
			// executor's return value becomes the task's result.
			return handler.getExecutor().execute(RequestBuilder.buildRequest(session.getPackageHead(), null), callback);
		} catch (ApiException e) {
			// The error is reported through handleError with code 1, and the caller then receives
			// null.
			handleError(e, 1);
			return null;
		}
	}

}
