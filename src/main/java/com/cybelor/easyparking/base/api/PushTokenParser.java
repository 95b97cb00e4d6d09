/*
 * Response handler for push-token registration. It ignores the body and returns null, so only
 * whether the call succeeds or fails matters.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

class PushTokenParser extends BaseHttpResponseHandler<Void> {

	final PushTokenTask task;
	
	PushTokenParser(PushTokenTask task) {
		super();
		this.task = task;
	}

	@Override
	public Void parseContent(Object body) {
		return parsePushTokenResult(body);
	}
	
	/**
	 * The body is never read.
	 */
	public Void parsePushTokenResult(Object body) {
		return null;
	}
	
}
