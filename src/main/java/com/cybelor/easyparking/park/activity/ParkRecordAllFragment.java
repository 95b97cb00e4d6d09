/*
 * Shows every parking record in a paged list with pull-to-refresh and load-more. Each load creates
 * an AllRecordLoadTask, which fills the records list and toggles the empty image when the reply
 * arrives. The list, adapter and views are package-private so that task can reach them.
 */
package com.cybelor.easyparking.park.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.api.ParkingApi;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.ParkingInfo;
import com.cybelor.easyparking.park.adapter.UploadRecordAdapter;
import com.cybelor.easyparking.widget.xview.XListView;

import java.util.ArrayList;

/**
 * 所有记录
 */
public class ParkRecordAllFragment extends Fragment implements
		XListView.IXListViewListener {
	ArrayList<ParkingInfo> records;
	UploadRecordAdapter adapter;
	XListView listView;
	ImageView noDataView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/** 绑定布局 */
		View view = inflater.inflate(R.layout.fragment_park_all_recor_listview,
				null);
		// Created here, before onResume first calls loadRecords, which reads its size.
		records = new ArrayList<ParkingInfo>();
		listView = (XListView) view.findViewById(R.id.park_listview);
		noDataView = (ImageView) view.findViewById(R.id.no_data);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		adapter = new UploadRecordAdapter(getActivity(), records);
		listView.setAdapter(adapter);
		return view;
	}
	/**
	 * refresh decides whether the progress display shows; flush starts at offset 0 and clears old
	 * rows on success. The task constructor takes the two flags in the opposite order. With 20
	 * rows held, a load-more asks for start 20 and count 10. The fourth argument, -1, is what sets
	 * this tab's query apart from the other two.
	 */
	private void loadRecords(boolean refresh, boolean flush) {
		AllRecordLoadTask task = new AllRecordLoadTask(this,
				(BaseFragmentActivity) getActivity(), flush, refresh);

		int start = flush ? 0 : records.size();
		Session session = ((BaseFragmentActivity) getActivity())
				.getAppSession();
		ParkingApi.getInstance().fetchParkingList(session, start, 10, -1, task);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from the first page each time the fragment resumes, with the progress display.
		loadRecords(true, true);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh starts again at offset 0 with no progress display; load-more continues
		// from the current row count.
		loadRecords(false, true);
	}

	@Override
	public void onLoadMore() {
		loadRecords(false, false);
	}
}
