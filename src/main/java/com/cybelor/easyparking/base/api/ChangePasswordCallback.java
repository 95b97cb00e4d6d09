/*
 * Response handler for the password change. The reply content is ignored and the result is always
 * null.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

class ChangePasswordCallback extends BaseHttpResponseHandler<Void> {

	final ChangePasswordTask task;

	ChangePasswordCallback(ChangePasswordTask task) {
		this.task = task;
	}

	@Override
	public Void parseContent(Object content) {
		return null;
	}

}
