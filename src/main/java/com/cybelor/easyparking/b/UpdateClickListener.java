/*
 * Handles the update prompt's confirm button: it starts an ApkDownloadTask for the version info's
 * bundle path, then closes the prompt. The showing flag stays set through the download and is
 * cleared only by ApkDownloadTask.finish.
 */
package com.cybelor.easyparking.b;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.cybelor.easyparking.bean.VersionInfo;

/**
 * 按钮的单击事件监听器
 */
final class UpdateClickListener implements View.OnClickListener {
    /**
     * 版本信息
     */
    final VersionInfo versionInfo;

    /**
     * 上下文
     */
    final Context context;
    /**
     * 对话框
     */
    final AlertDialog dialog;

    UpdateClickListener(Context context, VersionInfo versionInfo,
            AlertDialog dialog) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ApkDownloadTask task = new ApkDownloadTask();
        // The context must be set before execute, because onPreExecute reads it straight away.
        task.setContext(context);
        task.execute(versionInfo.getmBundlePath());
        dialog.cancel();
    }
}
