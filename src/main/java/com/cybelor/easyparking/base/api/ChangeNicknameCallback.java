/*
 * Response handler for the nickname change. The reply content is not parsed, so the result is
 * always null.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

class ChangeNicknameCallback extends BaseHttpResponseHandler<Void> {

	final ChangeNicknameTask task;

	ChangeNicknameCallback(ChangeNicknameTask task) {
		this.task = task;
	}

	@Override
	public Void parseContent(Object content) {
		return null;
	}

}
