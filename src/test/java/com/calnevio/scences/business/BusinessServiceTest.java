package com.calnevio.scences.business;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calnevio.scences.business.util.PrefsUtil;
import com.dorbetor.sdk.StrategySdk;
import com.solvefen.util.PrefUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.Map;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The business service, started as the system starts it, registers its route and runs its scenes. */
@RunWith(RobolectricTestRunner.class)
public class BusinessServiceTest {
    /**
     * One server is shared by both tests and stopped once, after the last of them.
     */
    static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer().serve("strategy.server");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Reads the router's private static receiver, then its handlers map, by reflection. The map's
     * keys are the registered receivers. Renaming either field breaks this helper.
     */
    static Map<?, ?> routes() throws Exception {
        Class<?> router = Class.forName("com.calnevio.scences.business.router.BroadcastRouter");
        Field receiver = router.getDeclaredField("receiver");
        receiver.setAccessible(true);
        Field handlers = receiver.getType().getDeclaredField("handlers");
        handlers.setAccessible(true);
        // The argument is null because receiver is a static field.
        return (Map<?, ?>) handlers.get(receiver.get(null));
    }

    @Test
    public void businessInitSavesTheKeysForBothSdksAndStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        BusinessInit.init(app, "bk", new BusinessLib.Builder().setNotificationEnabled(false).build());

        // The service must be started through the application, where the shadow records it.
        assertEquals(BusinessService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("bk", PrefsUtil.get(app, "sp_key_business_app_key", ""));
        // The read's default is true, so false here shows the builder's setting was written.
        assertEquals(false, PrefsUtil.get(app, "sp_key_switch_notification", true));
        // The same key must also reach the other SDK's common prefs.
        assertEquals("bk", PrefUtils.getCommonSP(app).getString("sp_key_app_key", ""));
    }

    @Test
    public void startRegistersTheRouteShowsTheAdNotificationAndAsksTheStrategy() throws Exception {
        // Drops the StrategySdk singleton so this test's application and server are used, not
        // those left by an earlier test.
        LocalServer.setStatic(StrategySdk.class, "instance", null);
        server.bodies.put("/config", "{\"success\":true,\"status\":200,\"body\":{\"v\":3}}");
        Application app = RuntimeEnvironment.getApplication();
        // Both keys are written before the start command, so the service finds them when it
        // starts.
        PrefsUtil.put(app, "sp_key_business_app_key", "bk");
        PrefsUtil.put(app, "sp_key_placement_id_notification", "notify_pid");
        ServiceController<BusinessService> controller = Robolectric.buildService(BusinessService.class,
                new Intent(app, BusinessService.class)).create().startCommand(0, 1);
        // Runs the main-thread work that registers the route and posts the notification.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(routes().keySet().stream().anyMatch(l -> l instanceof BusinessService.UpdateReceiver));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(100);
        assertEquals("Sample ad", shadowOf(shown).getContentTitle().toString());
        // The strategy reply arrives off the main thread, so this polls until it is saved.
        LocalServer.idleUntil(() -> !"".equals(PrefsUtil.get(app, "sp_key_strategy_data", "")));
        assertTrue(server.posted.get(server.posted.size() - 1).contains("appkey=bk"));

        // Destroy must undo both parts of the start: it cancels notification 100 and removes the
        // route.
        controller.destroy();
        assertNull(shadowOf(manager).getNotification(100));
        assertTrue(routes().keySet().stream().noneMatch(l -> l instanceof BusinessService.UpdateReceiver));
    }
}
