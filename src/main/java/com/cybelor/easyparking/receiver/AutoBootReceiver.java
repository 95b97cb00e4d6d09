/*
 * Restarts the notification service whenever this receiver gets a broadcast, whatever its action.
 * It logs the action and starts the service intent, restricted to this app's package.
 */
package com.cybelor.easyparking.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.androidpn.client.NotificationService;

/**
 * 
 * 接受服务启动的广播，用来确保服务是启动的
 * 
 *
 */
public class AutoBootReceiver extends BroadcastReceiver {

    private final static String LOGTAG = "AutoBootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(LOGTAG, "onReceive = " + intent.getAction());

        Intent newIntent = NotificationService.getIntent();
        // Setting the package makes the service intent explicit to this app; Android 5.0 and later
        // refuse to start a service from an implicit intent.
        newIntent.setPackage(context.getPackageName());
        context.startService(newIntent);
    }

}
