/*
 * Inflates the camera tools layout and exposes its countdown, vignette, gridline and touch options
 * as public fields, each with a container, an icon and a label. Code using this view reaches the
 * controls through those fields. Every constructor fills them through initViews, so they are ready
 * once construction returns.
 */
package meltavik.best.libfacestickercamera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import meltavik.best.libfacestickercamera.R;

public class CameraToolsView extends FrameLayout {
    private Context context;
    //视图
    public ImageView countdownImage;
    public ImageView vignetteImage;
    public ImageView gridlineImage;
    public ImageView touchImage;

    public TextView countdownText;
    public TextView vignetteText;
    public TextView gridlineText;
    public TextView touchText;
    /**
     * Containers wrapping each icon and label pair; if an id is missing from view_camera_tools,
     * findViewById returns null and the matching field stays null.
     */
    public FrameLayout gridlineLayout;
    public FrameLayout vignetteLayout;
    public FrameLayout countdownLayout;
    public FrameLayout touchLayout;

    public CameraToolsView(Context context) {
        super(context);
        initViews(context);
    }

    public CameraToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CameraToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflation must come before the findViewById calls, because the lookups search the children
     * it adds. Each cast assumes the layout declares that id with the matching widget type;
     * otherwise a ClassCastException is thrown here during construction.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_camera_tools, this, true);

        this.context = context;
        countdownLayout = (FrameLayout) findViewById(R.id.ly_camera_tools_countdown);
        vignetteLayout = (FrameLayout) findViewById(R.id.ly_camera_tools_vignette);
        gridlineLayout = (FrameLayout) findViewById(R.id.ly_camera_tools_gridline);
        touchLayout = (FrameLayout) findViewById(R.id.ly_camera_tools_touch);

        countdownImage = (ImageView) findViewById(R.id.img_camera_tools_countdown);
        vignetteImage = (ImageView) findViewById(R.id.img_camera_tools_vignette);
        gridlineImage = (ImageView) findViewById(R.id.img_camera_tools_gridline);
        touchImage = (ImageView) findViewById(R.id.img_camera_tools_touch);

        countdownText = (TextView) findViewById(R.id.txt_camera_tools_countdown);
        vignetteText = (TextView) findViewById(R.id.txt_camera_tools_vignette);
        gridlineText = (TextView) findViewById(R.id.txt_camera_tools_gridline);
        touchText = (TextView) findViewById(R.id.txt_camera_tools_touch);
    }
}
