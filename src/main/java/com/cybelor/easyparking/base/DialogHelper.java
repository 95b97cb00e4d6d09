/*
 * Shows a dialog with a custom layout for an activity: the given text plus a button set chosen by
 * a code, with results sent to a DialogCallback. With a callback, releasing back reports 0, and
 * the dialog closing also reports 0, through the dismiss listener on API 17+ or the cancel
 * listener below it. Confirm buttons report BUTTON_POSITIVE before closing, so one OK press
 * reaches the callback twice, positive first.
 */
package com.cybelor.easyparking.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cybelor.easyparking.R;

/**
 * 对话框帮助类
 */
public class DialogHelper {

    /**
     * action is DialogInterface.BUTTON_POSITIVE for a confirm press, or 0 for back or closing.
     */
    public static interface DialogCallback {
        void onResult(int action);
    }

    private static int visibleCount = 0;

    /**
     * 显示对话框，以Activity为Owner
     * 
     * @param owner
     *            所制定的owner activity
     * @param buttons
     *            按钮配置
     * @param title
     *            对话框标题
     * @param content
     *            对话框内容
     */
    @SuppressLint("NewApi")
    public static void showDialog(Activity owner, int buttons, String title,
            String content, DialogCallback callback) {
        // Nothing is shown for a null or finishing activity.
        if (owner == null || owner.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        if (callback != null) {
            builder.setOnKeyListener(new BackKeyListener(callback));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                builder.setOnDismissListener(new DismissListener(callback));
            } else {
                builder.setOnCancelListener(new CancelListener(callback));
            }
        }
        Dialog dlg = builder.create();
        // Outside touches do not close the dialog, but back still can, since it stays cancelable.
        dlg.setCanceledOnTouchOutside(false);
        // Shown first, then its window content is replaced by the custom layout that the views are
        // looked up in.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.custom_dialog);

        TextView txtMessage = (TextView) window
                .findViewById(R.id.custom_dlg_msg);
        Button btnCancel = (Button) window
                .findViewById(R.id.custom_dlg_btn_cancel);
        Button btnOk = (Button) window.findViewById(R.id.custom_dlg_btn_ok);
        txtMessage.setText(content);
        // 1 shows OK, which only closes; 2 shows OK, which confirms, and Cancel, which closes; 3
        // shows OK, which confirms. Any other code adds no click listeners, leaving the buttons as
        // the layout sets them.
        switch (buttons) {
        case 1:
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setOnClickListener(new DismissDialogListener(dlg));
            break;
        case 2:
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setOnClickListener(new ConfirmListener(callback, dlg));
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setOnClickListener(new CloseDialogListener(dlg));
            break;
        case 3:
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setOnClickListener(new ConfirmDismissListener(callback, dlg));
            break;
        default:
            break;
        }
    }
}
