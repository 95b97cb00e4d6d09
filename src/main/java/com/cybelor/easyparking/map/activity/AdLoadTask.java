package com.cybelor.easyparking.map.activity;

import android.view.View;

import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.storage.AdvertisingPrefs;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.AdvInfo;
import com.cybelor.easyparking.util.CommonUtil;

import java.util.List;

class AdLoadTask extends RequestHandler<Void, Void, List<AdvInfo>> {
    
    final MapViewFragment fragment;
    
    AdLoadTask(MapViewFragment fragment, BaseFragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void onSuccess(List<AdvInfo> adList) {
        if ((adList != null) && (adList.size() > 0)) {
            if (null != fragment.adIcon) {
                fragment.adIcon.setVisibility(View.VISIBLE);
            }
            fragment.showAdDialog(adList);
            AdvertisingPrefs.saveCache(CommonUtil
                    .getCurrentDate());
        } else {
            if (null != fragment.adIcon) {
                fragment.adIcon.setVisibility(View.GONE);
            }           
        }
    }

    @Override
    public void onError(ApiException error) {
        if (null != fragment.adIcon) {
            fragment.adIcon.setVisibility(View.GONE);
        }
    }
}
