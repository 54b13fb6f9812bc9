/*
 * Shows a row of fisheye style choices, inflated from a layout into this LinearLayout, and reports
 * the chosen style. Each tap first marks its choice through applyStyle and then, if a listener is
 * set, passes the same FisheyeStyle on to it. The mark works by showing every background view and
 * then hiding the one that belongs to the chosen style, so after each call exactly one background
 * is hidden. The blur choice is removed from the row at start-up, but applyStyle still accepts
 * FISHEYE_BLUR.
 */
package meltavik.best.libfacestickercamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import meltavik.best.libfacestickercamera.R;

public class CameraFisheyeBottomBar extends LinearLayout {

    View fisheyeNormalView;
    View fisheyeBlackView;
    View fisheyeWhiteView;
    View fisheyeBlurView;

    /**
     * Null until setOnFisheyeStyleChangeListener is called; taps before that still mark the style
     * but report nothing.
     */
    private OnFisheyeStyleChangeListener styleChangeListener;

    public CameraFisheyeBottomBar(Context context) {
        super(context);
        initViews();
    }

    public CameraFisheyeBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated children to this view (true) lets findViewById on the next lines
        // find them, so inflation must come first.
        inflater.inflate(R.layout.bottombar_camera_fisheye, this, true);

        fisheyeNormalView = findViewById(R.id.ly_fisheye1);
        fisheyeNormalView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                applyStyle(FisheyeStyle.FISHEYE_NORMAL);

                if (styleChangeListener != null) {
                    styleChangeListener.onStyleSelected(FisheyeStyle.FISHEYE_NORMAL);
                }
            }
        });
        fisheyeBlackView = findViewById(R.id.ly_fisheye2);
        fisheyeBlackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                applyStyle(FisheyeStyle.FISHEYE_BLACK);

                if (styleChangeListener != null) {
                    styleChangeListener.onStyleSelected(FisheyeStyle.FISHEYE_BLACK);
                }
            }
        });
        fisheyeWhiteView = findViewById(R.id.ly_fisheye3);
        fisheyeWhiteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                applyStyle(FisheyeStyle.FISHEYE_WHITE);

                if (styleChangeListener != null) {
                    styleChangeListener.onStyleSelected(FisheyeStyle.FISHEYE_WHITE);
                }
            }
        });
        fisheyeBlurView = findViewById(R.id.ly_fisheye4);
        fisheyeBlurView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                applyStyle(FisheyeStyle.FISHEYE_BLUR);

                if (styleChangeListener != null) {
                    styleChangeListener.onStyleSelected(FisheyeStyle.FISHEYE_BLUR);
                }
            }
        });

        // GONE removes the blur choice and its space from the row, which leaves three tappable
        // styles.
        fisheyeBlurView.setVisibility(GONE);
    }

    public void setOnFisheyeStyleChangeListener(OnFisheyeStyleChangeListener listener) {
        this.styleChangeListener = listener;
    }

    /**
     * style must not be null, because a switch on a null enum throws. For FISHEYE_BLACK, all four
     * backgrounds are shown and then bg_fisheye2 is hidden.
     */
    public void applyStyle(FisheyeStyle style) {

        // Showing all four first clears the mark left by any earlier call before the new one is
        // set.
        findViewById(R.id.bg_fisheye1).setVisibility(VISIBLE);
        findViewById(R.id.bg_fisheye2).setVisibility(VISIBLE);
        findViewById(R.id.bg_fisheye3).setVisibility(VISIBLE);
        findViewById(R.id.bg_fisheye4).setVisibility(VISIBLE);

        switch (style) {
            case FISHEYE_NORMAL:
                findViewById(R.id.bg_fisheye1).setVisibility(INVISIBLE);
                break;

            case FISHEYE_BLACK:
                findViewById(R.id.bg_fisheye2).setVisibility(INVISIBLE);
                break;

            case FISHEYE_WHITE:
                findViewById(R.id.bg_fisheye3).setVisibility(INVISIBLE);
                break;

            case FISHEYE_BLUR:
                findViewById(R.id.bg_fisheye4).setVisibility(INVISIBLE);
                break;

        }


    }

    public interface OnFisheyeStyleChangeListener {
        void onStyleSelected(FisheyeStyle style);
    }

    public enum FisheyeStyle {
        FISHEYE_NORMAL,
        FISHEYE_BLACK,
        FISHEYE_WHITE,
        FISHEYE_BLUR
    }


}
