/*
 * Shows a row of camera layout buttons plus a mirror button and reports taps to a
 * CameraStyleListener. Each layout button owns a fixed mode number from 1 to 6. A tap first tells
 * the listener that mode and then calls setCurBottomBarMode with the same number, which shows that
 * button's selected icon. setCurBottomBarMode resets all six icons to their plain drawables
 * through resetButtonIcons before picking one, so at most one button appears selected. The mirror
 * button only notifies the listener and leaves the icons as they are.
 */
package meltavik.best.libfacestickercamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import meltavik.best.libfacestickercamera.R;

public class CameraMirrorBottomBar extends LinearLayout {

    /**
     * Null until setCameraStyleListener is called; taps before that still update the icons but
     * report nothing.
     */
    private CameraStyleListener cameraStyleListener;
    private ImageView mirrorButton;
    private ImageView lrButton;
    private ImageView tbButton;
    private ImageView lrThinButton;
    private ImageView threeButton;
    private ImageView fourButton;
    private ImageView tbInvertedButton;

    public void setCameraStyleListener(CameraStyleListener listener) {
        this.cameraStyleListener = listener;
    }

    public CameraMirrorBottomBar(Context context) {

        super(context);

        initViews();

    }

    public CameraMirrorBottomBar(Context context, AttributeSet attrs) {

        super(context, attrs);

        initViews();
    }

    /**
     * Inflation has to run before the lookups below. Each found view is cast to ImageView, so each
     * of those ids must name an ImageView in the layout.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_camera_mirror_bottom_bar, this, true);


        mirrorButton = (ImageView) findViewById(R.id.img_camera_mirror);
        lrButton = (ImageView) findViewById(R.id.img_camera_lr);
        tbButton = (ImageView) findViewById(R.id.img_camera_tb);
        lrThinButton = (ImageView) findViewById(R.id.img_camera_lr_thin);
        threeButton = (ImageView) findViewById(R.id.img_camera_three);
        fourButton = (ImageView) findViewById(R.id.img_camera_four);
        tbInvertedButton = (ImageView) findViewById(R.id.img_camera_tb_inverted);

        mirrorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraStyleListener != null) {
                    cameraStyleListener.onMirrorClicked();
                }
            }
        });

        // Mode numbers: 1 is lr, 2 is tb, 3 is lr_thin, 4 is three, 5 is four and 6 is
        // tb_inverted. setCurBottomBarMode uses the same mapping.
        lrButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraStyleListener != null) {
                    cameraStyleListener.onModeChanged(1);
                }
                setCurBottomBarMode(1);
            }
        });

        tbButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraStyleListener != null) {
                    cameraStyleListener.onModeChanged(2);
                }
                setCurBottomBarMode(2);
            }
        });

        lrThinButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraStyleListener != null) {
                    cameraStyleListener.onModeChanged(3);
                }
                setCurBottomBarMode(3);
            }
        });

        threeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraStyleListener != null) {
                    cameraStyleListener.onModeChanged(4);
                }
                setCurBottomBarMode(4);
            }
        });

        fourButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraStyleListener != null) {
                    cameraStyleListener.onModeChanged(5);
                }
                setCurBottomBarMode(5);
            }
        });

        tbInvertedButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraStyleListener != null) {
                    cameraStyleListener.onModeChanged(6);
                }
                setCurBottomBarMode(6);
            }
        });


    }

    /**
     * A value outside 1 to 6, such as 0, leaves every button with its plain icon. For mode 3, all
     * icons are reset and then lrThinButton gets its select drawable.
     */
    public void setCurBottomBarMode(int curMode) {
        resetButtonIcons();
        if (curMode == 1) {
            lrButton.setImageResource(R.drawable.img_camera_tool_lr_select);
        } else if (curMode == 2) {
            tbButton.setImageResource(R.drawable.img_camera_tool_tb_select);
        } else if (curMode == 3) {
            lrThinButton.setImageResource(R.drawable.img_camera_tool_lr_thin_select);
        } else if (curMode == 4) {
            threeButton.setImageResource(R.drawable.img_camera_tool_three_select);
        } else if (curMode == 5) {
            fourButton.setImageResource(R.drawable.img_camera_tool_four_select);
        } else if (curMode == 6) {
            tbInvertedButton.setImageResource(R.drawable.img_camera_tool_tb_inverted_select);
        }
    }

    /**
     * Sets each of the six layout buttons to its plain drawable; the mirror button is not touched.
     */
    public void resetButtonIcons() {
        lrButton.setImageResource(R.drawable.img_camera_tool_lr);
        tbButton.setImageResource(R.drawable.img_camera_tool_tb);
        lrThinButton.setImageResource(R.drawable.img_camera_tool_lr_thin);
        threeButton.setImageResource(R.drawable.img_camera_tool_three);
        fourButton.setImageResource(R.drawable.img_camera_tool_four);
        tbInvertedButton.setImageResource(R.drawable.img_camera_tool_tb_inverted);
    }

    public interface CameraStyleListener {
        void onMirrorClicked();

        /**
         * From this bar, mode is always 1 to 6, and it arrives before the icons change.
         */
        void onModeChanged(int mode);
    }

}
