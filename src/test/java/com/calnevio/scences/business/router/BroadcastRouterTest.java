package com.calnevio.scences.business.router;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Screen, Wi-Fi and local broadcasts reach the routes registered for their actions, after the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastRouterTest {

    @Test
    public void screenWifiAndLocalEventsReachTheirRoutesOnly() throws Exception {
        // The router's registration outlives the application of an earlier test in the sandbox.
        LocalServer.setStatic(BroadcastRouter.class, "initialized", false);
        Application app = RuntimeEnvironment.getApplication();
        List<String> screen = new ArrayList<>();
        List<String> update = new ArrayList<>();
        List<String> wifi = new ArrayList<>();
        // There are three routes, one per list. Each list collects only what reaches its own
        // route.
        BroadcastRouter.newRouteBuilder().withActions(Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF)
                .register((context, intent) -> screen.add(intent.getAction()));
        BroadcastRouter.newRouteBuilder().withActions("com.business.scene.ACTION_UPDATE_NOTIFICATION")
                .register((context, intent) -> update.add(intent.getAction()));
        BroadcastRouter.newRouteBuilder().withActions(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .register((context, intent) -> wifi.add(intent.getAction()));

        // Two system broadcasts go through the context. The third goes through
        // LocalBroadcastManager, so the router must listen there as well.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.business.scene.ACTION_UPDATE_NOTIFICATION"));
        // Delivery is posted to the main looper and runs only when it idles.
        shadowOf(Looper.getMainLooper()).idle();

        // ACTION_SCREEN_ON is registered but never sent, so exactly one entry arrives.
        assertEquals(1, screen.size());
        assertEquals(Intent.ACTION_SCREEN_OFF, screen.get(0));
        assertEquals(1, update.size());
        assertEquals(1, wifi.size());
    }
}
