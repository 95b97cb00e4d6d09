package com.cybelor.easyparking.map.activity;

import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.RequestHandler;

class UnreadCountTask extends RequestHandler<Void, Void, Integer> {
    
    final MapViewFragment fragment;

    UnreadCountTask(MapViewFragment fragment, BaseFragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void onSuccess(Integer result) {
        fragment.updateBadge("" + result);
    }

    @Override
    public void onError(ApiException error) {

    }
}
