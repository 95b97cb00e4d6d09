/*
 * Passes the parking account info from a successful request straight to the subsidy activity's
 * showAccountInfo; errors and progress keep the base RequestHandler behaviour.
 */
package com.cybelor.easyparking.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.ParkingAccountInfo;

class ParkingSubsidyLoadTask extends RequestHandler<Void, Void, ParkingAccountInfo> {
	
	final ParkingSubsidyActivity subsidyActivity;
	
	ParkingSubsidyLoadTask(ParkingSubsidyActivity subsidyActivity, BaseActivity baseActivity){
		super(baseActivity);
		this.subsidyActivity = subsidyActivity;
	}
	
	@Override
	public void onSuccess(ParkingAccountInfo result) {
		subsidyActivity.showAccountInfo(result);
	}
}
