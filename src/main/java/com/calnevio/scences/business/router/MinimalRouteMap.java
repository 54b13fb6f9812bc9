/*
 * Fallback route table used when init gets no provider: screen off and screen on, both delivered
 * through the receiver registered on the application context.
 */
package com.calnevio.scences.business.router;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

class MinimalRouteMap implements RouteProvider {
    @Override
    public Map<String, DeliveryMode> getRoutes() {
        Map<String, DeliveryMode> m = new HashMap<>();

        m.put(Intent.ACTION_SCREEN_OFF, DeliveryMode.PROCESS);
        m.put(Intent.ACTION_SCREEN_ON, DeliveryMode.PROCESS);
        return m;
    }
}
