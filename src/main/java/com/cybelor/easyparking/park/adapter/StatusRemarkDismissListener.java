/*
 * Closes the remark dialog built by StatusRecordAdapter.RemarkClickListener when its cancel image
 * is clicked.
 */
package com.cybelor.easyparking.park.adapter;

import android.app.AlertDialog;
import android.view.View;

class StatusRemarkDismissListener implements View.OnClickListener {
    final StatusRecordAdapter.RemarkClickListener remarkListener;
    /**
     * Each opened dialog gets its own listener holding that dialog.
     */
    final AlertDialog dialog;
    StatusRemarkDismissListener(StatusRecordAdapter.RemarkClickListener remarkClickListener, AlertDialog alertDialog) {
        this.remarkListener = remarkClickListener;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
