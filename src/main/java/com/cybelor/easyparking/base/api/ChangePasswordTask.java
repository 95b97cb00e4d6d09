/*
 * Sends the old and new passwords in one JSON body under the session's package head, using the
 * handler's prepared executor. The task yields no value.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordTask extends AsyncRequestTask<Void, Void, Void> {

	final AccountService service;
	final String oldPassword;
	/**
	 * The new password, sent under the Password key rather than a separate new-password key.
	 */
	final String password;
	final Session session;

	ChangePasswordTask(AccountService service, RequestHandler<Void, Void, Void> handler, String oldPassword, String password,
			Session session) {
		super(handler);
		this.service = service;
		this.oldPassword = oldPassword;
		this.password = password;
		this.session = session;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runRequest(params);
	}

	protected Void runRequest(Void... params) {
		try {
			ChangePasswordCallback callback = new ChangePasswordCallback(this);
			JSONObject body = new JSONObject();
			// Both puts share one try. If the first one fails, Password is never added, and the
			// request is still sent.
			try {
				body.put("OldPassword", oldPassword);
				body.put("Password", password);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Requires the executor that AccountService.changePassword created. The callback's
			// result is discarded.
			handler.getExecutor().execute(RequestBuilder.buildRequest(session.getPackageHead(), body), callback);
		} catch (ApiException e) {
			// Failures are routed to handleError with code 1, and the method returns null either
			// way.
			handleError(e, 1);
		}
		return null;
	}

}
