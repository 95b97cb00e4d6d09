/*
 * Request callback that stays silent. Its empty onSuccess, showProgress and onError mean the
 * request runs with no progress indicator, no error message and no reaction to the result.
 */
package com.cybelor.easyparking.setting.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.RequestHandler;

/**
 * 设置界面中不处理结果、不显示进度和错误的任务
 * 
 */
class SettingNoopTask extends RequestHandler<Void, Void, Void> {
    
    SettingNoopTask(SettingActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
    }
    
    
    @Override
    public void onSuccess(Void result) {
        
    }
    
    
    @Override
    public void showProgress() {
        // Do nothing
    }
    
    
    @Override
    public void onError(ApiException e) {
    }
    
}
