/*
 * Request callback for checking the SMS verification code; its success handler does nothing, so a
 * correct code changes nothing on screen.
 */
package com.cybelor.easyparking.setting.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;

/**
 * 找回密码界面，查验短信校验码任务类
 * 
 */
class RetrievePasswordCheckTask extends RequestHandler<Void, Void, Void> {
    
    RetrievePasswordCheckTask(RetrievePasswordActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
    }
    
    @Override
    public void onSuccess(Void result) {
    
    }
}
