/*
 * Registers an account by sending user name, password, SMS code and invitation code under the
 * session head. It returns the UserInfo parsed from the reply, or null after an API error.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterTask extends AsyncRequestTask<Void, Void, UserInfo> {

	final AccountService service;
	final String userName;
	final String password;
	final String smsCode;
	/**
	 * May be null. In that case org.json's put removes the key, so InvitationCode is left out of
	 * the body.
	 */
	final String invitationCode;
	final Session session;

	RegisterTask(AccountService service, RequestHandler<Void, Void, UserInfo> handler, String userName, String password, String smsCode,
			String invitationCode, Session session) {
		super(handler);
		this.service = service;
		this.userName = userName;
		this.password = password;
		this.smsCode = smsCode;
		this.invitationCode = invitationCode;
		this.session = session;
	}

	@Override
	protected UserInfo doInBackground(Void... params) {
		return runRequest(params);
	}

	protected UserInfo runRequest(Void... params) {
		try {
			JSONObject body = new JSONObject();
			// All four puts share one try. A JSONException stops the remaining puts, is only
			// printed, and the request is sent anyway.
			try {
				body.put("UserName", userName);
				body.put("Password", password);
				body.put("SMSCode", smsCode);
				body.put("InvitationCode", invitationCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RegisterCallback callback = new RegisterCallback(this);
			// Requires the executor created in AccountService.register. The parsed UserInfo is
			// passed straight back as the task result.
			return handler.getExecutor().execute(RequestBuilder.buildRequest(session.getPackageHead(), body), callback);
		} catch (ApiException e) {
			// An ApiException is handed to handleError with code 1, and null is returned instead
			// of a user.
			handleError(e, 1);
			return null;
		}
	}

}
