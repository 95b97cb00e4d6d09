/*
 * Runnable that drives the verification-code button countdown on RetrievePasswordActivity, through
 * the activity's own handler and countdown field.
 */
package com.cybelor.easyparking.setting.activity;

import com.cybelor.easyparking.R;

/**
 * 倒计时任务类
 * 
 */
class CountdownTask implements Runnable {
    
    private final RetrievePasswordActivity activity;
    
    CountdownTask(RetrievePasswordActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void run() {
        activity.countdown--;
        // The next tick is queued before the zero check, so the repost exists even on the final
        // run and has to be removed below.
        activity.handler.postDelayed(this, 1000);
        activity.getCodeButton.setText(activity.countdown + "秒后重新验证");
        // At zero the queued repost is removed, the button gets back its send label and is enabled
        // again, and the count resets to 90. From 90 the button first reads 89 and stops after 90
        // runs, about 90 seconds.
        if (activity.countdown <= 0) {
            activity.getCodeButton.setText(R.string.register_send_check_code);
            activity.handler.removeCallbacks(this);
            activity.getCodeButton.setEnabled(true);
            activity.countdown = 90;
            
        }
    }
    
}
