/*
 * Stores the application context and passes the app key and built configuration to the shared
 * BusinessSdk instance, keeping whether its init3 call reported success.
 */
package com.calnevio.scences.business;

import android.app.Application;
import android.util.Log;

import com.calnevio.scences.business.common.BusinessSdk;
import com.calnevio.scences.business.common.SdkInitializer;

public class BusinessInit {
    private static SdkInitializer commonImpl;
    private static Application appContext;
    private static boolean initialized;

    public static void init(Application context, String appKey, BusinessLib businessLib) {
        // The SDK instance is fetched before the context check, so a call rejected for a null
        // context still leaves it set.
        if (commonImpl == null) {
            commonImpl = BusinessSdk.getInstance();
        }
        if (context == null) {
            Log.e("BusinessLib", "BusinessLib init failed,context can't be null");
            return;
        }
        appContext = context;
        initialized = commonImpl.init3(appContext, appKey, businessLib);
    }
}
