/*
 * Runs two seconds after a shake: it vibrates the device for 200 ms and then sends message 10 to
 * the activity's handler.
 */
package com.cybelor.easyparking.activity;

import android.os.Message;

class FightLuckVibrateRunnable implements Runnable {

	final FightLuckShakeListener parent;
	
	FightLuckVibrateRunnable(FightLuckShakeListener parent){
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.activity.vibrator.vibrate(200);
		Message msg = new Message();
		msg.what = 10;
		parent.activity.handler.sendMessage(msg);
	}
}
