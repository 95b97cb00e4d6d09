/*
 * Runs after the server accepts the verification code. It shows a success toast through the
 * activity's context field and then finishes the retrieve-password screen. Failures go to
 * RequestHandler's own handling, since only onSuccess is overridden.
 */
package com.cybelor.easyparking.setting.activity;

import android.widget.Toast;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;

/**
 * 找回密码界面，接收到结果校验码正确时的数据处理
 * 
 */
class RetrievePasswordSuccessTask extends RequestHandler<Void, Void, Void> {
    
    private final RetrievePasswordActivity activity;
    
    RetrievePasswordSuccessTask(RetrievePasswordActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }
    
    
    @Override
    public void onSuccess(Void result) {
        Toast.makeText(activity.context,
                R.string.forgot_verification_success, Toast.LENGTH_SHORT).show();
        activity.finish();
        
    }
}
