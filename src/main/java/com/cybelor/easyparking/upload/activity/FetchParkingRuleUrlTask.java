package com.cybelor.easyparking.upload.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;

/**
 * Result handler for the parking rule URL; until it succeeds, parkingRuleUrl keeps whatever value
 * it had before.
 */
class FetchParkingRuleUrlTask extends RequestHandler<Void, Void, String> {
    
    private final UploadedActivity activity;
    
    FetchParkingRuleUrlTask(UploadedActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }
    
    
    /**
     * Stores the parking rule page URL on the activity; nothing on screen changes here.
     */
    @Override
    public void onSuccess(String result) {
        activity.parkingRuleUrl = result;
    }
    
}
