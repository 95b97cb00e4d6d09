/*
 * Renders message categories over a list shared with the caller, so changes to that list appear
 * after notifyDataSetChanged. Each row shows an icon loaded from a URL with a default drawable, a
 * title, a description and an unread badge. Row views are recycled through a view holder kept in
 * each view's tag.
 */
package com.cybelor.easyparking.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.bean.MessageCategory;
import com.cybelor.easyparking.util.ImageLoader;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private List<MessageCategory> categories;
    private Context context;

    public CategoryAdapter(Context context, List<MessageCategory> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder viewHolder = null;
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.message_category_item, parent,
                    false);
            viewHolder = new CategoryViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.message_category_images);
            viewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.message_category_title_text);
            viewHolder.descText = (TextView) convertView
                    .findViewById(R.id.message_category_desc_text);
            viewHolder.unreadCountText = (TextView) convertView
                    .findViewById(R.id.message_category_unread_count);
            // With the holder attached as the tag, a recycled convertView skips the inflation and
            // lookups above.
            convertView.setTag(viewHolder);
        }
        // The holder is read back from the tag for both new and recycled rows, so one path binds
        // the data either way.
        viewHolder = (CategoryViewHolder) convertView.getTag();

        MessageCategory category = categories.get(position);
        // Every field is rebound on each call, since a recycled row still holds what the previous
        // row showed.
        ImageLoader.loadImage(context, category.getmIconUrl(),
                R.drawable.msg_category_default, viewHolder.icon);
        viewHolder.titleText.setText(category.getmTitle());
        viewHolder.descText.setText(category.getmDesc());
        // A count of zero or less hides the badge with GONE. A positive count sets the text and
        // shows the badge. Both branches set visibility because recycled rows keep their last
        // state.
        if (category.getmUnreadCount() > 0) {
            viewHolder.unreadCountText.setText(category.getmUnreadCount() + "");
            viewHolder.unreadCountText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unreadCountText.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class CategoryViewHolder {
        public ImageView icon;
        public TextView titleText;
        public TextView descText;
        public TextView unreadCountText;
    }
}
