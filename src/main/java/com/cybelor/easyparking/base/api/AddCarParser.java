/*
 * Parser for the add-car response, whose content is ignored.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.BaseHttpResponseHandler;

class AddCarParser extends BaseHttpResponseHandler<Void> {
	final AddCarTask task;

	AddCarParser(AddCarTask task) {
		this.task = task;
	}

	@Override
	public Void parseContent(Object json) {
		return parseAddCar(json);
	}

	public Void parseAddCar(Object json) {
		// Always null, so the task's result carries no data from the reply.
		return null;
	}

}
