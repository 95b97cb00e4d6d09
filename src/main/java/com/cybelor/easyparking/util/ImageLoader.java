/*
 * Both Fragment overloads pass the fragment's Activity to the Context version, and loadImage is
 * simply another name for that version. A placeholder of 0 means no placeholder at any stage. An
 * empty URL never reaches the library.
 */
package com.cybelor.easyparking.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 网络图片显示工具：经 Universal Image Loader（EasyParkApplication 中初始化）加载并缓存，加载中、失败或地址为空时显示占位图。
 */
public class ImageLoader {

    /**
     * A new options object is built for each call. Memory and disk caching are always on, and
     * placeholders are added only when the resource id is non-zero.
     */
    private static DisplayImageOptions options(int placeholderRes) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true);
        if (placeholderRes != 0) {
            builder.showImageOnLoading(placeholderRes).showImageForEmptyUri(placeholderRes)
                    .showImageOnFail(placeholderRes);
        }
        return builder.build();
    }

    public static void display(Context context, String url, int placeholderRes, ImageView view) {
        // A null or empty URL sets the placeholder directly. With placeholder 0 the view keeps
        // whatever it showed before.
        if (TextUtils.isEmpty(url)) {
            if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            }
            return;
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(url, view, options(placeholderRes));
    }

    public static void display(Fragment fragment, String url, int placeholderRes, ImageView view) {
        // getActivity is null once the fragment is detached, and the request is then dropped
        // without error.
        if (fragment.getActivity() != null) {
            display(fragment.getActivity(), url, placeholderRes, view);
        }
    }

    public static void display(Fragment fragment, String url, ImageView view) {
        display(fragment, url, 0, view);
    }

    public static void loadImage(Context context, String url, int placeholderRes, ImageView view) {
        display(context, url, placeholderRes, view);
    }
}
