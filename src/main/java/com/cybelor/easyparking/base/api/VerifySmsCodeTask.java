/*
 * Verifies an SMS code for a phone by posting both under the session head, through the handler's
 * prepared executor. The task yields no value.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

class VerifySmsCodeTask extends AsyncRequestTask<Void, Void, Void> {

	final AccountService service;
	final String phone;
	final String smsCode;
	final Session session;

	VerifySmsCodeTask(AccountService service, RequestHandler<Void, Void, Void> handler, String phone, String smsCode, Session session) {
		super(handler);
		this.service = service;
		this.phone = phone;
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
			VerifySmsCodeCallback callback = new VerifySmsCodeCallback(this);
			// The try is required because put declares JSONException. On failure the trace is
			// printed and the request still goes out.
			try {
				body.put("Phone", phone);
				body.put("SMSCode", smsCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Requires the executor that AccountService.verifySmsCode bound to the binding-phone
			// verification URL. The callback's result is discarded.
			handler.getExecutor().execute(RequestBuilder.buildRequest(session.getPackageHead(), body), callback);
		} catch (ApiException e) {
			// An ApiException is passed to handleError with code 1, and null is returned either
			// way.
			handleError(e, 1);
		}
		return null;
	}

}
