package com.calnevio.scences.business.router;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** System and local broadcasts reach the routes registered for their actions, after the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastRouterTest {

    @Test
    public void screenAndLocalEventsReachTheirRoutesOnly() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> screen = new ArrayList<>();
        List<String> update = new ArrayList<>();
        BroadcastRouter.newRouteBuilder().withActions(Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF)
                .register((context, intent) -> screen.add(intent.getAction()));
        BroadcastRouter.newRouteBuilder().withActions("com.business.scene.ACTION_UPDATE_NOTIFICATION")
                .register((context, intent) -> update.add(intent.getAction()));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.business.scene.ACTION_UPDATE_NOTIFICATION"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, screen.size());
        assertEquals(Intent.ACTION_SCREEN_OFF, screen.get(0));
        assertEquals(1, update.size());
    }
}
