/*
 * Builds a JSON body from the four card fields and sends it through the handler's executor with
 * the session's package head. The task yields null whatever the server returns.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a bank card with its number, holder, bank and sub-branch.
 */
class AddBankCardTask extends AsyncRequestTask<Void, Void, Void> {

	final AccountApi owner;
	final String accountNumber, holder, depositBank, subBank;
	final Session session;

	AddBankCardTask(AccountApi owner, RequestHandler<Void, Void, Void> handler, String accountNumber, String holder, String depositBank,
			String subBank, Session session) {
		super(handler);
		this.owner = owner;
		this.accountNumber = accountNumber;
		this.holder = holder;
		this.depositBank = depositBank;
		this.subBank = subBank;
		this.session = session;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// All the work happens in runRequest; doInBackground only forwards to it.
		return runRequest(params);
	}

	protected Void runRequest(Void... params) {
		try {
			AddBankCardCallback callback = new AddBankCardCallback(this);
			JSONObject body = new JSONObject();
			// The puts are wrapped because put declares the checked JSONException. A failure is
			// only printed, and the request still goes out with the fields added so far.
			try {
				body.put("AccountNumber", accountNumber);
				body.put("Holder", holder);
				body.put("DepositBank", depositBank);
				body.put("SubBank", subBank);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Relies on an executor already attached to handler. The value produced through the
			// callback is discarded.
			handler.getExecutor().execute(RequestBuilder.buildRequest(session.getPackageHead(), body), callback);
		} catch (ApiException e) {
			// An API failure goes to handleError with code 1 instead of propagating, so the task
			// still returns null.
			handleError(e, 1);
		}
		return null;
	}

}
