/*
 * Counts down once a second for the new-number send-code button. Each run lowers the activity's
 * countdown, reposts itself on the handler and shows the remaining seconds with a fixed suffix. At
 * 0 it cancels the repost just made, restores the button text, re-enables the button and resets
 * countdown to 90.
 */
package com.cybelor.easyparking.setting.activity;

import com.cybelor.easyparking.R;

/**  
 * 获取验证码倒计时<br/>
 */
class NewPhoneCountdown implements Runnable {
    final InputNewPhoneActivity activity;

    NewPhoneCountdown(InputNewPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        activity.handler.postDelayed(this, 1000);
        activity.sendCodeButton.setText(activity.countdown + "\u79d2\u540e\u91cd\u65b0\u9a8c\u8bc1");
        // 如果倒计时结束，设置获取验证码按钮可点击
        if (activity.countdown <= 0) {
            activity.sendCodeButton.setText(R.string.register_send_check_code);
            activity.handler.removeCallbacks(this);
            activity.sendCodeButton.setEnabled(true);
            activity.countdown = 90;
        }
    }
}
