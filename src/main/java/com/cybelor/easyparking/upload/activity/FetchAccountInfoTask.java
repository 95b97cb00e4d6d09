/*
 * Account-balance request for the upload screen. On success it hands the ParkingAccountInfo to
 * UploadedActivity.showMoney, which formats the balance. Progress and errors use RequestHandler's
 * defaults.
 */
package com.cybelor.easyparking.upload.activity;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.ParkingAccountInfo;

/**
 * 查询违章代约功能账户信息
 * 
 */
class FetchAccountInfoTask extends RequestHandler<Void, Void, ParkingAccountInfo> {
    
    private final UploadedActivity activity;
    
    
    FetchAccountInfoTask(UploadedActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }
    
    
    @Override
    public void onSuccess(ParkingAccountInfo info) {
        activity.showMoney(info);
    }
}
