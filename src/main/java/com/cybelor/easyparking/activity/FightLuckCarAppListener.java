/*
 * Starts the installed app whose package is given in the call when the view is clicked, passing a
 * null third argument.
 */
package com.cybelor.easyparking.activity;

import android.view.View;

import com.cybelor.easyparking.util.CommonUtil;

class FightLuckCarAppListener implements View.OnClickListener {

	final FightLuckActivity activity;
	
	FightLuckCarAppListener(FightLuckActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
			CommonUtil.launchInstalledApp(activity, "com.cybelor.auto11", null);		
	}
}
