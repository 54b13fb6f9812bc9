/*
 * A VideoView that takes all the space its parent offers instead of a size based on its content.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 *  类功能描述：铺满可用空间的视频视图
 */

public class BaseVideoView extends VideoView {

    public BaseVideoView(Context context) {
        super(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size super computes is overwritten. getDefaultSize(0, spec) returns the spec size
        // for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so the video may be stretched out of its
        // aspect ratio.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
