/*
 * Singleton entry point for the shake feature and advertisement requests. Each method follows the
 * same order: point the handler's executor at a URL from ApiUrls, build the matching task, start
 * it with execute, and return the started task. The URL is read on each call, so
 * ApiUrls.setBaseUrl affects only later requests. Results reach the caller through the handler
 * passed in.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.ActiveInfo;
import com.cybelor.easyparking.bean.AdvInfo;
import com.cybelor.easyparking.bean.ShakeDealInfo;
import com.cybelor.easyparking.bean.ShakeInfo;

import java.util.List;

public class ShakeManager {

	private static ShakeManager sInstance = new ShakeManager();

	private ShakeManager() {
	}

	/**
	 * sInstance is assigned at class load, so this returns that instance.
	 */
	public static ShakeManager getInstance() {
		if (sInstance == null) {
			sInstance = new ShakeManager();
		}
		return sInstance;
	}

	public AsyncRequestTask<Void, Void, ActiveInfo> getActiveInfo(Session session,
			RequestHandler<Void, Void, ActiveInfo> handler) {
		// Creating the executor first is required: the task's doInBackground calls
		// handler.getExecutor().
		handler.createExecutor(ApiUrls.getShakeActiveInfoUrl);
		final AsyncRequestTask<Void, Void, ActiveInfo> result = new ActiveInfoTask(this,
				handler, session);
		result.execute();
		return result;
	}

	public AsyncRequestTask<Void, Void, ShakeInfo> shakeOnce(Session session,
			RequestHandler<Void, Void, ShakeInfo> handler) {
		// Uses the shake-once URL; the ShakeTask sends no body.
		handler.createExecutor(ApiUrls.shakeOnceUrl);
		final AsyncRequestTask<Void, Void, ShakeInfo> result = new ShakeTask(this,
				handler, session);
		result.execute();
		return result;
	}

	public AsyncRequestTask<Void, Void, List<ShakeDealInfo>> getShakeDeals(Session session,
			int start, int length, RequestHandler<Void, Void, List<ShakeDealInfo>> handler) {
		// The paging values are passed to the task in a different order from this method's
		// parameters: (start, length) after the handler, with session last.
		handler.createExecutor(ApiUrls.getShakeActiveDealListUrl);
		final AsyncRequestTask<Void, Void, List<ShakeDealInfo>> result = new ShakeDealsTask(this,
				handler, start, length, session);
		result.execute();
		return result;
	}
	
	public AsyncRequestTask<Void, Void, List<AdvInfo>> getAdvs(Session session,
			int type, RequestHandler<Void, Void, List<AdvInfo>> handler) {
		// Advertisements share this manager and are fetched from the getAdvs endpoint with the
		// given type.
		handler.createExecutor(ApiUrls.getAdvsUrl);
		final AsyncRequestTask<Void, Void, List<AdvInfo>> result = new AdvListTask(this,
				handler, type, session);
		result.execute();
		return result;
	}
}
