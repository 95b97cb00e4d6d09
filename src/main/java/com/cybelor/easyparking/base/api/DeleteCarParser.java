/*
 * Parser for the delete-car response, whose content is ignored.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

class DeleteCarParser extends BaseHttpResponseHandler<Void> {
	final DeleteCarTask task;

	DeleteCarParser(DeleteCarTask task) {
		this.task = task;
	}

	@Override
	public Void parseContent(Object json) {
		return parseDeleteCar(json);
	}

	public Void parseDeleteCar(Object json) {
		// Always null, so the result carries no data from the reply.
		return null;
	}

}
