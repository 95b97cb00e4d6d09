package com.cybelor.easyparking.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.math.BigDecimal;

class FightLuckUpdateHandler extends Handler {
	final FightLuckActivity activity;

	FightLuckUpdateHandler(FightLuckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Message 0 is sent after the activity info has loaded. The test here is timesLeft <= 0,
		// while the later cases test == 0.
		case 0:
			if (activity.timesLeft <= 0) {
				activity.phoneIcon.setVisibility(View.INVISIBLE);
				activity.noTimesIcon.setVisibility(View.VISIBLE);
				activity.cantShakeText.setVisibility(View.GONE);
			} else {
				activity.phoneIcon.setVisibility(View.VISIBLE);
				activity.noTimesIcon.setVisibility(View.INVISIBLE);
				activity.cantShakeText.setVisibility(View.VISIBLE);
			}
			activity.fightLuckCount.setText(String.valueOf(activity.activeInfo
					.getRemainderTimes()));
			BigDecimal money = new BigDecimal(activity.activeInfo.getMoney()
					.doubleValue());
			// Money is shown with two decimals, rounding half up. For example, 1.236 shows as
			// "1.24" and 2.5 as "2.50".
			money = money.setScale(2, BigDecimal.ROUND_HALF_UP);
			activity.luckMoney.setText(String.valueOf(money));

			break;
		// Message 1 is sent after a shake result arrives. It closes any open dialog, plays the
		// result sounds, shows the prize and reloads the info.
		case 1:
			if (activity.resultDialog.isShowing()) {
				activity.resultDialog.dismiss();
			}
			// The player sound plays once per phone click, because the flag is cleared right
			// after.
			if (activity.phoneClicked) {
				activity.resultPlayer.setVolume(1, 1);
				activity.resultPlayer.start();
				activity.phoneClicked = false;
			}
			activity.soundPool.play(activity.soundIds.get(1), 1, 1, 0, 0, 1.2f);

			activity.fightLuckCount.setText(String
					.valueOf(activity.shakeInfo.getRemainderTimes()));
			// The result type is stored in resultType and passed on to the dialog.
			activity.resultType = activity.shakeInfo.getmType();
			activity.showResultDialog(activity.resultType,
					activity.shakeInfo.getmMoney());
			activity.loadLuckInfo();
			if (activity.timesLeft == 0) {
				activity.phoneIcon.setVisibility(View.INVISIBLE);
				activity.noTimesIcon.setVisibility(View.VISIBLE);
				activity.cantShakeText.setVisibility(View.GONE);
			} else {
				activity.phoneIcon.setVisibility(View.VISIBLE);
				activity.noTimesIcon.setVisibility(View.INVISIBLE);
				activity.cantShakeText.setVisibility(View.VISIBLE);
			}
			break;
		// Message 10 comes from the vibrate runnable. With no times left, the toast shows once,
		// because noTimesToastShown stays true afterwards.
		case 10:
			if (activity.timesLeft == 0) {
				if (!activity.noTimesToastShown) {
					Toast.makeText(activity.getApplicationContext(), "次数已经用完！！",
							Toast.LENGTH_SHORT).show();
					activity.noTimesToastShown = true;
				}
				return;
			}
			activity.loadPrizeInfo();
			break;
		default:
			break;
		}
	}
}
