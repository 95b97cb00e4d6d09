/*
 * On click, logs a FightLuckBtnPressed event labelled with the fight_luck_mark_man_2_go_btn_text
 * string. It then starts the installed app named in the call with a null third argument, leaving
 * the result dialog open.
 */
package com.cybelor.easyparking.activity;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.util.CommonUtil;

class FightLuckWashGoListener implements View.OnClickListener {

	final FightLuckActivity activity;

	FightLuckWashGoListener(FightLuckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String event = activity.getResources().getString(
				R.string.fight_luck_mark_man_2_go_btn_text);
		StatService.onEvent(activity, "FightLuckBtnPressed", event, 1);
		CommonUtil.launchInstalledApp(activity, "com.cybelor.auto11", null);
	}
}
