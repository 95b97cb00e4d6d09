/*
 * Mirrors WebView load progress onto the detail activity's progress bar and hides the bar with
 * GONE once progress reaches 100. Nothing here makes the bar visible again for later loads.
 */
package com.cybelor.easyparking.message.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final MessageDetailActivity activity;

    ProgressChromeClient(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setProgress(progress);
        }
    }
}
