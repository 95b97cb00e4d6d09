/*
 * Dialog callback for clearing the cache on the settings screen. On the positive button it does
 * three things in order: it clears the saved login usernames, deletes the files under
 * AppStorage.APP_DIR and sets the cache-size label. The label is set straight to "0KB" rather than
 * measured again after the delete. A toast then confirms. The listener only acts on the activity
 * it was built with, through that activity's cacheSizeText field.
 */
package com.cybelor.easyparking.setting.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.AppStorage;
import com.cybelor.easyparking.base.DialogHelper;
import com.cybelor.easyparking.base.storage.UserInfoPrefs;
import com.cybelor.easyparking.base.storage.UsernamePrefs;
import com.cybelor.easyparking.util.CommonUtil;

/**
 * 清除缓存对话框逻辑监听类
 * 
 */
class ClearCacheListener implements DialogHelper.DialogCallback {
    
    private final SettingActivity activity;
    
    ClearCacheListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    
    /**
     * Only the confirm button (the positive dialog button) clears anything; any other button
     * leaves data untouched.
     */
    @Override
    public void onResult(int which) {
        // -1 表示点击了确认按钮
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // 初始化用户信息
            UsernamePrefs.init(activity.getApplicationContext());
            // Both preference stores are set up with the application context before the clear call
            // below, so the clear works even if nothing earlier on this screen initialized them.
            UserInfoPrefs.init(activity.getApplicationContext());
            // 清除登录保存用户信息
            UsernamePrefs.clearSavedUsers();
            
            // 删除应用缓存目录下所有文件
            CommonUtil.deleteFile(AppStorage.APP_DIR, true);
            
            // 缓存大小显示0KB
            activity.cacheSizeText.setText("0KB");
            
            // 清除缓存完毕，给提示
            Toast.makeText(activity,
                    activity.getString(R.string.clean_cache_down), Toast.LENGTH_SHORT)
                    .show();
            
            
        }
    }
    
}
