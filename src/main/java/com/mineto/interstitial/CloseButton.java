package com.mineto.interstitial;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The interstitial's close mark: a white cross on a dark square.
 */
public class CloseButton extends TextView {
    public CloseButton(Context context) {
        super(context);
        setText("\u00D7");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // Black at alpha 0x99, about 60 percent opaque, so the ad shows through.
        setBackgroundColor(0x99000000);
    }
}
