/*
 * Lists message categories with their unread counts and opens MessageActivity for the tapped one.
 * loadCategories hands a CategoryLoadTask to MessageManager; the task fills the shared categories
 * list that CategoryAdapter renders. The first load shows progress. Each return from a started
 * activity reloads quietly, so the unread counts pick up messages that were just marked read. Both
 * the title button and the back key lead to HorzScrollWithImageActivity.
 */
package com.cybelor.easyparking.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.MessageManager;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.bean.MessageCategory;
import com.cybelor.easyparking.message.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息、活动分类列表
 */
public class MessageCategoryActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, CommonTitle.OnTitleClickListener {

    ListView listView;
    CategoryAdapter adapter;
    List<MessageCategory> categories;
    private CommonTitle titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_category);
        titleBar = (CommonTitle) findViewById(R.id.common_title);
        titleBar.setOnTitleClickListener(this);

        // initUI
        listView = (ListView) findViewById(R.id.message_category_listview);
        categories = new ArrayList<MessageCategory>();

        adapter = new CategoryAdapter(this, categories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Load data
        loadCategories(true);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This runs for any result code, including RESULT_CANCELED from MessageActivity, so
        // returning from a category always refreshes the list without a progress dialog or error
        // reports.
        loadCategories(false);

    }

    @Override
    public void onTitleClick(int type) {
        if (1 == type) {
            // finish() after starting the new activity removes this screen from the back stack.
            Intent intent = new Intent(MessageCategoryActivity.this, HorzScrollWithImageActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling in super runs before the new activity is started.
        Intent intent = new Intent(MessageCategoryActivity.this, HorzScrollWithImageActivity.class);
        startActivity(intent);
    }

    /**
     * 获取消息分类列表
     */
    private void loadCategories(boolean showLoading) {
        CategoryLoadTask task = new CategoryLoadTask(this, this, showLoading);
        MessageManager.getInstance().fetchMessageCategories(getAppSession(),
                task);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent intent = new Intent(this, MessageActivity.class);
        // position indexes categories directly, and categories is the same list the adapter
        // renders.
        intent.putExtra("CategoryPid", categories.get(position).getmPid());

        // Starting for a result is what brings control back to onActivityResult and its quiet
        // reload when MessageActivity closes.
        startActivityForResult(intent, 118);

    }
}
