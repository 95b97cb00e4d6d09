/*
 * Loads the two lucky-draw sounds into the activity's soundPool on a separate thread. The shake
 * sound id goes under key 0 of soundIds and the result sound id under key 1; these are the keys
 * that the shake listener and the result handling play.
 */
package com.cybelor.easyparking.activity;

import com.cybelor.easyparking.R;

/**
 * 加载摇奖声音效果
 * 
 */
class FightLuckSoundLoader extends Thread {
	final FightLuckActivity activity;
	
	FightLuckSoundLoader(FightLuckActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			activity.soundIds.put(
					0,
					activity.soundPool.load(
							activity.getApplicationContext(),
							R.raw.shake_new, 1)); // 摇动
			activity.soundIds
					.put(
							1,
							activity.soundPool.load(
									activity.getApplicationContext(),
									R.raw.result_new, 1)); // 摇奖结果
		} catch (Exception e) {
			// A failure is only printed, so any key not yet stored stays missing from soundIds.
			e.printStackTrace();
		}
	}
}
