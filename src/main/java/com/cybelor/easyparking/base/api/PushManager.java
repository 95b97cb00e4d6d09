/*
 * Singleton entry point for registering the device's push token. registerPushToken points the
 * handler's executor at the push-connection URL, then starts a PushTokenTask and returns it.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;

public class PushManager {

	private static PushManager sInstance = new PushManager();
	
	private PushManager() {
	}
	
	/**
	 * sInstance is set when the class loads, so this normally returns that same instance.
	 */
	public static PushManager getInstance() {
		if (sInstance == null) {
			sInstance = new PushManager();
		}
		return sInstance;
	}
	
	public AsyncRequestTask<Void, Void, Void> registerPushToken(Session session, String pushToken,
			RequestHandler<Void, Void, Void> handler) {
		// Must run before execute, because PushTokenTask reads handler.getExecutor() when it runs.
		// The URL is read now, so it reflects any earlier ApiUrls.setBaseUrl.
		handler.createExecutor(ApiUrls.pushConnectionUrl);
		final AsyncRequestTask<Void, Void, Void> result = new PushTokenTask(this, 
				handler, pushToken, session);
		// Returns right after starting the task; the outcome reaches the caller through the
		// handler.
		result.execute();
		return result;
	}
	
}
