/*
 * Singleton front end for the version check and patch lookup. Each method binds the handler's
 * executor to its URL, creates the matching task and starts it. It returns that task to the
 * caller.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.PatchInfo;
import com.cybelor.easyparking.bean.VersionInfo;

public class VersionManager {
	private VersionManager() {
	}

	/**
	 * Created when the class loads, so getInstance normally returns this object directly.
	 */
	private static VersionManager instance = new VersionManager();

	public static VersionManager getInstance() {
		// This branch runs only if the field was set to null after class loading.
		if (instance == null) {
			instance = new VersionManager();
		}
		return instance;
	}

	/**
	 * 获取版本信息
	 */
	public AsyncRequestTask<Void, Void, VersionInfo> fetchVersionInfo(
			final Session session, int clientType, int versionNumber,
			RequestHandler<Void, Void, VersionInfo> handler) {
		// createExecutor must precede execute, because VersionCheckTask reads
		// handler.getExecutor() when it runs.
		handler.createExecutor(ApiUrls.checkVersionUrl);
		AsyncRequestTask<Void, Void, VersionInfo> task = new VersionCheckTask(
				this, handler, clientType, versionNumber, session);
		task.execute();
		return task;
	}

	/**
	 * 获取补丁信息
	 */
	public AsyncRequestTask<Void, Void, PatchInfo> fetchPatchInfo(
			final Session session, int versionNumber,
			RequestHandler<Void, Void, PatchInfo> handler) {
		// Uses the functionatchUrl endpoint; the version number is sent without any range check.
		handler.createExecutor(ApiUrls.functionatchUrl);
		AsyncRequestTask<Void, Void, PatchInfo> task = new PatchTask(this,
				handler, versionNumber, session);
		task.execute();
		return task;
	}
}
