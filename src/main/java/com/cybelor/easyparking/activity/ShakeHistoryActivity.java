/*
 * Shows the user's shake history as a pull-to-refresh list that loads in pages. Each load goes
 * through ShakeManager with a ShakeHistoryLoadTask, which fills shakeDeals and refreshes the
 * shared adapter. Requests are always 10 rows long: a refresh starts at index 0, and a load-more
 * starts at the current row count.
 */
package com.cybelor.easyparking.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.adapter.ShakeDealAdapter;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.ShakeManager;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.bean.ShakeDealInfo;
import com.cybelor.easyparking.widget.xview.XListView;

import java.util.ArrayList;

public class ShakeHistoryActivity extends BaseActivity implements CommonTitle.OnTitleClickListener, XListView.IXListViewListener {

	ShakeDealAdapter adapter;
	ArrayList<ShakeDealInfo> shakeDeals;
	ImageView noDataImage;
	XListView historyList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake_red_wallet_history);
		historyList = (XListView) findViewById(R.id.history_list);
		CommonTitle title = (CommonTitle) findViewById(R.id.common_title);
		title.setOnTitleClickListener(this);
		noDataImage = (ImageView) findViewById(R.id.im_no_data);
		shakeDeals = new ArrayList<ShakeDealInfo>();
		// Load-more starts enabled; the load task turns it off once a page comes back with fewer
		// than 10 rows.
		historyList.setPullLoadEnable(true);
		historyList.setPullRefreshEnable(true);
		historyList.setXListViewListener(this);
		adapter = new ShakeDealAdapter(getApplicationContext(), shakeDeals);
		historyList.setAdapter(adapter);
		loadShakeHistory(true, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each time the screen comes to the front, this reloads from index 0 with the loading
		// indicator shown, replacing the current rows.
		loadShakeHistory(true, true);
	}

	@Override
	public void onRefresh() {
		loadShakeHistory(false, true);
	}

	@Override
	public void onLoadMore() {
		loadShakeHistory(false, false);
	}

	@Override
	public void onTitleClick(int id) {
		switch (id) {
			// Title-bar id 1 closes the screen; other ids are ignored.
			case 1:
				finish();
				break;
			default:
				break;
		}
	}

	private void loadShakeHistory(boolean isShowLoading, boolean isRefresh) {
		ShakeHistoryLoadTask task = new ShakeHistoryLoadTask(this, this, isRefresh, isShowLoading);
		// For example, with 20 rows loaded, load-more asks for rows starting at index 20, while a
		// refresh always restarts at 0.
		int index = isRefresh ? 0 : shakeDeals.size();
		ShakeManager.getInstance().getShakeDeals(getAppSession(), index, 10, task);
	}

}
