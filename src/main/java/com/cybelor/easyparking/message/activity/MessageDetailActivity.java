/*
 * Displays one message received as a serialized extra. The title bar shows a shortened title, and
 * a WebView loads the message's web URL or, if that is empty, its inline HTML text.
 * ProgressChromeClient reports page progress through the progressBar field. The second title
 * button builds a one-key share panel from the title, description and URL, filling in defaults for
 * empty values and adjusting the title for one platform.
 */
package com.cybelor.easyparking.message.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.AppStorage;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.bean.MessageInfo;
import com.cybelor.easyparking.util.CommonUtil;

import java.util.HashMap;

/**
 * 消息内容详细页面
 */
public class MessageDetailActivity extends BaseActivity implements
        CommonTitle.OnTitleClickListener {
    private CommonTitle titleBar;
    private MessageInfo message;
    ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        titleBar = (CommonTitle) findViewById(R.id.common_title);
        titleBar.setOnTitleClickListener(this);

        // 传入内容
        Intent intent = this.getIntent();
        message = (MessageInfo) intent.getSerializableExtra("message_info");
        // Without a message nothing else is set up: the title stays unset and the WebView loads
        // nothing.
        if (message == null) {
            return;
        }
        // Titles longer than 9 characters are cut to their first 9 plus "...", so a 12-character
        // title shows 9 characters and the ellipsis. Null or shorter titles are set unchanged.
        if (null != message.getmTitle()
                && message.getmTitle().length() > 9) {
            String limitTitle = message.getmTitle().substring(0,
                    9);
            titleBar.setTitleText(limitTitle + "...");
        } else {
            titleBar.setTitleText(message.getmTitle());
        }
        String userAgent = "";
        try {
            // The agent has the form EasyParking/android/<versionCode>/android/<OS release>. If
            // the package lookup fails, it stays empty.
            userAgent = "EasyParking/android/"
                    + this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionCode
                    + "/android/" + Build.VERSION.RELEASE;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        // initUI
        WebView webView = (WebView) findViewById(R.id.message_detail_webview);// 加载消息详细内容
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(userAgent);
        webView.setWebViewClient(new DetailWebViewClient());
        progressBar = (ProgressBar) findViewById(R.id.message_detail_progressbar);
        // The chrome client reads progressBar from this activity, so the field is assigned before
        // the client is attached and before any load starts.
        webView.setWebChromeClient(new ProgressChromeClient(this));
        // Load Content
        if (null != message.getmWebContentUrl()
                && message.getmWebContentUrl().length() > 0) {
            // A non-empty URL takes priority. A null or empty URL falls back to rendering
            // getmTextContent as UTF-8 HTML with no base URL.
            webView.loadUrl(message.getmWebContentUrl());
        } else {
            webView.loadDataWithBaseURL(null, message.getmTextContent(),
                    "text/html", "utf-8", null);
        }
    }

    @Override
    public void onTitleClick(int type) {
        if (1 == type) {
            this.finish();
        } else if (2 == type) {
            // Sharing uses the description as the body text and the web URL as the link.
            showShareDialog(message.getmTitle(), message.getmDesc(),
                    message.getmWebContentUrl());
        }

    }

    /**
     * 分享
     */
    private void showShareDialog(String title, String content, String contentUrl) {
        // Fallbacks: an empty URL becomes a fixed download page, an empty title becomes the app
        // name, and an empty body reuses the title as it stands after that step. After these
        // checks none of the three values is empty.
        if (TextUtils.isEmpty(contentUrl)) {
            contentUrl = "http://www.app.example/download/index.html";
        }
        if (TextUtils.isEmpty(title)) {
            title = MessageDetailActivity.this.getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(content)) {
            content = title;
        }
        // The returned local path of the ic_launcher drawable, saved under the images directory,
        // is what setImagePath receives below.
        String imgPath = CommonUtil.saveDrawableToFile(
                MessageDetailActivity.this, "ic_launcher",
                AppStorage.IMAGES_DIR);
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(contentUrl);
        // text是分享文本
        oks.setText(content);
        // imagePath是图片的本地路径
        oks.setImagePath(imgPath);
        oks.setUrl(contentUrl);
        // comment是我对这条分享的评论
        oks.setComment(content);
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(contentUrl);
        oks.setCallback(new ShareActionListener());
        oks.setShareContentCustomizeCallback(new ShareTitleCustomizer(content));
        oks.show(MessageDetailActivity.this);
    }

    /**
     * Replaces the share title with the body text only on the WechatMoments platform, with a
     * length cap. Other platforms keep the title set on the panel.
     */
    class ShareTitleCustomizer implements ShareContentCustomizeCallback {

        private String content;

        ShareTitleCustomizer(String text) {
            content = text;
        }

        @Override
        public void onShare(Platform platform,
                            Platform.ShareParams paramsToShare) {
            String name = platform.getName();

            if ("WechatMoments".equals(name)) {
                String text = this.content;// 分享文本
                // Text over 200 characters is cut to its first 199, so 250 characters become 199.
                // Text of exactly 200 characters is kept whole.
                if (text.length() > 200) {
                    text = text.substring(0, 199);
                }
                paramsToShare.setTitle(text);
            }

        }
    }

    /**
     * Completion and cancel are only logged. An error is logged and also shown to the user as a
     * short toast.
     */
    class ShareActionListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            Log.i("MessageDetailActivity", "Share onComplete");

        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            Log.e("MessageDetailActivity", "Share onError" + t.toString());
            Toast.makeText(MessageDetailActivity.this,
                    R.string.uploaded_share_failed,
                    Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(Platform platform, int action) {
            Log.i("MessageDetailActivity", "Share onCancel");

        }
    }

    /**
     * Both overrides only delegate to WebViewClient. Setting any WebViewClient keeps link
     * navigation inside this WebView instead of handing it to a browser.
     */
    private class DetailWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }


}
