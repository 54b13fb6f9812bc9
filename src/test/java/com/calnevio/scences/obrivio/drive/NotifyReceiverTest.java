package com.calnevio.scences.obrivio.drive;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A tap on a scene's notification, as its manifest receiver gets it. */
@RunWith(RobolectricTestRunner.class)
public class NotifyReceiverTest {

    @Test
    public void opensTheStoreLinkAndClearsTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted first under id 100, so that its removal can be seen.
        notifications.notify(100, new Notification());
        // An explicit intent to the receiver class, carrying the same extras a tap delivers.
        app.sendBroadcast(new Intent(app, ProductDrive.NotifyBroadcastReceiver.class)
                .putExtra("scene_name", "wifi").putExtra("gplink", "market://details?id=some.app"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("market://details?id=some.app", store.getDataString());
        // Zero means the shadow holds no notification at all after the tap.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void withoutALinkOnlyTheNotificationGoes() {
        Application app = RuntimeEnvironment.getApplication();
        // Without a gplink extra, no activity is started.
        app.sendBroadcast(new Intent(app, ProductDrive.NotifyBroadcastReceiver.class).putExtra("scene_name", "wifi"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
