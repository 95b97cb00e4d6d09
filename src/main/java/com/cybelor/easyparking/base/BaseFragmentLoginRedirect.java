/*
 * Callback for BaseFragmentActivity's expired-login dialog. It opens the login activity on
 * BUTTON_POSITIVE and ignores the 0 that back or dismissal reports.
 */
package com.cybelor.easyparking.base;

import android.content.DialogInterface;
import android.content.Intent;

import com.cybelor.easyparking.user.activity.loginActivity;

class BaseFragmentLoginRedirect implements DialogHelper.DialogCallback {

    final BaseFragmentActivity activity;

    BaseFragmentLoginRedirect(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int action) {
        if (DialogInterface.BUTTON_POSITIVE == action) {
            Intent intent = new Intent(activity.getApplicationContext(),
                    loginActivity.class);
            // Started from the activity, so no new-task flag is needed although the intent uses
            // the application context.
            activity.startActivity(intent);
        }
    }
}
