// Stand-in for the Androidpn push client's NotificationService (org.androidpn.client), which no
// registry serves: a push service that talks to a push server is not rebuilt. This is a plain
// started service that stays running; it connects to nothing.
package org.androidpn.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class NotificationService extends Service {

    public static final String SERVICE_NAME = "org.androidpn.client.NotificationService";

    public static Intent getIntent() {
        return new Intent(SERVICE_NAME);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("NotificationService", "started");
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
