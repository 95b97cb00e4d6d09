/*
 * Fixed four-row adapter for the help page, with each row showing one string resource in the
 * platform simple_list_item_1 layout. The position serves as both the row id and the index into
 * titleResIds, so any click handling by position depends on this order.
 */
package com.cybelor.easyparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybelor.easyparking.R;

/**
 * 帮助页的四行：使用规则、获得补贴、绑卡、常见问题（与 HelpActivity 的行号一致）
 */
public class HelpAdapter extends BaseAdapter {

    private int[] titleResIds = new int[] {R.string.introduction_use_rule,
            R.string.introduction_get_parking_subsidy, R.string.introduction_binding_card,
            R.string.introduction_common_problem};

    private Context context;

    public HelpAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string resource id boxed as an Integer, not the text itself.
        return titleResIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(titleResIds[position]);
        return convertView;
    }
}
