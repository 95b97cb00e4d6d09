/*
 * Universal Image Loader callback that switches TicketImgActivity between its image view and its
 * error view. A failed load hides the image and shows the error view; a finished load does the
 * reverse.
 */
package com.cybelor.easyparking.park.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 电子票图片加载结果：成功显示图片，失败显示出错图
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    final TicketImgActivity activity;

    ImageLoadListener(TicketImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.imageView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Hiding the error view here clears an error left by an earlier failed load or by
        // TicketLoadCallback.onError.
        activity.errorView.setVisibility(View.GONE);
        activity.imageView.setVisibility(View.VISIBLE);
    }
}
