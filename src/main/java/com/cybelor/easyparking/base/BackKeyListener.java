/*
 * Reports the release of the back key to a DialogHelper callback as action 0. Key-down events and
 * auto-repeats are ignored, so one press gives one report. It returns false so the dialog still
 * handles back in its own way.
 */
package com.cybelor.easyparking.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

    final DialogHelper.DialogCallback callback;

    BackKeyListener(DialogHelper.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && event.getRepeatCount() == 0) {
            callback.onResult(0);
        }
        return false;
    }
}
