/*
 * Callback for SMS code verification on the change-bound-phone screen. On success it opens
 * InputNewPhoneActivity on top of that screen, which is not finished here and stays beneath.
 */
package com.cybelor.easyparking.setting.activity;

import android.content.Intent;

import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.http.RequestHandler;

/**
 * 
 * 可以进入绑定新手机的页面的回调方法
 * 
 * 
 */
class ToInputNewPhoneTask extends RequestHandler<Void, Void, Void> {
    final ChangeBoundPhoneActivity activity;

    ToInputNewPhoneTask(ChangeBoundPhoneActivity activity, BaseActivity base) {
        super(base);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        Intent intent = new Intent();
        intent.setClass(activity, InputNewPhoneActivity.class);
        activity.startActivity(intent);
    }
}
