/*
 * Copies page-load progress from the WebView onto the activity's progress bar. The bar is hidden
 * once progress reaches 100; below that, it is set to the reported value.
 */
package com.cybelor.easyparking.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewProgressClient extends WebChromeClient{

	final WebViewActivity activity;
	
	WebViewProgressClient(WebViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress >= 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setProgress(newProgress);
		}
	}
}
