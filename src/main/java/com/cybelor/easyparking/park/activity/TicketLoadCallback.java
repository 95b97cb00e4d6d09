/*
 * Handles the ticket-details request for TicketImgActivity. On success it dismisses the loading
 * dialog and loads the ticket image with the activity's display options and loadListener, which
 * then switches image and error views. On error it dismisses the dialog, shows the error view and
 * then runs RequestHandler's own error handling.
 */
package com.cybelor.easyparking.park.activity;

import android.view.View;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.TrafficViolationInfo;

/**
 * 电子票详情返回后加载其图片
 */
class TicketLoadCallback extends RequestHandler<Void, Void, TrafficViolationInfo> {
    final TicketImgActivity activity;

    /**
     * The BaseActivity goes to RequestHandler's constructor; the dialog, views and image loader
     * come from the TicketImgActivity.
     */
    TicketLoadCallback(TicketImgActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(TrafficViolationInfo info) {
        activity.loadingDialog.dismiss();
        activity.imageLoader.displayImage(info.getImgUrl(), activity.imageView,
                activity.displayOptions, activity.loadListener);
    }

    @Override
    public void onError(ApiException error) {
        activity.loadingDialog.dismiss();
        activity.errorView.setVisibility(View.VISIBLE);
        // The base handling runs after the error view is already visible.
        super.onError(error);
    }
}
