/*
 * Fetches the parking account info off the main thread. The request carries only the session's
 * package head and a null body. The handler's executor, set up by the calling manager, sends it
 * and parses the reply with AccountInfoParser.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.ParkingAccountInfo;

class AccountInfoTask extends AsyncRequestTask<Void, Void, ParkingAccountInfo> {
	final AccountApi manager;
	final Session session;

	AccountInfoTask(AccountApi manager,
			RequestHandler<Void, Void, ParkingAccountInfo> handler,
			Session session) {
		super(handler);
		this.manager = manager;
		this.session = session;
	}

	@Override
	protected ParkingAccountInfo doInBackground(Void... params) {
		try {
			// Each run builds a fresh parser that points back to this task.
			AccountInfoParser parser = new AccountInfoParser(this);
			return handler.getExecutor()
					.execute(RequestBuilder.buildRequest(
							session.getPackageHead(), null), parser);
		} catch (ApiException e) {
			// An ApiException is passed to handleError with code 1, and the method falls through
			// to return null, so a null result signals a failed request.
			handleError(e, 1);
		}
		return null;
	}
}
