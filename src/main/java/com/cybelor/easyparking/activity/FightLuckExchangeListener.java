/*
 * On click, dismisses the result dialog and logs the exchange-button string as a
 * FightLuckBtnPressed event to Baidu statistics. It then starts the installed app named in the
 * call, passing ExchangeSubsidyActivity as the third argument.
 */
package com.cybelor.easyparking.activity;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.util.CommonUtil;

class FightLuckExchangeListener implements View.OnClickListener {
	final FightLuckActivity activity;
	
	FightLuckExchangeListener(FightLuckActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.resultDialog.dismiss();
		String event = activity.getResources().getString(
				R.string.event_btn_exchange);
		StatService.onEvent(activity, "FightLuckBtnPressed", event, 1);
		CommonUtil.launchInstalledApp(activity,"com.cybelor.auto11",
				"ExchangeSubsidyActivity");
	}
}
