/*
 * Shows the version-update prompt and reads the app's version code. The static dialogShowing flag,
 * guarded by lock, keeps a second prompt from opening. showUpdateDialog sets the flag. It is
 * cleared either by CancelDialogListener when the user declines, or by resetDialogFlag from
 * ApkDownloadTask once a confirmed download ends. A prompt therefore stays blocked for the whole
 * download as well as while it is on screen.
 */
package com.cybelor.easyparking.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.bean.VersionInfo;

/**
 * 对话框帮助类
 */
public class UpdateDialogHelper {
    /**
     * 对话框是否处于显示状态<br>
     * false:未显示<br>
     * true:已显示
     */
    static boolean dialogShowing = false;
    /**
     * dialogShowing的同步锁
     */
    static Object lock = new Object();

    /**
     * 版本更新信息对话框
     * 
     * @param context
     *            上下文
     * @param data
     *            版本数据
     * @return boolean
     */
    public static boolean showUpdateDialog(Context context, VersionInfo data) {
        boolean bResult = false;
        // Returns false and shows nothing when a prompt is already active or the version info says
        // no update is needed.
        if (!dialogShowing) {
            if (data.ismIsUpdate()) {
                synchronized (lock) {
                    dialogShowing = true;
                }

                bResult = true;
                AlertDialog dlg = new AlertDialog.Builder(context).create();
                dlg.setCanceledOnTouchOutside(false);
                // Since neither back nor an outside touch can close it, only the two buttons end
                // the prompt, and both of them clear or hand off the flag.
                dlg.setCancelable(false);
                // The dialog is shown first; then its window content is replaced by the custom
                // layout, and the buttons and text are looked up through that window.
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.custom_dialog_updateversion);
                TextView txtMessage = (TextView) window
                        .findViewById(R.id.custom_dlg_msg);

                txtMessage.setText(data.getmContent());
                // Lets long update notes scroll inside the text view.
                txtMessage.setMovementMethod(new ScrollingMovementMethod());
                Button btnCancel = (Button) window
                        .findViewById(R.id.custom_dlg_btn_cancel);
                Button btnOk = (Button) window
                        .findViewById(R.id.custom_dlg_btn_ok);

                btnCancel.setOnClickListener(new CancelDialogListener(dlg));
                btnOk.setOnClickListener(new UpdateClickListener(context, data,
                        dlg));

            }
        }
        return bResult;
    }

    /**
     * 获取Version code
     * 
     * @param context
     *            上下文
     * @return Version code
     */
    public static int getVersionCode(Context context) {
        // Falls back to 1 when the package lookup fails.
        int versionCode = 1;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("TC_UpdateVersion", e.getMessage());
        }
        return versionCode;
    }

    /**
     * Called by ApkDownloadTask.finish when a download ends, whether it succeeded or failed.
     */
    public static void resetDialogFlag() {
        synchronized (lock) {
            dialogShowing = false;
        }
    }
}
