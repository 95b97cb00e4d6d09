/*
 * Callback for the SMS code request sent to a new number. onSuccess is empty, so on success the
 * screen shows only the countdown begun by the click.
 */
package com.cybelor.easyparking.setting.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;

/**  
 *
 * 获取验证码回调对象<br/>
 */
class SendNewPhoneCodeTask extends RequestHandler<Void, Void, Void> {
    final InputNewPhoneActivity activity;

    SendNewPhoneCodeTask(InputNewPhoneActivity activity, BaseActivity base) {
        super(base);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {

    }
}
