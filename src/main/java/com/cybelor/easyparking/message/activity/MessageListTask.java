/*
 * Handles one page of messages for MessageActivity and writes straight into its list, views and
 * adapter. A refresh replaces the list and a load-more appends to it. On both success and error,
 * the pull indicators are stopped first.
 */
package com.cybelor.easyparking.message.activity;

import android.view.View;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.MessageInfo;

import java.util.List;

class MessageListTask extends RequestHandler<Void, Void, List<MessageInfo>> {
    final MessageActivity activity;
    final boolean refresh;
    final boolean showDialog;

    MessageListTask(MessageActivity activity, BaseActivity context,
                    boolean refresh, boolean showDialog) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
        this.showDialog = showDialog;
    }

    @Override
    public void showProgress() {
        // Only the first load from onCreate asks for the dialog; pull actions rely on the list's
        // own indicators.
        if (showDialog) {
            super.showProgress();
        }
    }

    @Override
    public void onSuccess(List<MessageInfo> data) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();

        if (refresh) {
            // 清除旧数据
            activity.messages.clear();
        }
        activity.messages.addAll(data);

        // 判断是否还有更多数据
        if (data.size() < 10) {
            // A page shorter than the 10 requested means the end was reached, for example 7 rows.
            // A full page of 10 leaves load-more on, even if no more rows exist.
            activity.listView.setPullLoadEnable(false);
        }
        // 加载空提示
        activity.emptyTips.setVisibility(activity.messages.size() > 0 ? View.INVISIBLE
                : View.VISIBLE);
        activity.listView
                .setVisibility(activity.messages.size() > 0 ? View.VISIBLE
                        : View.INVISIBLE);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiException e) {
        activity.listView.stopLoadMore();
        activity.listView.stopRefresh();
        super.onError(e);
    }

}
