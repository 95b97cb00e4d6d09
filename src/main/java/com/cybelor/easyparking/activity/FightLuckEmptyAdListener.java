/*
 * Click listener for the logo shown when there are no ads; clicking it does nothing.
 */
package com.cybelor.easyparking.activity;

import android.view.View;

class FightLuckEmptyAdListener implements View.OnClickListener {
	final FightLuckAdTask adTask;

	FightLuckEmptyAdListener(FightLuckAdTask adTask) {
		this.adTask = adTask;
	}

	@Override
	public void onClick(View v) {

	}
}
