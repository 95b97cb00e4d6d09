/*
 * Handles a successful change-phone request. It writes the new number into the session user, saves
 * that user to preferences, then shows a success dialog whose BindSuccessCallback returns to the
 * settings screen. The activity and phone fields are package-visible because the callback reaches
 * the activity through this task.
 */
package com.cybelor.easyparking.setting.activity;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.DialogHelper;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.storage.UserInfoPrefs;

/**  
 * 
 * 绑定新手机的回调事件<br/>
 */
class BindNewPhoneTask extends RequestHandler<Void, Void, Void> {
    // 输入电话号码
    final String phone;
    // 绑定新手机界面
    final InputNewPhoneActivity activity;

    BindNewPhoneTask(InputNewPhoneActivity activity, BaseActivity base, String phone) {
        super(base);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Void result) {
        // 设置本地电话号码
        activity.getAppSession().getUser().setPhone(phone);
        // The save comes after setPhone so the stored copy matches the session user, which now has
        // the new number.
        UserInfoPrefs.saveUserInfo(activity.getAppSession().getUser());
        // 显示绑定手机成功对话框
        DialogHelper.showDialog(activity, 3, "",
                activity.getString(R.string.bind_new_phone_success),
                new BindSuccessCallback(this));
    }

}
