// Stand-in for the maker's ad SDK (com.obrivio), whose code is absent: a loaded 320x50 banner.
package com.obrivio;

import android.view.View;

public class BatBannerAd {
    private final View view;

    BatBannerAd(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
