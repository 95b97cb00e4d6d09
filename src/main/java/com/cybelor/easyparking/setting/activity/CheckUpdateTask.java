/*
 * Handles the settings screen's version-check result. The VersionInfo goes to
 * UpdateDialogHelper.showUpdateDialog. When that returns false, a short "no update" toast appears
 * instead. Progress and errors are left to RequestHandler, because neither is overridden here.
 */
package com.cybelor.easyparking.setting.activity;

import android.widget.Toast;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.VersionInfo;
import com.cybelor.easyparking.b.UpdateDialogHelper;

/**
 * 检查更新任务类
 * 
 */
class CheckUpdateTask extends RequestHandler<Void, Void, VersionInfo> {
    
    private final SettingActivity activity;
    
    CheckUpdateTask(SettingActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }
    
    
    @Override
    public void onSuccess(VersionInfo info) {
        if (!UpdateDialogHelper.showUpdateDialog(activity, info)) {
            Toast.makeText(activity, activity.getString(R.string.main_no_update), Toast.LENGTH_SHORT).show();
        }
        
    }
}
