package com.cybelor.easyparking.upload.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;

class FetchAgreementTask extends RequestHandler<Void, Void, String> {
    
    private final UploadedActivity activity;
    
    FetchAgreementTask(UploadedActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }
    
    
    /**
     * Stores the agreement text on the activity; nothing on screen changes here.
     */
    @Override
    public void onSuccess(String result) {
        activity.agreementText = result;
    }
    
}
