/*
 * Shows a paged, pull-to-refresh list of messages for one category, whose id arrives in the
 * CategoryPid intent extra. Each load goes through loadMessages, which hands a MessageListTask to
 * MessageManager; that task writes into this activity's messages, listView, emptyTips and adapter
 * fields, so those fields must be set up before the first load starts. On open the category is
 * also marked read through MessageNotifyTask. Tapping a row opens MessageDetailActivity with that
 * message as a serialized extra.
 */
package com.cybelor.easyparking.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.MessageManager;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.bean.MessageInfo;
import com.cybelor.easyparking.message.adapter.MessageInfoAdapter;
import com.cybelor.easyparking.widget.xview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详细列表
 */
public class MessageActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, CommonTitle.OnTitleClickListener,
        XListView.IXListViewListener {
    XListView listView;// 列表
    List<MessageInfo> messages;// 列表展示数据
    MessageInfoAdapter adapter;// 适配器
    private CommonTitle titleBar;
    private String categoryPid;
    View emptyTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        titleBar = (CommonTitle) findViewById(R.id.common_title);
        titleBar.setOnTitleClickListener(this);

        categoryPid = this.getIntent().getStringExtra("CategoryPid");
        // initUI
        emptyTips = findViewById(R.id.message_empty_tips);
        messages = new ArrayList<MessageInfo>();
        listView = (XListView) findViewById(R.id.message_listview);
        // The adapter keeps this same list instance, and MessageListTask changes it in place
        // before calling notifyDataSetChanged.
        adapter = new MessageInfoAdapter(this, messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        // Load refresh
        loadMessages(true, true);

        // 标记已读
        markCategoriesRead(categoryPid);

    }

    @Override
    public void onTitleClick(int type) {
        if (1 == type) {
            // Any result, even RESULT_CANCELED, triggers MessageCategoryActivity's
            // onActivityResult, which reloads the categories quietly.
            setResult(RESULT_CANCELED);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * 加载列表
     */
    private void loadMessages(boolean showDialog, boolean isRefresh) {
        // A refresh starts at record 0 and replaces the list. A load-more uses the current count
        // as the offset: with 20 rows shown, the next request starts at record 20 and asks for 10
        // more.
        MessageListTask task = new MessageListTask(this, this, isRefresh,
                showDialog);
        int startRecord = 0;
        // 计算开始记录数
        if (isRefresh) {
            startRecord = 0;
        } else {
            startRecord = messages.size();
        }
        // The page size of 10 must match the check in MessageListTask that turns off load-more
        // after a short page.
        MessageManager.getInstance().fetchMessages(getAppSession(), startRecord,
                10, categoryPid, task);
    }

    /**
     * Sends the single category id to markMessagesRead; on success only the adapter is refreshed.
     */
    private void markCategoriesRead(String categoryid) {
        MessageNotifyTask handler = new MessageNotifyTask(this, this);

        List<String> ids = new ArrayList<String>();
        ids.add(categoryid);
        MessageManager.getInstance().markMessagesRead(getAppSession(), ids,
                handler);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageInfo msg = (MessageInfo) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, MessageDetailActivity.class);
        Bundle bundle = new Bundle();
        // The key message_info is the one MessageDetailActivity reads back with
        // getSerializableExtra.
        bundle.putSerializable("message_info", msg);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {

        // 重新加载数据
        listView.setPullLoadEnable(true);
        // Load-more is turned back on first, because MessageListTask turns it off after a short
        // page and a refresh restarts paging from zero.
        loadMessages(false, true);

    }

    @Override
    public void onLoadMore() {
        loadMessages(false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
