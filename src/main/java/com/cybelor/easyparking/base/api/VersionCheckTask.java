/*
 * Checks the client's version in the background. The client type and version number go into a JSON
 * body. That body is sent with the session's package head through the handler's executor, and
 * VersionCheckParser reads the reply into a VersionInfo.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckTask extends AsyncRequestTask<Void, Void, VersionInfo> {
	final VersionManager manager;
	/**
	 * Passed through unchanged as the ClientType field.
	 */
	final int clientType;
	/**
	 * Sent as VersionNumber next to ClientType, so the server gets both values in one body.
	 */
	final int versionNumber;
	final Session session;

	VersionCheckTask(VersionManager manager,
			RequestHandler<Void, Void, VersionInfo> handler, int clientType,
			int versionNumber, Session session) {
		super(handler);
		this.manager = manager;
		this.clientType = clientType;
		this.versionNumber = versionNumber;
		this.session = session;
	}

	@Override
	protected VersionInfo doInBackground(Void... params) {
		try {
			VersionCheckParser parser = new VersionCheckParser(this);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("ClientType", clientType);
				jsonObject.put("VersionNumber", versionNumber);
			} catch (JSONException e) {
				// A JSONException is only printed and the request is still sent, possibly without
				// one of the fields.
				e.printStackTrace();
			}
			return handler.getExecutor().execute(RequestBuilder.buildRequest(
					session.getPackageHead(), jsonObject), parser);
		} catch (ApiException e) {
			// Errors go to handleError with code 1 and the task returns null, so a null
			// VersionInfo means the check failed.
			handleError(e, 1);
		}
		return null;
	}
}
