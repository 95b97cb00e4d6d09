/*
 * Loads the upload rules text and keeps a copy in CommonPrefs under "upload_rule".
 */
package com.cybelor.easyparking.upload.activity;

import android.text.TextUtils;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.RequestHandler;

class UploadRuleTask extends RequestHandler<Void, Void, String> {
    
    private final UploadedActivity activity;
    
    UploadRuleTask(UploadedActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }
    
    
    @Override
    public void onSuccess(String result) {
        // Each successful load shows the text and overwrites the cached copy, so the fallback
        // below always holds the latest text received.
        activity.rulesText.setText(result);
        activity.cache.putString("upload_rule", result);
    }
    
    
    @Override
    public void onError(ApiException e) {
        // On failure the last cached text is shown if there is any. With no cache, the view keeps
        // whatever it had. RequestHandler's normal error handling still runs afterwards.
        String ruleText = activity.cache.getString("upload_rule");
        if (!TextUtils.isEmpty(ruleText)) {
            activity.rulesText.setText(ruleText);
        }
        super.onError(e);
    }
}
