/*
 * Sends only AccountNumber with the session head through the handler's executor. The reply is
 * handled by DeleteBankCardCallback, which is built around this task.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unbinds the bank card with the given account number; only the outcome is reported.
 */
class DeleteBankCardTask extends AsyncRequestTask<Void, Void, Void> {

	final AccountApi owner;
	final String accountNumber;
	final Session session;

	DeleteBankCardTask(AccountApi owner, RequestHandler<Void, Void, Void> handler, String accountNumber, Session session) {
		super(handler);
		this.owner = owner;
		this.accountNumber = accountNumber;
		this.session = session;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runRequest(params);
	}

	protected Void runRequest(Void... params) {
		try {
			DeleteBankCardCallback callback = new DeleteBankCardCallback(this);
			JSONObject body = new JSONObject();
			// The try exists only because put declares JSONException. If it fails, the trace is
			// printed and an empty body is still sent.
			try {
				body.put("AccountNumber", accountNumber);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Needs an executor already attached to handler. Whatever the callback produces is
			// discarded.
			handler.getExecutor().execute(RequestBuilder.buildRequest(session.getPackageHead(), body), callback);
		} catch (ApiException e) {
			// An API failure goes to handleError with code 1 instead of propagating, so the task
			// returns null.
			handleError(e, 1);
		}
		return null;
	}

}
