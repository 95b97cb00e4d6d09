/*
 * Ticks the change-bound-phone send-code countdown once a second. Each run lowers the activity's
 * countdown, reposts itself on its handler and shows the remaining seconds on the button. At 0 it
 * removes the repost just made, restores the button text, re-enables the button and sets countdown
 * back to 90.
 */
package com.cybelor.easyparking.setting.activity;

import com.cybelor.easyparking.R;

/**  
 *
 * 发送验证码倒计时<br/>
 */
class SendCodeCountdown implements Runnable {
    final ChangeBoundPhoneActivity activity;

    SendCodeCountdown(ChangeBoundPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        activity.handler.postDelayed(this, 1000);
        activity.sendCodeButton.setText(activity.countdown + "\u79d2\u540e\u91cd\u65b0\u9a8c\u8bc1");
        // 如果倒计时结束，获取验证码按钮设置为可用
        if (activity.countdown <= 0) {
            activity.sendCodeButton.setText(R.string.register_send_check_code);
            activity.handler.removeCallbacks(this);
            activity.sendCodeButton.setEnabled(true);
            activity.countdown = 90;
        }
    }
}
