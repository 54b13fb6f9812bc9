/*
 * Routes broadcast actions to listeners through one shared receiver. init runs once and reads a
 * route table that maps each action to PROCESS or LOCAL. It registers the receiver on the
 * application context for PROCESS actions and with LocalBroadcastManager for LOCAL ones. Listeners
 * attach with newRouteBuilder().withActions(...).register(...) and detach with unregister. All
 * state is static, so the first successful init fixes the set of actions for the process.
 */
package com.calnevio.scences.business.router;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.calnevio.scences.component.AppContext;

import java.util.Map;
import java.util.Set;

public class BroadcastRouter {
    private static Map<String, RouteProvider.DeliveryMode> routes;
    private static RouteReceiver receiver;
    /**
     * Fully qualified because the imported AppContext is a different class from the component
     * package.
     */
    private static com.calnevio.scences.business.router.AppContext appContext;
    private static boolean initialized = false;

    private static LocalBroadcastManager localBroadcastManager;

    public static void init(Context ctx, RouteProvider routeProvider) {
        if (ctx == null) {
            return;
        }
        // Repeat calls are ignored after success. If registration threw, initialized stays false
        // and a later call tries again.
        if (initialized) {
            return;
        }
        if (routeProvider != null) {
            routes = routeProvider.getRoutes();
        } else {
            // A null provider falls back to screen off and screen on only.
            routes = new MinimalRouteMap().getRoutes();
        }
        IntentFilter pf = new IntentFilter();
        IntentFilter lf = new IntentFilter();
        if (routes != null) {
            Set<Map.Entry<String, RouteProvider.DeliveryMode>> entrySet = routes.entrySet();
            if (entrySet != null) {
                for (Map.Entry<String, RouteProvider.DeliveryMode> entry : entrySet) {
                    if (entry == null) {
                        continue;
                    }
                    String action = entry.getKey();
                    RouteProvider.DeliveryMode mode = entry.getValue();
                    if (action == null) {
                        continue;
                    }
                    // Entries whose mode is neither LOCAL nor PROCESS, such as null, get no
                    // filter.
                    if (mode == RouteProvider.DeliveryMode.LOCAL) {
                        lf.addAction(action);
                    } else if (mode == RouteProvider.DeliveryMode.PROCESS) {
                        pf.addAction(action);
                    }
                }
            }
        }
        try {
            appContext = new com.calnevio.scences.business.router.AppContext(ctx);
            localBroadcastManager = LocalBroadcastManager.getInstance(ctx);
            receiver = new RouteReceiver();
            appContext.registerReceiver(receiver, pf);
            localBroadcastManager.registerReceiver(receiver, lf);
            // Set only after both registrations succeed.
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregister(RouteListener... listeners) {
        // Before init succeeds, unregister does nothing.
        if (initialized)
            receiver.removeRoute(listeners);
    }

    public static RouteBuilder newRouteBuilder() {
        // Lazily initializes with the full ProcessRouteMap when the component context is
        // available. Otherwise the builder is still returned, and register then drops listeners
        // because receiver is null.
        if (!initialized && AppContext.getContext() != null) {
            init(com.calnevio.scences.component.AppContext.getContext(), new ProcessRouteMap());
        }
        return new RouteBuilder();
    }

    public static class RouteBuilder {
        private String[] actions;

        private RouteBuilder() {
        }

        public RouteBuilder withActions(String... actions) {
            this.actions = actions;
            return this;
        }

        public void register(RouteListener routeListener) {
            try {
                // All three checks are evaluated. A null receiver, meaning the router is not set
                // up, leaves the listener unregistered without any error.
                boolean flag = (receiver != null) & (routeListener != null) & (actions != null);
                if (flag) {
                    // A listener hears only actions that are both in the receiver's filters from
                    // init and in this list.
                    receiver.addRoute(routeListener, actions);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
