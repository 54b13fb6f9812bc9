/*
 * Callback the router invokes for each broadcast whose action the listener registered for.
 */
package com.calnevio.scences.business.router;

import android.content.Context;
import android.content.Intent;

/**
 * broadcast callbacks
 */
public interface RouteListener {
	void onRouted(Context ctx, Intent intent);
}
