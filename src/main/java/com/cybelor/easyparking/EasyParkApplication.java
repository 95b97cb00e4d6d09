/*
 * Application-wide setup: onCreate prepares storage and advertising preferences, then configures
 * the shared image loader with a pool of three threads. getAppState builds one Session on its
 * first call and returns that same instance on every later call.
 */
package com.cybelor.easyparking;

import android.app.Application;

import com.cybelor.easyparking.base.AppStorage;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.base.storage.AdvertisingPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用程序：持有全局会话，启动时读取服务器配置、建立缓存目录并初始化图片加载器。
 */
public class EasyParkApplication extends Application {

    private Session appState;

    @Override
    public void onCreate() {
        super.onCreate();
        AppStorage.initStorage(this);
        AdvertisingPrefs.init(this);
        // The loader is configured only if it has not been configured yet in this process.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(
                    new ImageLoaderConfiguration.Builder(this).threadPoolSize(3).build());
        }
    }

    /**
     * @return 全局唯一的会话（当前用户与请求头）。
     */
    public synchronized Session getAppState() {
        // The method is synchronized, so concurrent first callers cannot each build a separate
        // session.
        if (appState == null) {
            appState = new Session(this);
        }
        return appState;
    }
}
