/*
 * Robolectric test that sends the boot-completed broadcast and checks that the service started in
 * answer resolves, inside this package, to NotificationService.
 */
package com.cybelor.easyparking.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.androidpn.client.NotificationService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The boot broadcast declared in the manifest starts the push service. */
@RunWith(RobolectricTestRunner.class)
public class AutoBootReceiverTest {

    @Test
    public void bootStartsPushService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast to its receivers, which run on that
        // looper.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(app.getPackageName(), started.getPackage());
        // Resolving through the package manager checks the started intent against the manifest's
        // declared service, not just its action.
        ResolveInfo service = app.getPackageManager().resolveService(started, 0);
        assertEquals(NotificationService.class.getName(), service.serviceInfo.name);
    }
}
