// Stand-in for Google AdMob (com.google.android.gms.ads), an ad service not rebuilt here: a banner view showing a placeholder text.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * This stub ignores the size, while the real AdView requires one set before loadAd.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public void loadAd(AdRequest request) {
        Loader.load(adUnitId, listener, new Runnable() {
            @Override
            public void run() {
                TextView text = new TextView(getContext());
                text.setText("Sample ad");
                removeAllViews();
                addView(text);
            }
        });
    }
}
