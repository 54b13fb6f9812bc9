// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service not rebuilt here: a banner view showing a placeholder text.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setText("Sample ad");
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Any non-empty placement id loads here, unlike the real service.
        Loader.load(this, placementId, listener);
    }

    public void destroy() {
        listener = null;
    }
}
