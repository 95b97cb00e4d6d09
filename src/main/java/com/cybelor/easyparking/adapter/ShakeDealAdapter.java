/*
 * Adapter over a caller-supplied list of ShakeDealInfo records, where each row shows a
 * description, a time and a signed amount. Recycled views are reused, but the three text views are
 * looked up again on every bind.
 */
package com.cybelor.easyparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.bean.ShakeDealInfo;

import java.util.List;
import java.util.Locale;

/**
 * 摇奖记录列表适配器：说明、时间和金额变化
 */
public class ShakeDealAdapter extends BaseAdapter {
	private List<ShakeDealInfo> deals;
	private LayoutInflater inflater;

	public ShakeDealAdapter(Context context, List<ShakeDealInfo> deals) {
		this.deals = deals;
		inflater = LayoutInflater.from(context);
	}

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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shake_deal_item, parent, false);
		}
		ShakeDealInfo deal = deals.get(position);
		((TextView) convertView.findViewById(R.id.shake_deal_desc)).setText(deal.getmDescription());
		((TextView) convertView.findViewById(R.id.shake_deal_time)).setText(deal.getmDealTime());
		((TextView) convertView.findViewById(R.id.shake_deal_money)).setText(
				String.format(Locale.US, "%+.2f", deal.getmMoneyChange()));
		return convertView;
	}
}
