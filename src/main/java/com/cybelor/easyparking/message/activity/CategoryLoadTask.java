/*
 * Request callback for the message category fetch. On success it refills the activity's categories
 * list in place, switches between the empty tip and the list view, and tells the adapter to
 * redraw. The showProgress flag controls both the progress indicator and error reporting, so quiet
 * reloads stay silent even when they fail.
 */
package com.cybelor.easyparking.message.activity;

import android.view.View;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.bean.MessageCategory;

import java.util.List;

class CategoryLoadTask extends RequestHandler<Void, Void, List<MessageCategory>> {
    final MessageCategoryActivity activity;
    final boolean showProgress;

    CategoryLoadTask(MessageCategoryActivity activity, BaseActivity context,
                     boolean showProgress) {
        super(context);
        this.activity = activity;
        this.showProgress = showProgress;

    }

    @Override
    public void showProgress() {
        // Only the first load from onCreate passes true; reloads after returning from a category
        // pass false.
        if (showProgress) {
            super.showProgress();
        }
    }

    @Override
    public void onError(ApiException e) {

        if (showProgress) {
            super.onError(e);
        }
    }

    @Override
    public void onSuccess(List<MessageCategory> data) {
        // The list is cleared and refilled rather than reassigned because CategoryAdapter holds
        // this same list object.
        activity.categories.clear();
        activity.categories.addAll(data);

        // 加载空提示
        activity.findViewById(R.id.message_category_empty_tips).setVisibility(activity.categories.size() > 0 ? View.INVISIBLE : View.VISIBLE);
        activity.listView.setVisibility(activity.categories.size() > 0 ? View.VISIBLE : View.INVISIBLE);

        activity.adapter.notifyDataSetChanged();
    }
}
