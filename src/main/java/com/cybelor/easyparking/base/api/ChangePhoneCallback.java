/*
 * Response handler for the phone change. It skips the reply content and always yields null.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

class ChangePhoneCallback extends BaseHttpResponseHandler<Void> {

	final ChangePhoneTask task;

	ChangePhoneCallback(ChangePhoneTask task) {
		this.task = task;
	}

	@Override
	public Void parseContent(Object content) {
		return null;
	}

}
