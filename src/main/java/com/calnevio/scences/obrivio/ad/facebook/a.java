package com.calnevio.scences.obrivio.ad.facebook;

/**
 * Hook run before a Facebook interstitial is shown. Nothing in this tree needs to be prepared for
 * it, so it does nothing.
 */
public class a {
    public static void a() {
    }
}
