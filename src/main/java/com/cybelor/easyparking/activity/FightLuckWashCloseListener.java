/*
 * Dismisses the lucky-draw activity's shared result dialog when clicked, and does nothing else.
 */
package com.cybelor.easyparking.activity;

import android.view.View;

class FightLuckWashCloseListener implements View.OnClickListener {

	final FightLuckActivity activity;
	
	FightLuckWashCloseListener(FightLuckActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.resultDialog.dismiss();
		
	}
}
