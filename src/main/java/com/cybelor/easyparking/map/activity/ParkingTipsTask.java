package com.cybelor.easyparking.map.activity;

import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.ParkingTips;

class ParkingTipsTask extends RequestHandler<Void, Void, ParkingTips> {
    
    final MapViewFragment fragment;
    
    ParkingTipsTask(MapViewFragment fragment, BaseFragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
    }
    
    @Override
    public void onSuccess(ParkingTips tips) {
        fragment.showParkingTips(tips);
    }
}
