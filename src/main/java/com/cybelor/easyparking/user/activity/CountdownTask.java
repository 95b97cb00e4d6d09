/*
 * Ticks the send-code button's countdown once a second on the activity's handler until it reaches
 * zero, then restores the button and resets the counter to 90.
 */
package com.cybelor.easyparking.user.activity;

import com.cybelor.easyparking.R;

class CountdownTask implements Runnable {

    final RegisterActivity activity;

    CountdownTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown --;
        // The next tick is posted before the zero check, so the removeCallbacks call below is what
        // cancels it.
        activity.handler.postDelayed(this, 1000);
        activity.sendCodeButton.setText(activity.countdown + "秒");
        if (activity.countdown <= 0) {
            activity.sendCodeButton.setText(R.string.register_send_check_code);
            activity.handler.removeCallbacks(this);
            activity.sendCodeButton.setEnabled(true);
            activity.countdown = 90;
        }
    }
}
