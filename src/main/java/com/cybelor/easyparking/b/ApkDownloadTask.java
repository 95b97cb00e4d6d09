/*
 * Downloads an APK from a URL on a background thread while a non-cancelable horizontal dialog
 * shows percent progress, then opens the system package installer on the saved file. setContext
 * must be called before execute, because onPreExecute builds the dialog from the context and
 * download starts the installer with it. The AsyncTask callbacks each hand off to one method:
 * doInBackground to download, onProgressUpdate to updateProgress, and onPostExecute to finish.
 * finish clears UpdateDialogHelper's shared showing flag, so another update prompt can appear only
 * once the download has ended.
 */
package com.cybelor.easyparking.b;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.cybelor.easyparking.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Apk下载,安装
 */
public class ApkDownloadTask extends AsyncTask<String, Integer, Void> {

    /**
     * 百分比进度对话框
     */
    private ProgressDialog progressDialog;

    /**
     * 上下文
     */
    private Context context;

    /**
     * Runs on the UI thread after download returns, on success and on failure alike, because
     * download catches every exception itself. It releases the dialog and the context so the task
     * holds no activity once it is done.
     */
    protected void finish(Void param) {
        UpdateDialogHelper.resetDialogFlag();
        progressDialog.cancel();
        progressDialog = null;
        context = null;
        super.onPostExecute(param);
    }

    protected void updateProgress(Integer... values) {
        // values[0] is a percentage from 0 to 100, matching the dialog's setMax(100).
        progressDialog.setProgress(values[0]);
    }

    protected Void download(String... params) {
        try {
            // Starts the bar at zero before the connection is made.
            publishProgress(0);
            URL url = new URL(params[0]);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");
            // The 10000 ms limit covers only connecting, not reading the body.
            c.setConnectTimeout(10000);
            c.connect();

            // getContentLength gives -1 when the server sends no length, and the progress step
            // below depends on this value.
            int lenghtOfFile = c.getContentLength();

            File outputFile = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "Auto11.apk");
            // Any earlier copy with the same name is removed before the new bytes are written.
            if (outputFile.exists()) {
                outputFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(outputFile);

            InputStream is = c.getInputStream();

            byte[] buffer = new byte[1024];
            int len = 0;
            long total = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // 服务器未给出长度（-1或0）时不计算进度
                if (lenghtOfFile > 0) {
                    // total is a long, so total * 100 cannot overflow for large files. For
                    // example, 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                    publishProgress((int) (total * 100 / lenghtOfFile));
                }
            }
            // Forces the bar to full, which matters when the length was unknown and no step above
            // was published.
            publishProgress(100);
            fos.close();
            is.close();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(outputFile),
                    "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK lets the installer start even when the context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // On any failure the error is logged and the installer is not started, but finish
            // still runs and resets the flag.
            Log.e("UpdateAPP", "Update error! " + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context, R.style.progress_dialog);
        progressDialog.setTitle(R.string.main_downloading);
        progressDialog.setMessage(context.getResources().getString(
                R.string.main_apk_downloading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The maximum of 100 matches the percentages sent through publishProgress.
        progressDialog.setMax(100);

        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(String... params) {
        return download(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    @Override
    protected void onPostExecute(Void result) {
        finish(result);
    }

    /**
     * 设置当前上下文
     * 
     * @param context
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
