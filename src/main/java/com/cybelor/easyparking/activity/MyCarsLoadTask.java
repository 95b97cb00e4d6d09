/*
 * Handles the car list reply. It replaces the activity's cars with the result, refreshes the
 * adapter and switches between the empty-list tips and the list itself. In select mode it also
 * shows the add-car button when there are no cars, and the sample tips when there are some.
 */
package com.cybelor.easyparking.activity;

import android.view.View;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.CarInfo;

import java.util.List;

class MyCarsLoadTask extends RequestHandler<Void, Void, List<CarInfo>> {
	final MyCarsActivity carsActivity;

	MyCarsLoadTask(MyCarsActivity carsActivity, BaseActivity baseActivity) {
		super(baseActivity);
		this.carsActivity = carsActivity;
	}

	@Override
	public void onSuccess(List<CarInfo> result) {
		carsActivity.cars.clear();
		carsActivity.cars.addAll(result);
		carsActivity.carAdapter.notifyDataSetChanged();
		carsActivity.findViewById(R.id.my_car_no_order_tips).setVisibility(
				carsActivity.cars.size() == 0 ? View.VISIBLE : View.INVISIBLE);
		carsActivity.carList.setVisibility(carsActivity.cars.size() == 0 ? View.INVISIBLE
				: View.VISIBLE);
		// Outside select mode, the sample tips and the add button keep whatever visibility they
		// already had.
		if (carsActivity.isSelectMode) {
			if (carsActivity.cars.size() == 0) {
				carsActivity.sampleTipsLayout.setVisibility(View.GONE);
				carsActivity.addCarButton.setVisibility(View.VISIBLE);
			} else {
				carsActivity.sampleTipsLayout.setVisibility(View.VISIBLE);
				carsActivity.addCarButton.setVisibility(View.GONE);
			}
		}
	}
}
