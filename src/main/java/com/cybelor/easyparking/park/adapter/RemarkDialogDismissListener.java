/*
 * Closes the remark dialog that UploadRecordAdapter.RemarkClickListener builds, when the dialog's
 * cancel image is clicked.
 */
package com.cybelor.easyparking.park.adapter;

import android.app.AlertDialog;
import android.view.View;

class RemarkDialogDismissListener implements View.OnClickListener {
    final UploadRecordAdapter.RemarkClickListener remarkListener;
    /**
     * The dialog this click dismisses; each opened dialog gets its own listener.
     */
    final AlertDialog dialog;
    RemarkDialogDismissListener(UploadRecordAdapter.RemarkClickListener remarkClickListener, AlertDialog alertDialog) {
        this.remarkListener = remarkClickListener;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
