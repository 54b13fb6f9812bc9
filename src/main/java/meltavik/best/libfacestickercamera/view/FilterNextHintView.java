/*
 * An overlay that shows a looping animated GIF hint, fades itself in when attached to a window,
 * and on touch fades out and removes itself from its parent. Setup inflates view_filter_next_hint,
 * loads the filter_next_hint GIF into its GifImageView and starts it. Because onTouchEvent
 * consumes every touch, the hint also blocks touches to the views beneath it until it is gone.
 */
package meltavik.best.libfacestickercamera.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import meltavik.best.libfacestickercamera.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FilterNextHintView extends FrameLayout {

    public FilterNextHintView(@NonNull Context context) {
        super(context);
        setupGifHint();
    }

    public FilterNextHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupGifHint();
    }

    private void setupGifHint() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_filter_next_hint, this, true);
        GifImageView imageView = (GifImageView) findViewById(R.id.gif_sticker_hint);
        try {
            // GifDrawable decodes the resource and can throw IOException; on failure the stack
            // trace is printed and the image view is left without a drawable.
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.filter_next_hint);
            imageView.setImageDrawable(gifDrawable);
            // A loop count of 0 makes the GIF repeat without end.
            gifDrawable.setLoopCount(0);
            gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event, not only a down, starts a fade-out, so a drag can start several
        // animations; each ends in removeFromParent, which does nothing once the view has no
        // parent.
        fadeOut(this);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        fadeIn(this);
    }

    private void fadeIn(View view) {
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeAnim.setDuration(500);
        fadeAnim.start();
    }

    private void fadeOut(View view) {
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeAnim.setDuration(500);
        fadeAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                removeFromParent();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled fade still removes the view, so the hint does not stay half
                // transparent.
                removeFromParent();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeAnim.start();
    }

    private void removeFromParent() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
