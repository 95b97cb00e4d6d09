/*
 * Sends the new nickname under the session's package head, using the executor its handler already
 * holds. The task yields no value.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeNicknameTask extends AsyncRequestTask<Void, Void, Void> {

	final AccountService service;
	final String nickname;
	final Session session;

	ChangeNicknameTask(AccountService service, RequestHandler<Void, Void, Void> handler, String nickname, Session session) {
		super(handler);
		this.service = service;
		this.nickname = nickname;
		this.session = session;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runRequest(params);
	}

	protected Void runRequest(Void... params) {
		try {
			JSONObject body = new JSONObject();
			ChangeNicknameCallback callback = new ChangeNicknameCallback(this);
			// The try is needed only because put declares JSONException. On failure the trace is
			// printed and a body without Nickname is still sent.
			try {
				body.put("Nickname", nickname);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The executor must have been set up by AccountService.changeNickname before the task
			// started. The callback's result is dropped.
			handler.getExecutor().execute(RequestBuilder.buildRequest(session.getPackageHead(), body), callback);
		} catch (ApiException e) {
			// An ApiException is passed to handleError with code 1, and the task still returns
			// null.
			handleError(e, 1);
		}
		return null;
	}

}
