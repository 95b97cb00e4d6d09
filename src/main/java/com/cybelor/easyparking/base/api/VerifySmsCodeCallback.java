/*
 * Response handler for SMS code verification. The reply content is not parsed and null is
 * returned.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

class VerifySmsCodeCallback extends BaseHttpResponseHandler<Void> {

	final VerifySmsCodeTask task;

	VerifySmsCodeCallback(VerifySmsCodeTask task) {
		this.task = task;
	}

	@Override
	public Void parseContent(Object content) {
		return null;
	}

}
