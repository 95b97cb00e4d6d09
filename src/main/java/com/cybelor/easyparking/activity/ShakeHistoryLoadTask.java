/*
 * Handles one page of shake history for ShakeHistoryActivity. It stops both pull indicators and
 * then replaces or appends rows depending on refresh. It keeps load-more on only for a full page
 * and switches between the list and the no-data image. showLoading decides whether the base
 * progress indicator appears.
 */
package com.cybelor.easyparking.activity;

import android.view.View;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.ShakeDealInfo;

import java.util.List;

class ShakeHistoryLoadTask extends RequestHandler<Void, Void, List<ShakeDealInfo>> {

	final ShakeHistoryActivity historyActivity;
	final boolean refresh;
	final boolean showLoading;

	ShakeHistoryLoadTask(ShakeHistoryActivity historyActivity, BaseActivity activity, boolean refresh,
			boolean showLoading) {
		super(activity);
		this.historyActivity = historyActivity;
		this.refresh = refresh;
		this.showLoading = showLoading;
	}

	@Override
	public void onSuccess(List<ShakeDealInfo> result) {
		historyActivity.historyList.stopRefresh();
		historyActivity.historyList.stopLoadMore();
		if (refresh) {
			historyActivity.shakeDeals.clear();
		}
		historyActivity.shakeDeals.addAll(result);
		// A full page of 10 rows offers load-more; a shorter one is the last page.
		historyActivity.historyList.setPullLoadEnable(result.size() >= 10);
		historyActivity.adapter.notifyDataSetChanged();
		// Visibility depends on the total number of rows, not on this page, so an empty load-more
		// page leaves the list visible.
		historyActivity.noDataImage.setVisibility(historyActivity.shakeDeals.size() == 0 ? View.VISIBLE : View.GONE);
		historyActivity.historyList.setVisibility(historyActivity.shakeDeals.size() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onError(ApiException e) {
		// On failure both pull indicators are stopped and the existing rows are kept, before the
		// base error handling runs.
		historyActivity.historyList.stopLoadMore();
		historyActivity.historyList.stopRefresh();
		super.onError(e);
	}

	@Override
	public void showProgress() {
		if (showLoading) {
			super.showProgress();
		}
	}

}
