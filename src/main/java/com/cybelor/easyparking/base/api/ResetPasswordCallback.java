/*
 * Response handler for the password reset. The reply content is ignored and the result is always
 * null.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

class ResetPasswordCallback extends BaseHttpResponseHandler<Void> {

	final ResetPasswordTask task;

	ResetPasswordCallback(ResetPasswordTask task) {
		this.task = task;
	}

	@Override
	public Void parseContent(Object content) {
		return null;
	}

}
