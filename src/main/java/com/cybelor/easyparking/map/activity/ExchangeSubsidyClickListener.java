package com.cybelor.easyparking.map.activity;

import android.app.AlertDialog;
import android.view.View;

import com.cybelor.easyparking.util.CommonUtil;

class ExchangeSubsidyClickListener implements View.OnClickListener {
    
    final MapViewFragment fragment;
    
    final AlertDialog dialog;
    
    ExchangeSubsidyClickListener(MapViewFragment fragment, AlertDialog alertDialog) {
        this.fragment = fragment;
        this.dialog = alertDialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.cancel();
        CommonUtil.launchInstalledApp(fragment.activity,
                "com.cybelor.auto11", "ExchangeSubsidyActivity");
    }
}
