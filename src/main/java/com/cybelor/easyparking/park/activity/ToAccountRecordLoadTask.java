/*
 * Applies one page of to-account records to ParkRecordToAccountFragment when its request
 * completes, reaching the fragment's package-private list, adapter and views directly. A fresh
 * task is made for each request, so the flags describe only that call. On failure it just stops
 * the pull indicators and passes the error to the base handler.
 */
package com.cybelor.easyparking.park.activity;

import android.view.View;

import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.ParkingInfo;

import java.util.List;

class ToAccountRecordLoadTask extends
		RequestHandler<Void, Void, List<ParkingInfo>> {

	/**
	 * True for requests that start at offset 0; the existing rows are cleared so the new first
	 * page replaces them.
	 */
	final boolean clearExisting;
	final boolean refresh;
	final ParkRecordToAccountFragment fragment;

	ToAccountRecordLoadTask(ParkRecordToAccountFragment fragment,
			BaseFragmentActivity activity, boolean clearExisting,
			boolean refresh) {
		super(activity);
		this.fragment = fragment;
		this.clearExisting = clearExisting;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(List<ParkingInfo> result) {
		// Both indicators are stopped because the same task serves pull-to-refresh and load-more.
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();

		if (clearExisting) {
			fragment.records.clear();
		}
		fragment.records.addAll(result);

		fragment.adapter.notifyDataSetChanged();
		// A page shorter than 10 rows is the last one; a full page turns load-more back on.
		fragment.listView.setPullLoadEnable(result.size() >= 10);
        // Visibility is based on the merged list, so an empty later page leaves earlier rows
        // showing.
        fragment.noDataView.setVisibility(fragment.records.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        fragment.listView.setVisibility(fragment.records.size() == 0 ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onError(ApiException e) {
		fragment.listView.stopLoadMore();
		fragment.listView.stopRefresh();
		super.onError(e);
	}

	@Override
	public void showProgress() {
		// Only the onResume load passes true, so gesture-driven loads skip the base handler's
		// progress display.
		if (refresh) {
			super.showProgress();
		}
	}
}
