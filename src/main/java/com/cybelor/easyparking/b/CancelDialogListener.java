/*
 * Handles the update prompt's cancel button: it clears UpdateDialogHelper's showing flag under the
 * shared lock so a later prompt can open, then closes the dialog.
 */
package com.cybelor.easyparking.b;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消按钮的单击事件监听器
 */
final class CancelDialogListener implements View.OnClickListener {

    /**
     * 对话框
     */
    final AlertDialog dialog;

    CancelDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        synchronized (UpdateDialogHelper.lock) {
            UpdateDialogHelper.dialogShowing = false;
        }
        dialog.cancel();
        
    }
}
