/*
 * Full route table that BusinessSdk and the router's lazy init pass in. Screen, time tick, Wi-Fi
 * state and signal, power connection and close-dialog broadcasts are delivered by process
 * registration. The library's notification-update action is LOCAL, so only LocalBroadcastManager
 * senders in this process reach it.
 */
package com.calnevio.scences.business.router;

import android.content.Intent;
import android.net.wifi.WifiManager;

import java.util.HashMap;
import java.util.Map;

public class ProcessRouteMap implements RouteProvider {
    @Override
    public Map<String, DeliveryMode> getRoutes() {
        Map<String, DeliveryMode> m = new HashMap<>();

        m.put(Intent.ACTION_SCREEN_OFF, DeliveryMode.PROCESS);
        m.put(Intent.ACTION_SCREEN_ON, DeliveryMode.PROCESS);
        m.put(Intent.ACTION_TIME_TICK, DeliveryMode.PROCESS);

        m.put(WifiManager.WIFI_STATE_CHANGED_ACTION, DeliveryMode.PROCESS);
        m.put("android.net.wifi.RSSI_CHANGED",DeliveryMode.PROCESS);

        m.put(Intent.ACTION_POWER_CONNECTED, DeliveryMode.PROCESS);

        m.put(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, DeliveryMode.PROCESS);

        // custom
        m.put("com.business.scene.ACTION_UPDATE_NOTIFICATION", DeliveryMode.LOCAL);

        return m;
    }
}
