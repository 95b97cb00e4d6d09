/*
 * Handles the reply that carries the lucky-draw activity info. It stores the info and its
 * remaining times on the activity, then sends message 0 to the activity's handler so the screen
 * can be updated.
 */
package com.cybelor.easyparking.activity;

import android.os.Message;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.ActiveInfo;

class FightLuckActiveInfoTask extends RequestHandler<Void, Void, ActiveInfo> {

	final FightLuckActivity fightLuckActivity;

	FightLuckActiveInfoTask(FightLuckActivity fightLuckActivity,
			BaseActivity baseActivity) {
		super(baseActivity);
		this.fightLuckActivity = fightLuckActivity;
	}

	@Override
	public void onSuccess(ActiveInfo result) {
		// Message.obtain takes a message from the shared pool rather than allocating a new one.
		Message msg = Message.obtain();
		msg.what = 0;
		fightLuckActivity.activeInfo = result;
		fightLuckActivity.timesLeft = fightLuckActivity.activeInfo.getRemainderTimes();
		// activeInfo and timesLeft must be set before message 0 is sent, because the handler reads
		// both.
		fightLuckActivity.handler.sendMessage(msg);
	}
}
