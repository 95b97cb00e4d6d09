/*
 * Sends the new phone number and its SMS code under the session's package head, through the
 * executor prepared on the handler. The task yields no value.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePhoneTask extends AsyncRequestTask<Void, Void, Void> {

	final AccountService service;
	/**
	 * Holds the constructor's phone argument and is sent as NewPhone.
	 */
	final String newPhone;
	final String smsCode;
	final Session session;

	ChangePhoneTask(AccountService service, RequestHandler<Void, Void, Void> handler, String phone, String smsCode, Session session) {
		super(handler);
		this.service = service;
		this.newPhone = phone;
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
			ChangePhoneCallback callback = new ChangePhoneCallback(this);
			// The puts are wrapped only because of the checked JSONException. A failure is printed
			// and the partial body still goes out.
			try {
				body.put("NewPhone", newPhone);
				body.put("SMSCode", smsCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Depends on AccountService.changePhone having called createExecutor first. The parsed
			// result is dropped.
			handler.getExecutor().execute(RequestBuilder.buildRequest(session.getPackageHead(), body), callback);
		} catch (ApiException e) {
			// An ApiException is passed to handleError with code 1, and null is returned.
			handleError(e, 1);
		}
		return null;
	}

}
