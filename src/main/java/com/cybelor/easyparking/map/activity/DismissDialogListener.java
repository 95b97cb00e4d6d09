package com.cybelor.easyparking.map.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    
    final MapViewFragment fragment;
    
    final AlertDialog dialog;
    
    DismissDialogListener(MapViewFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
