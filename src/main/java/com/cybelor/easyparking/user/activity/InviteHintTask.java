/*
 * Puts the text returned for RegisterActivity.loadInviteHint into the invite code field as its
 * hint; a null reply leaves the hint unchanged.
 */
package com.cybelor.easyparking.user.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.RequestHandler;

class InviteHintTask extends RequestHandler<Void, Void, String> {

    final RegisterActivity activity;

    InviteHintTask(RegisterActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    /**
     * Empty progress and error callbacks keep this background request silent; on failure the
     * layout's own hint stays.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void handleError(ApiException exception) {
    }

    @Override
    public void onSuccess(String text) {
        if (text != null) {
            activity.inviteCodeEdit.setHint(text);
        }
    }
}
