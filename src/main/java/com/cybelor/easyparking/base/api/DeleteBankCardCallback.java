package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

/**
 * The unbind reply is not parsed, so callers see just success or failure.
 */
class DeleteBankCardCallback extends BaseHttpResponseHandler<Void> {

	final DeleteBankCardTask task;

	DeleteBankCardCallback(DeleteBankCardTask task) {
		this.task = task;
	}

	@Override
	public Void parseContent(Object content) {
		// Null is returned for every reply, whatever its content.
		return null;
	}

}
