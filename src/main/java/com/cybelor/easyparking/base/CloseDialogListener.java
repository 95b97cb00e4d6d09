/*
 * Closes the dialog without reporting BUTTON_POSITIVE. DialogHelper uses it for the cancel button
 * in mode 2, where closing still reaches a callback as 0.
 */
package com.cybelor.easyparking.base;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {

    final Dialog dialog;

    CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
