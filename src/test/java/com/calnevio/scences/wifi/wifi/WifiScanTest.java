package com.calnevio.scences.wifi.wifi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.calnevio.scences.business.util.AppVersionUtil;
import com.calnevio.scences.business.util.PrefsUtil;
import com.calnevio.scences.obrivio.obrivio.AppConfig;
import com.calnevio.scences.obrivio.obrivio.ObriVioSdk;
import com.calnevio.scences.wifi.storage.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Wi-Fi connection, with the scan due, runs the scan overlay through its checks, closes it and opens the Wi-Fi ad. */
@RunWith(RobolectricTestRunner.class)
public class WifiScanTest {

    /**
     * The shadow window manager lists the views added through it, so the test can see whether the
     * overlay is still shown.
     */
    static List<View> windowViews(Context context) {
        ShadowWindowManagerImpl manager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return manager.getViews();
    }

    @Test
    public void connectingRunsTheScanOverlayThenOpensTheWifiAd() throws Exception {
        // The monitor's receiver, registered once, outlives the application of an earlier test.
        LocalServer.setStatic(WifiStateMonitor.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        ObriVioSdk.init(app, "k", new AppConfig.Builder().setAppKey("k").setPlacementId("wifi_pid").build());
        // The ad_id and touch_type here are what the asserts below expect in the started intent.
        PrefsUtil.put(app, "sp_key_strategy_data", "{\"wifi_pid\":{\"ad_id\":\"wifi_ad\",\"touch_type\":3}}");
        new SettingsStore(app).putInt("KEY_LAST_SCAN_VERSION_CODE", AppVersionUtil.getVersionCode(app, app.getPackageName()));
        // Without overlay permission the scan overlay cannot be added to the window.
        ShadowSettings.setCanDrawOverlays(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Cafe");
        shadowOf(info).setLinkSpeed(54);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        WifiScanManager.init(app);

        // A connected Wi-Fi NetworkInfo in the broadcast is what the monitor reacts to.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        Intent opened = null;
        // Up to 300 × 100 ms = 30 s of main-looper time, stopping at the first started activity.
        for (int i = 0; i < 300 && opened == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(WifiScanAdActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("wifi_ad", opened.getStringExtra("ad_id"));
        assertEquals(3, opened.getIntExtra("touch_type", 0));
        assertEquals(1, new SettingsStore(app).getInt("KEY_SCAN_TIME_OF_DAY", 0));
        // The overlay is removed before the ad opens.
        assertTrue(windowViews(app).isEmpty());
    }

    @Test
    public void aScanWaitsFourDaysAfterAnUpdateThenComesOncePerDay() {
        Application app = RuntimeEnvironment.getApplication();
        WifiScanManager.init(app);
        // Right after init no scan is due.
        assertFalse(WifiScanManager.needsScan());

        // 5 × 24 × 3600 = 432000 fits an int, and the final 1000L makes the product a long:
        // 432,000,000 ms, one day past the four-day wait.
        new SettingsStore(app).putLong("KEY_FIRST_START_APP_TIME", System.currentTimeMillis() - 5 * 24 * 3600 * 1000L);
        // A restart of the same version keeps the update's date.
        WifiScanManager.init(app);
        assertTrue(WifiScanManager.needsScan());
        WifiScanManager.recordScan();
        assertFalse(WifiScanManager.needsScan());
    }
}
