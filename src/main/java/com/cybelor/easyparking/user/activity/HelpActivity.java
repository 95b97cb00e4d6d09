/*
 * Help screen showing a list of topics, each opening WebViewActivity with a title and a URL. The
 * URLs are requested once in onCreate and arrive through GuideUrlTask, which fills the four URL
 * fields when the request succeeds. A tap on a row whose URL has not arrived yet does nothing.
 */
package com.cybelor.easyparking.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.WebViewActivity;
import com.cybelor.easyparking.adapter.HelpAdapter;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.InvitationGuideService;
import com.cybelor.easyparking.base.widget.CommonTitle;

/**
 * 帮助页面
 * 
 * <ul>
 * 功能
 * <li>各种文档的Html</li>
 * </ul>
 */
public class HelpActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        CommonTitle.OnTitleClickListener {

    private CommonTitle titleBar;
    private ListView listView;
    private HelpAdapter helpAdapter;
    private Context context;

    /**
     * Row positions of the help list; as constant values they can serve as switch labels in
     * onItemClick, and they must follow the row order of HelpAdapter.
     */
    private final int indexUseRule = 0;
    private final int indexSubsidy = 1;
    private final int indexBinding = 2;
    private final int indexQa = 3;

    // 介绍网页
    String useRuleUrl;
    String subsidyUrl;
    String bindingUrl;
    String qaUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        titleBar = (CommonTitle) findViewById(R.id.common_title);
        titleBar.setOnTitleClickListener(this);

        listView = (ListView) findViewById(R.id.listview);
        context = HelpActivity.this;
        helpAdapter = new HelpAdapter(context);
        listView.setAdapter(helpAdapter);
        listView.setOnItemClickListener(this);

        // 加载介绍网页
        loadGuideUrls();
    }

    @Override
    public void onTitleClick(int which) {
        // Value 1 closes the screen; other values are ignored.
        if (which == 1) {
            this.finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The title and URL go into the web_title and web_url extras.
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        switch (position) {
        // 使用规则
            case indexUseRule:
                intent.putExtra("web_title", getString(R.string.introduction_use_rule));
                intent.putExtra("web_url", useRuleUrl);
                break;

            // 停车补助
            case indexSubsidy:
                intent.putExtra("web_title", getString(R.string.introduction_get_parking_subsidy));
                intent.putExtra("web_url", subsidyUrl);
                break;

            // 绑卡
            case indexBinding:
                intent.putExtra("web_title", getString(R.string.introduction_binding_card));
                intent.putExtra("web_url", bindingUrl);
                break;

            // 常见问题
            case indexQa:
                intent.putExtra("web_title", getString(R.string.introduction_common_problem));
                intent.putExtra("web_url", qaUrl);
                break;

            // An unknown position sets no URL extra, so the null check below skips the launch.
            default:
                break;
        }
        // 帮助页地址尚未取得时不打开
        if (intent.getStringExtra("web_url") != null) {
            startActivity(intent);
        }
    }

    /**
     * The reply arrives asynchronously through GuideUrlTask; this activity is passed both as the
     * target for the URLs and as the RequestHandler's base activity.
     */
    private void loadGuideUrls() {
        GuideUrlTask task = new GuideUrlTask(this, this);
        InvitationGuideService.getInstance().getAppGuide(getAppSession(), task);
    }
}
