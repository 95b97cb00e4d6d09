/*
 * Handles the reply to one shake request. It stores the shake result and its remaining times on
 * the activity, then sends message 1 to the activity's handler so the result can be shown.
 */
package com.cybelor.easyparking.activity;

import android.os.Message;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.ShakeInfo;

class FightLuckShakeInfoTask extends RequestHandler<Void, Void, ShakeInfo> {

	final FightLuckActivity fightLuckActivity;
	
	FightLuckShakeInfoTask(FightLuckActivity fightLuckActivity, BaseActivity baseActivity){
		super(baseActivity);
		this.fightLuckActivity = fightLuckActivity;
	}
	
	@Override
	public void onSuccess(ShakeInfo result) {
		// Message.obtain takes a message from the shared pool rather than allocating a new one.
		Message msg = Message.obtain();
		msg.what = 1;
		// shakeInfo and timesLeft must be set before the message is sent, because the handler reads
		// both.
		fightLuckActivity.shakeInfo = result;
		fightLuckActivity.timesLeft = fightLuckActivity.shakeInfo
				.getRemainderTimes();
		fightLuckActivity.handler.sendMessage(msg);
	}
}
