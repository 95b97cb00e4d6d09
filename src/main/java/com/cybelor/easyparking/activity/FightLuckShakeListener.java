/*
 * Reacts to a detected shake by showing the shake animation, playing the sound stored under key 0
 * at rate 1.2 and resetting the detector. Two seconds later it runs FightLuckVibrateRunnable on a
 * handler bound to the calling thread.
 */
package com.cybelor.easyparking.activity;

import android.os.Handler;

import com.cybelor.easyparking.adapter.ShakeDetector;

class FightLuckShakeListener implements ShakeDetector.OnShakeListener {

	final FightLuckActivity activity;

	FightLuckShakeListener(FightLuckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		activity.showShakeAnimation();
		activity.soundPool.play(activity.soundIds.get(0), 1, 1, 0, 0, 1.2f);
		activity.shakeDetector.reset();
		Handler handler = new Handler();
		handler.postDelayed(new FightLuckVibrateRunnable(this), 2000);
	}
	
}
