/*
 * Posts the user name and a type under the session's package head, through the executor prepared
 * on the handler. The task yields no value.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

class UserNameCheckTask extends AsyncRequestTask<Void, Void, Void> {

	final AccountService service;
	final String userName;
	/**
	 * Sent unchanged as the Type field alongside UserName.
	 */
	final int type;
	final Session session;

	UserNameCheckTask(AccountService service, RequestHandler<Void, Void, Void> handler, String userName, int type, Session session) {
		super(handler);
		this.service = service;
		this.userName = userName;
		this.type = type;
		this.session = session;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runRequest(params);
	}

	protected Void runRequest(Void... params) {
		try {
			UserNameCheckCallback callback = new UserNameCheckCallback(this);
			JSONObject body = new JSONObject();
			// The puts are wrapped because put declares JSONException. A failure is only printed
			// and the partial body is still sent.
			try {
				body.put("UserName", userName);
				body.put("Type", type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Relies on AccountService.checkUserName having bound the executor to the
			// SMS-code-by-user-name URL. The parsed result is dropped.
			handler.getExecutor().execute(RequestBuilder.buildRequest(session.getPackageHead(), body), callback);
		} catch (ApiException e) {
			// Failures are reported to handleError with code 1, and the task returns null.
			handleError(e, 1);
		}
		return null;
	}

}
