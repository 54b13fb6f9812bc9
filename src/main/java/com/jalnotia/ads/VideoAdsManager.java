/*
 * Static entry points that forward to ZzVideoAdsManager: init passes the configuration, and
 * getInstance wraps a per-placement instance as VideoAd.
 */
package com.jalnotia.ads;

import android.content.Context;

import com.jalnotia.adapter.VideoAdWrapper;
import com.telvaria.sdk.ZzVideoAdsManager;

public class VideoAdsManager {

    public static VideoAd getInstance(Context context,String placementId){

        return new VideoAdWrapper(ZzVideoAdsManager.getInstance(context,placementId));
    }

    public static void init(Context context,VideoAdConfig config){
        ZzVideoAdsManager.init(context,config);
    }

}
