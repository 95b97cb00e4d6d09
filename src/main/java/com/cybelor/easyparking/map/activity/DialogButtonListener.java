package com.cybelor.easyparking.map.activity;

import com.cybelor.easyparking.base.DialogHelper;

class DialogButtonListener implements DialogHelper.DialogCallback {
    
    final MapViewFragment fragment;
    
    DialogButtonListener(MapViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode) {

    }
}
