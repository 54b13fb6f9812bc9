// Stand-in for the AppsFlyer SDK, which is not served here. There is no attribution service to
// ask, so tracking reports the install conversion as failed.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setAdditionalData(HashMap<String, Object> data) {
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void startTracking(Application application) {
        if (listener != null) {
            // This always fails here, whereas the real SDK asks its attribution service.
            listener.onInstallConversionFailure("attribution service not available");
        }
    }
}
