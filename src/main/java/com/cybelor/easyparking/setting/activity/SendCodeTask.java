/*
 * Callback for the SMS code request on the change-bound-phone screen. onSuccess is empty, so the
 * countdown started by the click is that screen's only reaction to success.
 */
package com.cybelor.easyparking.setting.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;

/**  
 *
 * 获取验证码回调对象 <br/>
 */
class SendCodeTask extends RequestHandler<Void, Void, Void> {
    final ChangeBoundPhoneActivity activity;

    SendCodeTask(ChangeBoundPhoneActivity activity, BaseActivity base) {
        super(base);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {

    }
}
