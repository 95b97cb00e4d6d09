/*
 * Callback for the change-password request. On success it shows a confirmation toast through the
 * activity's context field, then calls logoutAndRestart so the user must sign in again with the
 * new password.
 */
package com.cybelor.easyparking.setting.activity;

import android.widget.Toast;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;

/**  
 * 
 * 修改密码回调对象<br/>
 */
class ChangePasswordTask extends RequestHandler<Void, Void, Void> {
    final ChangePasswordActivity activity;

    ChangePasswordTask(ChangePasswordActivity activity, BaseActivity base) {
        super(base);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        // 显示成功更改密码
        Toast.makeText(activity.context, R.string.change_pwd_success, Toast.LENGTH_SHORT).show();
        // logout and relogin
        activity.logoutAndRestart();
    }

}
