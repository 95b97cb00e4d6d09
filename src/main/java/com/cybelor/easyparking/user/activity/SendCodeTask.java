/*
 * Reply handler for the SMS code request; success needs no action here, because RegisterActivity
 * starts the countdown when it sends the request.
 */
package com.cybelor.easyparking.user.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;

class SendCodeTask extends RequestHandler<Void, Void, Void> {

    SendCodeTask(RegisterActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public void onSuccess(Void result) {
    }
}
