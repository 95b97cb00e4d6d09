/*
 * Response handler for adding a bank card. It ignores the reply content and always yields null.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

class AddBankCardCallback extends BaseHttpResponseHandler<Void> {

	final AddBankCardTask task;

	AddBankCardCallback(AddBankCardTask task) {
		this.task = task;
	}

	@Override
	public Void parseContent(Object content) {
		return null;
	}

}
