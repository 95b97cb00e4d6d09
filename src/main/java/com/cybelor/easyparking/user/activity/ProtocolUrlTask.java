/*
 * Stores the registration agreement URL from the guide reply in RegisterActivity.protocolUrl;
 * until then, tapping the agreement text opens nothing.
 */
package com.cybelor.easyparking.user.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.AppGuideInfo;

class ProtocolUrlTask extends RequestHandler<Void, Void, AppGuideInfo> {

    final RegisterActivity activity;

    ProtocolUrlTask(RegisterActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppGuideInfo info) {
        activity.protocolUrl = info.getmRegistUrl();
    }

    /**
     * No progress is shown for this background fetch.
     */
    @Override
    public void showProgress() {
    }
}
