/*
 * Copies the guide URLs from the server reply into HelpActivity's fields; until this succeeds they
 * stay null, and HelpActivity.onItemClick opens nothing.
 */
package com.cybelor.easyparking.user.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.AppGuideInfo;

class GuideUrlTask extends RequestHandler<Void, Void, AppGuideInfo> {

    final HelpActivity activity;

    GuideUrlTask(HelpActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppGuideInfo info) {
        activity.useRuleUrl = info.getmDescUrl();
        activity.subsidyUrl = info.getmSubsidyUrl();
        activity.bindingUrl = info.getmTakeMoneyUrl();
        activity.qaUrl = info.getmQAUrl();
    }
}
