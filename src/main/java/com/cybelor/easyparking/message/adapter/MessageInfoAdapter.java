/*
 * Renders MessageActivity's message list over a list shared with the caller. Rows show a title, a
 * description, a relative date and an optional image. Views are recycled through a view holder
 * kept in each row's tag. The inflater is fetched once in the constructor and reused for every new
 * row.
 */
package com.cybelor.easyparking.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.bean.MessageInfo;
import com.cybelor.easyparking.util.CommonUtil;
import com.cybelor.easyparking.util.ImageLoader;

import java.util.List;

public class MessageInfoAdapter extends BaseAdapter {
    private List<MessageInfo> messages;
    private LayoutInflater inflater;
    private Context context;

    public MessageInfoAdapter(Context context, List<MessageInfo> messages) {
        this.context = context;
        this.messages = messages;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change as rows are prepended or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_item, parent, false);
            viewHolder = new MessageViewHolder();
            viewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.message_item_title_text);
            viewHolder.dateText = (TextView) convertView
                    .findViewById(R.id.msg_date_time);
            viewHolder.descText = (TextView) convertView
                    .findViewById(R.id.message_item_desc_text);
            viewHolder.image = (ImageView) convertView
                    .findViewById(R.id.msg_image);
            // Storing the holder lets recycled rows skip inflation and the findViewById lookups.
            convertView.setTag(viewHolder);
        }
        // The holder is taken from the tag for both new and reused rows.
        viewHolder = (MessageViewHolder) convertView.getTag();
        MessageInfo msg = messages.get(position);

        viewHolder.titleText.setText(msg.getmTitle());
        viewHolder.descText.setText(msg.getmDesc());
        // 设置日期
        String inputTime = msg.getmTime();
        // Only non-empty times go through formatRelativeDateTime; a null or empty time is set on
        // the text view unchanged.
        if (!TextUtils.isEmpty(inputTime)) {
            inputTime = CommonUtil.formatRelativeDateTime(inputTime);
        }
        viewHolder.dateText.setText(inputTime);

        // Rows without an image URL hide the view with GONE so the row collapses. With a URL, the
        // view is made visible again, which a recycled row that was hidden earlier needs. The
        // image then loads with the category default drawable as its placeholder.
        if (TextUtils.isEmpty(msg.getmImgUrl())) {
            viewHolder.image.setVisibility(View.GONE);
        } else {
            viewHolder.image.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, msg.getmImgUrl(),
                    R.drawable.msg_category_default, viewHolder.image);

        }

        return convertView;
    }

    public class MessageViewHolder {
        public TextView titleText;
        public TextView dateText;
        public TextView descText;
        public ImageView image;

    }
}
