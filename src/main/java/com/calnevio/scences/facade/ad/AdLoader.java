/*
 * Binds one shared Ad, AdListener and ThirdPartySDKListener to groups of AdBase objects. bindAll
 * rebinds an existing array in place. AdLoaderBuilder binds each ad as it is added and build()
 * returns them in insertion order. Null or empty arrays are skipped.
 */
package com.calnevio.scences.facade.ad;

import com.jalnotia.ads.Ad;
import com.jalnotia.ads.AdListener;
import com.jalnotia.ads.ThirdPartySDKListener;

import java.util.ArrayList;

public class AdLoader {
    public static void bindAll(AdBase[] ads, Ad ad, AdListener listener, ThirdPartySDKListener sdkListener) {
        if (ads != null && ads.length > 0) {
            for (AdBase adBase : ads) {
                adBase.bind(ad, listener, sdkListener);
            }
        }
    }

    public static class AdLoaderBuilder {
        private ArrayList<AdBase> ads = new ArrayList<>();

        public AdLoaderBuilder add(AdBase ad, Ad ad1, AdListener listener, ThirdPartySDKListener sdkListener) {
            // Binding replaces any listeners set earlier; passing a null sdkListener lets
            // AdBase.load() create its default relay.
            ad.bind(ad1, listener, sdkListener);
            ads.add(ad);
            return this;
        }

        public AdLoaderBuilder addAll(AdBase[] adBases, Ad ad, AdListener listener, ThirdPartySDKListener sdkListener) {
            if (adBases != null && adBases.length > 0) {
                for (AdBase adBase : adBases) {
                    add(adBase, ad, listener, sdkListener);
                }
            }
            return this;
        }

        public AdBase[] build() {
            return ads.toArray(new AdBase[ads.size()]);
        }
    }
}
