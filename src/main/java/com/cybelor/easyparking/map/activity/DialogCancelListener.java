/*
 * Click listener that dismisses the AlertDialog it was built with by cancelling it, so any cancel
 * listener set on that dialog also runs.
 */
package com.cybelor.easyparking.map.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final MapViewFragment fragment;
    final AlertDialog dialog;

    DialogCancelListener(MapViewFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
