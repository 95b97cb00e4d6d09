/*
 * Callback for marking a category read. It shows no progress and swallows errors; on success it
 * just asks MessageActivity's adapter to redraw its current rows.
 */
package com.cybelor.easyparking.message.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.RequestHandler;

class MessageNotifyTask extends RequestHandler<Void, Void, Void> {
    final MessageActivity activity;

    MessageNotifyTask(MessageActivity activity, BaseActivity context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public void showProgress() {
    }

    @Override
    public void onSuccess(Void data) {
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiException e) {
    }
}
