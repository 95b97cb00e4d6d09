package com.cybelor.easyparking.map.activity;

import android.content.Intent;
import android.view.View;

import com.cybelor.easyparking.activity.WebViewActivity;
import com.cybelor.easyparking.bean.AdvInfo;

class AdClickListener implements View.OnClickListener {
    
    final MapViewFragment fragment;
    
    final AdvInfo info;
    
    AdClickListener(MapViewFragment fragment, AdvInfo info) {
        this.fragment = fragment;
        this.info = info;
    }
    
    @Override
    public void onClick(View view) {
        if ((null != info.getmContentURL())
                && !"".equals(info.getmContentURL())) {
            Intent intent = new Intent(fragment.activity,
                    WebViewActivity.class);
            intent.putExtra("web_url", info.getmContentURL());
            fragment.startActivity(intent);
        }
    }
}
