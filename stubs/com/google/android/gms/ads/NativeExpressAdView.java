// Stand-in for Google AdMob (com.google.android.gms.ads), an ad service not rebuilt here: a native express ad, shown as the banner's placeholder.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
