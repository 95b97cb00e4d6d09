/*
 * Adapter for the user center list: five fixed rows, each an icon and a title taken from parallel
 * resource arrays, with rows recycled through a ViewHolder kept in the view's tag.
 */
package com.cybelor.easyparking.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelor.easyparking.R;

public class UserCenterAdapter extends BaseAdapter {

    /**
     * Row order here defines the positions PersonalCenterFragmet switches on; both arrays must
     * stay the same length, since getCount uses only titleResIds.
     */
    private int[] titleResIds = new int[] {R.string.user_conter_parking_record,
            R.string.user_conter_parking_subsidy, R.string.user_conter_registration_binding,
            R.string.user_conter_help, R.string.recommend_title};
    private int[] iconResIds = new int[] {R.drawable.user_record_icon,
            R.drawable.user_compensation_icon, R.drawable.user_driving_license,
            R.drawable.user_information_icon, R.drawable.user_code_icon};

    private Context context;

    public UserCenterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the title's string resource id, boxed as an Integer.
        return titleResIds[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view already holds its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            // 根据自定义的Item布局加载布局
            holder = new ViewHolder();

            convertView =
                    LayoutInflater.from(context).inflate(R.layout.user_conter_listview, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.text);

            // 将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置资源
        holder.icon.setImageResource(iconResIds[position]);
        // Icon and title are set on every call, because a recycled view still shows its previous
        // row.
        holder.title.setText(titleResIds[position]);

        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
    }

}
