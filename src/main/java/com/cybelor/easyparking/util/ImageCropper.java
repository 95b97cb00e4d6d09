/*
 * Decodes the image twice: first only its size, then at a power-of-two sample size chosen from
 * that size, and finally scales it exactly to fit MAX_SIZE. crop starts a new thread for each call
 * and runs cropToFile on it. The message is sent whether or not the crop worked, so the receiver
 * decides success by checking for "response". The output name comes from the caller, so an
 * existing file with that name is overwritten.
 */
package com.cybelor.easyparking.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cybelor.easyparking.base.AppStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片裁剪：在后台把所选图片缩到长边不超过 MAX_SIZE 像素，存为 JPEG 到图片目录，
 * 再向 handler 发送 what 为给定代码的消息，Bundle 的 "response" 中为裁剪后文件的路径（失败时没有）。
 */
public class ImageCropper {

    /**
     * Limit for the longer side in pixels; both the sample-size loop and the final scale use it.
     */
    static final int MAX_SIZE = 800;

    private final Activity activity;

    public ImageCropper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sends exactly one message for each call, even on failure, in which case the bundle is empty.
     * The Handler's Looper decides which thread gets the message.
     */
    public void crop(final Handler handler, final int what, final Uri uri, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage(what);
                Bundle data = new Bundle();
                String path = cropToFile(uri, fileName);
                if (path != null) {
                    data.putString("response", path);
                }
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs synchronously and returns the absolute path of the JPEG, or null. Any exception, such
     * as an unreadable URI, an I/O failure or a bad stream, is logged and turned into null.
     */
    String cropToFile(Uri uri, String fileName) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The bounds pass reads only the width and height without allocating pixels. The
            // stream is opened again below because this decode has consumed it.
            bounds.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            int sample = 1;
            // The sample size doubles while halving once more still leaves the long side at 800 or
            // more. For 4000 px: 4000/2=2000 gives 2, 4000/4=1000 gives 4, 4000/8=500 stops, so
            // the sample is 4. A 1500 px image keeps sample 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIZE) {
                sample *= 2;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            if (bitmap == null) {
                return null;
            }
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longSide > MAX_SIZE) {
                // Multiplying before dividing keeps the aspect ratio with a single rounding. A
                // 1000x750 decode becomes 1000*800/1000=800 by 750*800/1000=600.
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIZE / longSide,
                        bitmap.getHeight() * MAX_SIZE / longSide, true);
            }
            File dir = new File(AppStorage.IMAGES_DIR);
            // The result of mkdirs is not checked. If the folder is missing, FileOutputStream
            // throws and the method returns null.
            dir.mkdirs();
            File out = new File(dir, fileName);
            FileOutputStream fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.close();
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.e("ImageCropper", "crop failed: " + uri, e);
            return null;
        }
    }
}
