package com.calnevio.scences.obrivio.ad.applovin;

import com.applovin.sdk.AppLovinSdk;
import com.calnevio.scences.obrivio.obrivio.ObriVioSdk;

public final class AppLovinManager {
    private static AppLovinSdk sdk;
    private static String className = AppLovinManager.class.getName();

    // The SDK instance is never created here, so this returns null until it is set.
    public static AppLovinSdk getSdk() {
        // Every AppLovin ad wrapper checks this first and fails its load with "applovin not
        // init..." when null.
        if (sdk == null && ObriVioSdk.isInitialized()) {

        }
        return sdk;
    }
}
