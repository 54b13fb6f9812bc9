// Stand-in for Google AdMob (com.google.android.gms.ads), an ad service not rebuilt here: banner sizes.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    public AdSize() {
    }

    public AdSize(int width, int height) {
    }
}
