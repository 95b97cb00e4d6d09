/*
 * Resets a password by sending user name, new password and SMS code under the session's package
 * head, through the handler's prepared executor. The task yields no value.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordTask extends AsyncRequestTask<Void, Void, Void> {

	final AccountService service;
	final String userName;
	final String password;
	final String smsCode;
	final Session session;

	ResetPasswordTask(AccountService service, RequestHandler<Void, Void, Void> handler, String userName, String password, String smsCode, Session session) {
		super(handler);
		this.service = service;
		this.userName = userName;
		this.password = password;
		this.smsCode = smsCode;
		this.session = session;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runRequest(params);
	}

	protected Void runRequest(Void... params) {
		try {
			JSONObject body = new JSONObject();
			ResetPasswordCallback callback = new ResetPasswordCallback(this);
			// The puts are wrapped because of the checked JSONException. If one fails, later
			// fields are missing and the request still goes out.
			try {
				body.put("UserName", userName);
				body.put("Password", password);
				body.put("SMSCode", smsCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Depends on AccountService.resetPassword having created the executor. The callback's
			// result is discarded.
			handler.getExecutor().execute(RequestBuilder.buildRequest(this.session.getPackageHead(), body), callback);
		} catch (ApiException e) {
			// Errors are passed to handleError with code 1, and the method returns null in every
			// case.
			handleError(e, 1);
		}
		return null;
	}

}
