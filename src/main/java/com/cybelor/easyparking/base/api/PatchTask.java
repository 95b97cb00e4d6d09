/*
 * Asks the server for patch info for a given version number. The number goes into a JSON body,
 * which is sent with the session's package head through the handler's executor. PatchParser turns
 * the reply into a PatchInfo.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.PatchInfo;

import org.json.JSONException;
import org.json.JSONObject;

class PatchTask extends AsyncRequestTask<Void, Void, PatchInfo> {
	final VersionManager manager;
	final int versionNumber;
	final Session session;

	PatchTask(VersionManager manager,
			RequestHandler<Void, Void, PatchInfo> handler, int versionNumber,
			Session session) {
		super(handler);
		this.manager = manager;
		this.versionNumber = versionNumber;
		this.session = session;
	}

	@Override
	protected PatchInfo doInBackground(Void... params) {
		try {
			PatchParser parser = new PatchParser(this);
			JSONObject jsonObject = new JSONObject();
			try {
				// Sent under VersionNumber exactly as passed to VersionManager.fetchPatchInfo.
				jsonObject.put("VersionNumber", versionNumber);
			} catch (JSONException e) {
				// The failure is only printed, so the request may go out without the version
				// number.
				e.printStackTrace();
			}
			return handler.getExecutor().execute(RequestBuilder.buildRequest(
					session.getPackageHead(), jsonObject), parser);
		} catch (ApiException e) {
			// On ApiException the error goes to handleError with code 1 and the task yields null
			// instead of a PatchInfo.
			handleError(e, 1);
		}
		return null;
	}
}
