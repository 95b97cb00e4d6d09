/*
 * Opens one ad's content page. A click logs a FightLuckBtnPressed event labelled with the ad's
 * title to Baidu statistics, then starts WebViewActivity with the ad's URL and title as web_url
 * and web_title.
 */
package com.cybelor.easyparking.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.cybelor.easyparking.bean.AdvInfo;

class FightLuckAdClickListener implements View.OnClickListener {
	final FightLuckAdTask adTask;
	final AdvInfo advInfo;

	FightLuckAdClickListener(FightLuckAdTask adTask, AdvInfo advInfo) {
		this.adTask = adTask;
		this.advInfo = advInfo;
	}

	@Override
	public void onClick(View v) {
		StatService.onEvent(adTask.fightLuckActivity, "FightLuckBtnPressed",
				advInfo.getmTitle(), 1);
		Intent intent = new Intent(
				adTask.fightLuckActivity.getApplicationContext(),
				WebViewActivity.class);
		intent.putExtra("web_url", advInfo.getmContentURL());
		intent.putExtra("web_title", advInfo.getmTitle());
		// The click is logged even when the ad has no URL; only opening the page is skipped.
		if (advInfo.getmContentURL() != null) {
			adTask.fightLuckActivity.startActivity(intent);
		}
	}
}
