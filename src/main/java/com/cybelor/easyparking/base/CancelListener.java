/*
 * Reports dialog cancellation to the callback as action 0. DialogHelper uses it in place of
 * DismissListener below API 17.
 */
package com.cybelor.easyparking.base;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

    final DialogHelper.DialogCallback callback;

    CancelListener(DialogHelper.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.onResult(0);
    }
}
