package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

/**
 * The card query reply is not parsed, so callers see just success or failure.
 */
class BankCardQueryCallback extends BaseHttpResponseHandler<Void> {

	final BankCardQueryTask task;

	BankCardQueryCallback(BankCardQueryTask task) {
		this.task = task;
	}

	@Override
	public Void parseContent(Object content) {
		return null;
	}

}
