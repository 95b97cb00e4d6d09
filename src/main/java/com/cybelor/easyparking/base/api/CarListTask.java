/*
 * Loads the session's cars in the background. It sends a request made of the package head and a
 * null body through the handler's executor, and CarListParser builds the list from the reply.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.CarInfo;

import java.util.List;

class CarListTask extends AsyncRequestTask<Void, Void, List<CarInfo>> {
	final CarManager manager;
	final Session session;

	CarListTask(CarManager manager,
			RequestHandler<Void, Void, List<CarInfo>> handler, Session session) {
		super(handler);
		this.manager = manager;
		this.session = session;
	}

	@Override
	protected List<CarInfo> doInBackground(Void... params) {
		try {
			CarListParser parser = new CarListParser(this);
			return handler.getExecutor()
					.execute(RequestBuilder.buildRequest(
							session.getPackageHead(), null), parser);
		} catch (ApiException e) {
			// On ApiException the error goes to handleError with code 1 and the task yields null
			// instead of a list.
			handleError(e, 1);
		}
		return null;
	}

}
