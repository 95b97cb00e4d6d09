/*
 * Handles the result of a violation-info request made from StatusRecordAdapter. On success it
 * opens ImagePagerActivity showing the single returned image, and on error it defers to the base
 * RequestHandler.
 */
package com.cybelor.easyparking.park.adapter;

import android.content.Intent;

import com.cybelor.easyparking.activity.ImagePagerActivity;
import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.TrafficViolationInfo;

class StatusImageTask extends RequestHandler<Void, Void, TrafficViolationInfo> {
    final StatusRecordAdapter adapter;

    StatusImageTask(StatusRecordAdapter adapter, BaseFragmentActivity activity) {
        super(activity);
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(TrafficViolationInfo info) {
        // A one-element array, so image_index 0 points at the only image.
        String[] imageUrls = { info.getImgUrl() };
        // Uses the adapter's context, which the adapter's requests require to be a
        // BaseFragmentActivity.
        Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", 0);
        adapter.context.startActivity(intent);
    }

    @Override
    public void handleError(ApiException error) {
        super.handleError(error);
    }
}
