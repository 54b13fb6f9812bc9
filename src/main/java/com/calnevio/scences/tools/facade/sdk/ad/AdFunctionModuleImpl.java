package com.calnevio.scences.tools.facade.sdk.ad;

import android.content.Context;

import com.obrivio.BatAdConfig;
import com.obrivio.ObrivioLib;

/**
 * Starts the ad SDK with the facade's key and ad settings.
 */
public class AdFunctionModuleImpl implements AdFunctionModule {
    private final Context context;

    public AdFunctionModuleImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init(String batKey, BatAdConfig config) {
        ObrivioLib.init(context, batKey, config);
    }
}
