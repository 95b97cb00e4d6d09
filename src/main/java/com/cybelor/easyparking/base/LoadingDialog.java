/*
 * Loading dialog centred on screen, using a custom theme and progress layout. A null message hides
 * the text view, and any other message is shown in it.
 */
package com.cybelor.easyparking.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cybelor.easyparking.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, String message) {
        this(context, R.style.custom_progress_dialog, message);
    }

    public LoadingDialog(Context context, int theme, String message) {
        super(context, theme);
        this.setContentView(R.layout.custom_progress_dialog);
        // Centring is set on the window's layout attributes.
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        TextView messageView = (TextView) this
                .findViewById(R.id.prograss_dlg_msg);
        if (messageView != null) {
            // Hidden with GONE, so a null message takes up no space.
            messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
            messageView.setText(message);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
