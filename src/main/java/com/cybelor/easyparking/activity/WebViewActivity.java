/*
 * Shows a web page in an embedded WebView, with the URL and title taken from the web_url and
 * web_title intent extras. onCreate prefixes the URL with a scheme where needed, shortens the
 * title, sets an app user agent and configures the view. The page client takes a missing title
 * from the loaded page and hands non-http links and downloads to other apps through a browsable
 * VIEW intent.
 */
package com.cybelor.easyparking.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.widget.CommonTitle;

public class WebViewActivity extends BaseActivity implements CommonTitle.OnTitleClickListener {

	private CommonTitle titleBar;
	private WebView webView;
	/**
	 * Starts empty, so onPageFinished can tell whether the caller supplied a title; an intent
	 * without the extra sets it to null, which TextUtils.isEmpty also treats as empty.
	 */
	private String pageTitle = "";
	/**
	 * Package-private so that WebViewProgressClient can update or hide it.
	 */
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web_view);

		String url = "";
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("web_url");
			pageTitle = intent.getStringExtra("web_title");
		}

		if (url != null && !hasWebScheme(url)) {
			url = "http://" + url;
		}

		titleBar = (CommonTitle) findViewById(R.id.commontitle);
		titleBar.setOnTitleClickListener(this);

		if (!TextUtils.isEmpty(pageTitle)) {
			// Titles longer than nine characters are cut to nine characters plus "...", so a
			// 12-character title shows its first 9 characters and then the dots.
			if (pageTitle.length() > 9) {
				titleBar.setTitleText(pageTitle.substring(0, 9) + "...");
			} else {
				titleBar.setTitleText(pageTitle);
			}
		}

		PackageManager pm = getPackageManager();
		PackageInfo pi;
		String agent = "";
		try {
			pi = pm.getPackageInfo(this.getPackageName(), 0);
			// If the package lookup fails, agent stays empty and is still applied below.
			agent = "EasyParking/android/" + pi.versionCode + "/android/" + Build.VERSION.RELEASE;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		webView = (WebView) findViewById(R.id.web_view);

		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUserAgentString(agent);
		// Initial scale 1, together with the wide viewport and overview mode, starts the page
		// fully zoomed out.
		webView.setInitialScale(1);
		webView.setWebViewClient(new WebViewPageClient());
		webView.setDownloadListener(new WebViewDownloadListener());
		progressBar = (ProgressBar) findViewById(R.id.activity_progressbar);
		webView.setWebChromeClient(new WebViewProgressClient(this));
		webView.loadUrl(url);

	}

	@Override
	public void onTitleClick(int id) {
		switch (id) {
			// Title-bar id 1 closes the page; other ids are ignored.
			case 1:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * The comparison ignores case. Uri.parse returns a null scheme for a bare host, and a null
	 * scheme fails both comparisons.
	 */
	private static boolean hasWebScheme(String url) {
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	/**
	 * Limits the VIEW intent to BROWSABLE targets and clears any component and selector, so normal
	 * intent resolution picks the app.
	 */
	private static Intent browsableViewIntent(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		intent.setSelector(null);
		return intent;
	}

	private class WebViewPageClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The page's own title is used only when no title came with the intent; a null page
			// title is passed to the title bar as it is.
			if (TextUtils.isEmpty(pageTitle)) {
				pageTitle = view.getTitle();
				if (pageTitle != null && pageTitle.length() > 9) {
					titleBar.setTitleText(pageTitle.substring(0, 9) + "...");
				} else {
					titleBar.setTitleText(pageTitle);
				}
			}
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean process = false;
			// A URL that doesn't start with http, such as tel: or mailto:, is handed to another
			// app. Returning true stops the WebView from loading it, even when no app could open
			// it.
			if (!url.startsWith("http")) {
				Intent intent = browsableViewIntent(Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// 没有应用能打开该链接
					e.printStackTrace();
				}
				process = true;
			} else {
				// http and https links fall back to WebViewClient's default, which lets the
				// WebView load them itself.
				process = super.shouldOverrideUrlLoading(view, url);
			}
			return process;
		}
	}

	private class WebViewDownloadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			// Downloads are not saved here; the download URL is handed to another app through the
			// same browsable VIEW intent.
			Uri uri = Uri.parse(url);
			Intent intent = browsableViewIntent(uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// 没有应用能处理该下载
				e.printStackTrace();
			}
		}
	}

}
