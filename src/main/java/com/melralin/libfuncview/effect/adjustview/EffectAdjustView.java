/*
 * Shows a slide-in panel for adjusting an effect's rotation and strength, with two seek bars, a
 * list and a cancel area. The constructor inflates the layout, wires the listeners and slides the
 * panel in. Moving either bar updates its label and passes the bar to the AdjustListener, if one
 * is set. The cancel area or the back key slides the panel back out, and onDismissed fires only
 * once that slide ends. Callbacks that fire before setOnEffectAdjustViewListner is called are
 * dropped.
 */
package com.melralin.libfuncview.effect.adjustview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melralin.libfuncview.R;

import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.stats.DisplayUtil;

public class EffectAdjustView extends FrameLayout {
    private Context context;
    private SeekBar rotationBar;
    private SeekBar strengthBar;
    private TextView rotationText;
    private TextView strengthText;
    private RecyclerView recyclerView;

    private View rootView;
    private int panelHeight;

    /**
     * Length of both slide animations, in milliseconds.
     */
    private int animDuration = 300;
    private View cancelView;

    private AdjustListener listener;

    public EffectAdjustView(Context context) {
        super(context);
        this.context = context;
        setupViews();

    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_effect_adjust_view, this, true);

        // Takes focus in touch mode so that onKeyDown receives the back key.
        setFocusableInTouchMode(true);
        requestFocusFromTouch();

        rootView = findViewById(R.id.ly_effect_adjust_root);
        // Slide distance of the panel, in pixels
        panelHeight = DisplayUtil.dip2px(context, 160.0F);

        rotationBar = (SeekBar) findViewById(R.id.seekbar_rotation);
        strengthBar = (SeekBar) findViewById(R.id.seekbar_strength);
        rotationText = (TextView) findViewById(R.id.text_rotation);
        strengthText = (TextView) findViewById(R.id.text_strength);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        cancelView = findViewById(R.id.ly_cancel);

        rotationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Shows the raw progress followed by a degree sign, so progress 45 reads "45°".
                rotationText.setText(i + "\u00b0");
                if (listener != null) {
                    listener.onRotationChanged(seekBar);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        strengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Shows the raw progress as a percentage, so progress 70 reads "70%".
                strengthText.setText(i + "%");
                if (listener != null) {
                    listener.onStrengthChanged(seekBar);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Slides the panel in from one panel height above its place (translationY -panelHeight)
        // down to 0, so with panelHeight 320 it starts 320 px up.
        animateTranslationY(rootView, -panelHeight, 0, animDuration, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void dismiss() {
        // Slides the panel down from 0 to panelHeight. The view is not removed here; onDismissed
        // is the caller's only signal that the slide has finished.
        animateTranslationY(rootView, 0, panelHeight, animDuration, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * setProgress fires each bar's onProgressChanged when the value changes, so the labels and any
     * listener are updated as if the user had moved the bars.
     */
    public void setAdjustValues(int strength, int rotation, GPUFilterType type) {
        strengthBar.setProgress(strength);
        rotationBar.setProgress(rotation);
    }

    public void setOnEffectAdjustViewListner(AdjustListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        // Returns true for every key, so all key events are consumed here, not only back.
        return true;
    }

    protected void animateTranslationY(View view, float from, float to, int duration, Animator.AnimatorListener listener) {
        // Animates the view's translationY property by name.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(duration);
        animator.addListener(listener);
        animator.start();
    }

    /**
     * Receives the seek bar itself, so the receiver reads the current value from its progress.
     */
    public interface AdjustListener {
        void onStrengthChanged(SeekBar seekBar);

        void onRotationChanged(SeekBar seekBar);

        void onDismissed();
    }
}
