/*
 * Shows one page of the user's transaction list for a type code stored in the fragment arguments
 * under "type". Each time the fragment resumes, it asks AccountApi for deals of that type. On
 * success it refills the shared deals list in place, tells DealAdapter to redraw and switches the
 * empty-state text. The callback uses adapter and noDataView, which onCreateView sets; the
 * Fragment lifecycle runs onCreateView before onResume.
 */
package com.cybelor.easyparking.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.api.AccountApi;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.DealInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 收支明细的一页：按类型（全部、停车奖励、摇一摇奖励）列出用户的交易记录
 */
public class AccountDetailsFragment extends Fragment {
	/**
	 * These type codes are passed to fetchDeals unchanged; TYPE_ALL is also the fallback when
	 * there are no arguments.
	 */
	public static final int TYPE_ALL = 0;
	public static final int TYPE_UPLOADED = 1;
	public static final int TYPE_ACCOUNT = 2;

	/**
	 * DealAdapter reads this list. It is final and only refilled in place, so the adapter always
	 * sees the same instance.
	 */
	private final List<DealInfo> deals = new ArrayList<DealInfo>();
	private DealAdapter adapter;
	private ListView listView;
	private TextView noDataView;

	/**
	 * Leaves the arguments null, and onResume then uses TYPE_ALL.
	 */
	public AccountDetailsFragment() {
	}

	public AccountDetailsFragment(int type) {
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_account_details, container, false);
		listView = (ListView) view.findViewById(R.id.deal_listview);
		noDataView = (TextView) view.findViewById(R.id.no_data);
		adapter = new DealAdapter();
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
		// Null arguments give TYPE_ALL, and so does a Bundle without "type", because getInt
		// returns 0 for a missing key.
		int type = getArguments() == null ? TYPE_ALL : getArguments().getInt("type");
		// The same 0 and 20 go out with the type on every resume, so the list is fetched again
		// whenever the page comes back to the foreground.
		AccountApi.getInstance().fetchDeals(activity.getAppSession(), 0, 20, type,
				new RequestHandler<Void, Void, List<DealInfo>>(activity) {
					@Override
					public void onSuccess(List<DealInfo> result) {
						// Clearing and adding keeps the list instance the adapter reads; replacing
						// the field instead would leave the adapter on old data.
						deals.clear();
						deals.addAll(result);
						adapter.notifyDataSetChanged();
						// The empty-state text shows only when the result has no deals, for
						// example a type with no records yet.
						noDataView.setVisibility(deals.isEmpty() ? View.VISIBLE : View.GONE);
					}
				});
	}

	/**
	 * Rows come straight from the outer deals list, and each item id is simply its position.
	 */
	private class DealAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return deals.size();
		}

		@Override
		public Object getItem(int position) {
			return deals.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused; a new row is inflated only when the ListView has none to
			// give.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.account_deal_item, parent, false);
			}
			// The amount is formatted with a forced sign and two decimals in Locale.US, so 5 shows
			// as +5.00 and -3.456 as -3.46, always with a dot as the decimal separator.
			DealInfo deal = deals.get(position);
			((TextView) convertView.findViewById(R.id.deal_desc)).setText(deal.getmDescription());
			((TextView) convertView.findViewById(R.id.deal_time)).setText(deal.getmDealTime());
			((TextView) convertView.findViewById(R.id.deal_money)).setText(String.format(
					Locale.US, "%+.2f", deal.getmMoneyChange()));
			return convertView;
		}
	}
}
