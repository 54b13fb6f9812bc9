// Stand-in for the maker's ad SDK (com.obrivio), whose code is absent: a loaded 300x250 banner.
package com.obrivio;

import android.view.View;

public class BatRectangleBanner {
    private final View view;

    BatRectangleBanner(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
