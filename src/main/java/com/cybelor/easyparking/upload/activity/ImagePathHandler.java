/*
 * Receives the chosen picture's path for the upload screen; UploadedActivity passes it to
 * ImageCropper as the target handler.
 */
package com.cybelor.easyparking.upload.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 获取显示图片路径
 * 
 */
class ImagePathHandler extends Handler {
    
    private final UploadedActivity activity;
    
    ImagePathHandler(UploadedActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        // The path comes from the message's "response" key. A non-null path becomes
        // trafficPhotoPath, which the confirm button requires, and is drawn into trafficImageView.
        // A missing key gives a long error toast, and the previous photo stays as it was.
        String path = data.getString("response");
        if (path != null) {
            activity.trafficPhotoPath = path;
            activity.trafficImageView.setImageDrawable(Drawable.createFromPath(path));
        } else {
            Toast.makeText(activity.context, "选择图片文件不正确", Toast.LENGTH_LONG).show();
        }
    }
}
