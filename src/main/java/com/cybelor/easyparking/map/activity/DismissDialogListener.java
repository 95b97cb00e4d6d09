package com.cybelor.easyparking.map.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    
    final MapViewFragment fragment;
    
    final AlertDialog dialog;
    
    DismissDialogListener(MapViewFragment main, AlertDialog dialog) {
        this.fragment = main;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
