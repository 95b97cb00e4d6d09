/*
 * Response handler for the SMS code request. It never parses the reply and returns null.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

class SmsCodeCallback extends BaseHttpResponseHandler<Void> {

	final SmsCodeTask task;

	SmsCodeCallback(SmsCodeTask task) {
		this.task = task;
	}

	@Override
	public Void parseContent(Object content) {
		return null;
	}

}
