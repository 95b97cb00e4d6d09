/*
 * Reports every dismissal to the callback as 0, including those that follow a confirm press.
 * DialogHelper uses it from API 17 up.
 */
package com.cybelor.easyparking.base;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

    final DialogHelper.DialogCallback callback;

    DismissListener(DialogHelper.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.onResult(0);
    }
}
