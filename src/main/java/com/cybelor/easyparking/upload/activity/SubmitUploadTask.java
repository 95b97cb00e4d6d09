/*
 * Last step of the upload flow: once the server accepts the violation submission the upload screen
 * closes; only success closes it here.
 */
package com.cybelor.easyparking.upload.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;

/**
 * 上传违章信息
 * 
 */
class SubmitUploadTask extends RequestHandler<Void, Void, Void> {
    
    private final UploadedActivity activity;
    
    SubmitUploadTask(UploadedActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }
    
    
    @Override
    public void onSuccess(Void result) {
        activity.finish();
        
    }
    
}
