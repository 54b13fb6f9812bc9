/*
 * Empty FrameLayout subclass with only a protected no-argument constructor.
 */
package com.melralin.libfuncview.effect.blend;

import android.widget.FrameLayout;

public class BlendBarView extends FrameLayout {

    protected BlendBarView() {
        super(null);
    }

}
