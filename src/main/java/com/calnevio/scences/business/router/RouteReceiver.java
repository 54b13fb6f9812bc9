/*
 * Single receiver that passes each broadcast, in registration order, to the listeners whose action
 * list contains the intent's action. A static lock shared by all instances guards the listener
 * map, and listeners are called while it is held.
 */
package com.calnevio.scences.business.router;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnevio.scences.business.util.Logger;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class RouteReceiver extends BroadcastReceiver {
    /**
     * LinkedHashMap keeps registration order, which sets delivery order.
     */
    private Map<RouteListener, List<String>> handlers = new LinkedHashMap<>();
    private static final EmptyHolder lock = new EmptyHolder();

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Logger.log("RouteReceiver", intent.getAction());
        synchronized (lock) {
            if (handlers.isEmpty())
                return;
            // Iterates over a copy, so a listener that adds or removes routes inside onRouted does
            // not disturb the loop; the lock is reentrant on the same thread. Such changes apply
            // from the next broadcast.
            Map<RouteListener, List<String>> map = new LinkedHashMap<>(handlers);
            Set<Map.Entry<RouteListener, List<String>>> entrySet = map.entrySet();
            for (Map.Entry<RouteListener, List<String>> entry : entrySet) {
                if (entry == null) {
                    continue;
                }
                RouteListener listener = entry.getKey();
                List<String> actions = entry.getValue();
                if (listener == null
                        || actions == null
                        || !actions.contains(intent.getAction())) {
                    continue;
                }
                Logger.log("RouteReceiver", intent.getAction());
                listener.onRouted(ctx, intent);
            }
        }
    }

    void addRoute(RouteListener routeListener, String... actions) {
        synchronized (lock) {
            // A listener already present is ignored even with new actions. Registering L for A and
            // then for B leaves L hearing only A; unregister first to change it.
            if (actions == null || handlers.containsKey(routeListener))
                return;
            // Arrays.asList is backed by the caller's array, so later writes to that array change
            // which actions match.
            handlers.put(routeListener, Arrays.asList(actions));
        }
    }

    void removeRoute(RouteListener... routeListeners) {
        synchronized (lock) {
            if (routeListeners == null)
                return;
            for (RouteListener listener : routeListeners) {
                // Listeners that were never registered are skipped.
                if (handlers.containsKey(listener)) {
                    handlers.remove(listener);
                }
            }
        }
    }
}
