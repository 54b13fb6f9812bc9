package com.calnevio.scences.component;

import android.content.Context;

/**
 * The application context the SDK parts use, set by ObriVioSdk.init.
 */
public class AppContext {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
