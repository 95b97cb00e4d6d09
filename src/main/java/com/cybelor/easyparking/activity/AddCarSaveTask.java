/*
 * Handles a successful car save by showing a confirmation toast, then finishing the registration
 * screen with RESULT_OK for the activity that started it for a result.
 */
package com.cybelor.easyparking.activity;

import android.app.Activity;
import android.widget.Toast;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;

class AddCarSaveTask extends RequestHandler<Void, Void, Void> {

	final AddCarRegistrationActivity addCarActivity;

	AddCarSaveTask(AddCarRegistrationActivity activity, BaseActivity baseActivity) {
		super(baseActivity);
		this.addCarActivity = activity;
	}

	@Override
	public void onSuccess(Void result) {
		Toast.makeText(addCarActivity.context, R.string.profile_add_car_success, Toast.LENGTH_SHORT).show();
		addCarActivity.setResult(Activity.RESULT_OK);
		addCarActivity.finish();
	}

}
