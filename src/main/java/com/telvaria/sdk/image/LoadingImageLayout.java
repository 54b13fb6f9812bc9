/*
 * Stacks a PlayerImageView and a ProgressBar in a FrameLayout, both filling it and centred, with
 * the bar added second so it draws over the image once shown. Callers reach both children through
 * the getters.
 */
package com.telvaria.sdk.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.telvaria.sdk.core.PlayerImageView;

public final class LoadingImageLayout extends FrameLayout {
    private PlayerImageView image;
    private ProgressBar progressBar;

    public LoadingImageLayout(Context context) {
        this(context, null);
    }

    /**
     * Only the context constructor is public; this chain passes null attributes and style 0 to the
     * superclass.
     */
    private LoadingImageLayout(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    private LoadingImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        LayoutParams lp;
        lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        image = new PlayerImageView(getContext());
        addView(image, lp);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        progressBar = new ProgressBar(getContext());
        // Starts GONE, taking no space, until a caller changes its visibility.
        progressBar.setVisibility(View.GONE);
        addView(progressBar, lp);
    }

    public final PlayerImageView getImage() {
        return this.image;
    }

    public final ProgressBar getProgressBar() {
        return this.progressBar;
    }

}
