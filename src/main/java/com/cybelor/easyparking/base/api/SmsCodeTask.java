/*
 * Asks the server to send an SMS code by posting the phone number and a type under the session
 * head, through the handler's executor. The task yields no value.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeTask extends AsyncRequestTask<Void, Void, Void> {

	final AccountService service;
	final String phone;
	/**
	 * Passed through unchanged as the Type field of the body.
	 */
	final int type;
	final Session session;

	SmsCodeTask(AccountService service, RequestHandler<Void, Void, Void> handler, String phone, int type, Session session) {
		super(handler);
		this.service = service;
		this.phone = phone;
		this.type = type;
		this.session = session;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runRequest(params);
	}

	protected Void runRequest(Void... params) {
		try {
			SmsCodeCallback callback = new SmsCodeCallback(this);
			JSONObject body = new JSONObject();
			// The try exists only because put declares JSONException. A failure is printed and the
			// request is sent with whatever fields were added.
			try {
				body.put("Phone", phone);
				body.put("Type", type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Needs the executor created in AccountService.sendSmsCode. The callback's output is
			// dropped.
			handler.getExecutor().execute(RequestBuilder.buildRequest(session.getPackageHead(), body), callback);
		} catch (ApiException e) {
			// An ApiException goes to handleError with code 1, and null is returned.
			handleError(e, 1);
		}
		return null;
	}

}
