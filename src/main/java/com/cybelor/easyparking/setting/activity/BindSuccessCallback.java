/*
 * Dialog callback that opens SettingActivity with clear-top and finishes the new-number screen,
 * whatever button index it is given.
 */
package com.cybelor.easyparking.setting.activity;

import android.content.Intent;

import com.cybelor.easyparking.base.DialogHelper;

/**  
 *
 * 绑定成功后的回调<br/>
 */
class BindSuccessCallback implements DialogHelper.DialogCallback {
    final BindNewPhoneTask task;

    BindSuccessCallback(BindNewPhoneTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int which) {
        Intent intent = new Intent(task.activity.getApplicationContext(), SettingActivity.class);
        // CLEAR_TOP closes the activities above an existing settings screen in the task, such as
        // the phone-change screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.activity.startActivity(intent);
        task.activity.finish();
    }

}
