/*
 * Receiver tied to one MapViewFragment; every broadcast it gets makes that fragment reload its
 * unread count.
 */
package com.cybelor.easyparking.map.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新消息广播（com.cybelor.easyparking.action_new_msg）时重新获取未读数，更新消息气泡
 */
class NewMessageReceiver extends BroadcastReceiver {

    final MapViewFragment fragment;

    NewMessageReceiver(MapViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and extras are ignored; any delivery triggers the reload.
        fragment.loadUnreadCount();
    }
}
