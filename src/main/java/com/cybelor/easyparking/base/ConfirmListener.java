/*
 * Used for the OK button in DialogHelper's two-button mode. It reports BUTTON_POSITIVE if a
 * callback was given and then cancels, which then reports 0 through the close listener.
 */
package com.cybelor.easyparking.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class ConfirmListener implements View.OnClickListener {

    final DialogHelper.DialogCallback callback;

    final Dialog dialog;

    ConfirmListener(DialogHelper.DialogCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onResult(DialogInterface.BUTTON_POSITIVE);
        }
        dialog.cancel();
    }
}
