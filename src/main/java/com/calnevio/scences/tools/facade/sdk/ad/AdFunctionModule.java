package com.calnevio.scences.tools.facade.sdk.ad;

import com.obrivio.BatAdConfig;

/**
 * The tools facade's ad part.
 */
public interface AdFunctionModule {
    void init(String batKey, BatAdConfig config);
}
