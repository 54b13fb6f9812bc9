/*
 * Supplies the action-to-delivery map that the router reads once at init.
 */
package com.calnevio.scences.business.router;

import java.util.Map;

/**
 * route format
 */
public interface RouteProvider {
    Map<String, DeliveryMode> getRoutes();

    /**
     * PROCESS registers on the application context; LOCAL registers with LocalBroadcastManager.
     */
    enum DeliveryMode {
        PROCESS,
        LOCAL,
    }
}
