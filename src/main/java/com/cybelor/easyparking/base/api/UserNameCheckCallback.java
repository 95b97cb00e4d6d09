/*
 * Response handler for the user-name check. The reply content is ignored and the result is always
 * null.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

class UserNameCheckCallback extends BaseHttpResponseHandler<Void> {

	final UserNameCheckTask task;

	UserNameCheckCallback(UserNameCheckTask task) {
		this.task = task;
	}

	@Override
	public Void parseContent(Object content) {
		return null;
	}

}
