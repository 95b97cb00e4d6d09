/*
 * Middle step of the upload flow: server-provided share text goes to shareUploadResult, which
 * opens the share menu before anything is submitted.
 */
package com.cybelor.easyparking.upload.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;

class ShareTextTask extends RequestHandler<Void, Void, String> {
    
    private final UploadedActivity activity;
    
    ShareTextTask(UploadedActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }
    
    
    @Override
    public void onSuccess(String result) {
        activity.shareUploadResult(result);
    }
}
