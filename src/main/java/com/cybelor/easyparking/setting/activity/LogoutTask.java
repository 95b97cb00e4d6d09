/*
 * Callback for a logout request sent without waiting for its outcome. onSuccess and onError do
 * nothing, and showProgress is overridden empty, so no progress indicator appears while the
 * request runs.
 */
package com.cybelor.easyparking.setting.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.error.ApiException;

/**  
 *
 * 退出登录的回调对象，不处理结果和错误，也不显示进度<br/>
 */
class LogoutTask extends RequestHandler<Void, Void, Void> {
    final ChangePasswordActivity activity;

    LogoutTask(ChangePasswordActivity activity, BaseActivity base) {
        super(base);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {

    }

    @Override
    public void onError(ApiException exception) {
    }
    @Override
    public void showProgress(){
    	
    }
}
