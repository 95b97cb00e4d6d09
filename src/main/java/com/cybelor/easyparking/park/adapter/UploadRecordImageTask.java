/*
 * Handles the result of UploadRecordAdapter's violation-info request: on success it opens
 * ImagePagerActivity with the one returned image URL at index 0, and errors go straight to the
 * base handler.
 */
package com.cybelor.easyparking.park.adapter;

import android.content.Intent;

import com.cybelor.easyparking.activity.ImagePagerActivity;
import com.cybelor.easyparking.base.BaseFragmentActivity;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.TrafficViolationInfo;

class UploadRecordImageTask extends RequestHandler<Void, Void, TrafficViolationInfo>{
    /**
     * Gives access to the context that the new activity is started from.
     */
    final UploadRecordAdapter adapter;
    UploadRecordImageTask(UploadRecordAdapter adapter,BaseFragmentActivity activity) {
        super(activity);
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(TrafficViolationInfo info) {
        // A single-element array holding the returned URL, which image_index 0 selects.
        String[] imageUrls = {info.getImgUrl()};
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
