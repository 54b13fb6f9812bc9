/*
 * Hosts a bitmap in an SgImageView and turns touches into image coordinates for a listener.
 * setupImage must run before any touch or bitmap call, because it creates the image view and
 * captures the location and matrix that the touch path reads. Every touch is intercepted here.
 * Multi-finger gestures go to the image view. Single-finger down, move, up and cancel positions
 * are mapped through a PointMapper and sent to the PointListener with a scale ratio.
 */
package com.melralin.libfuncview.masicview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.melralin.libfuncview.R;

public class MasicView extends FrameLayout {

    private Context context;
    private SgImageView imageView;
    private SgImageView.ImageLocation imageLocation;
    private Matrix matrix;
    private MasicView.PointListener listener;
    private PointMapper pointMap;
    private boolean multiTouch = false;

    public MasicView(Context context) {
        super(context);
        initView(context);
    }

    public MasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MasicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_mosaic, this, true);
    }

    /**
     * 设置影像到画布
     */
    public void setupImage(Bitmap bitmap) {
        imageView = new SgImageView(context);
        imageView.setBitmap(bitmap);
        // Both -1 values are MATCH_PARENT, so the image view fills this layout.
        this.addView(imageView, -1, -1);
        // These two references are kept for the touch path, which applies the matrix to the
        // location on every ACTION_DOWN.
        imageLocation = imageView.getImageLocation();
        matrix = imageView.getImageMatrix();
    }

    public void setImageBitmap(Bitmap bitmap){
        this.imageView.setBitmap(bitmap);
    }

    public Bitmap getImageBitmap(){
        return this.imageView.getBitmap();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event keeps children from receiving touches, so all input
        // passes through onTouchEvent below.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                imageView.onTouchEvent(event);
                // The image view handles the down first, then its matrix is applied to the
                // location before the point is mapped.
                imageLocation.applyMatrix(matrix);
                dispatchPoint(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // 多点
                if (event.getPointerCount() > 1) {
                    imageView.onTouchEvent(event);
                    multiTouch = true;
                    // 单点
                } else {
                    dispatchPoint(event);
                    multiTouch = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                imageView.onTouchEvent(event);
                dispatchPoint(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                imageView.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                imageView.onTouchEvent(event);
                break;
        }
        // Every event is consumed, including action types not listed above.
        return true;
    }

    private void dispatchPoint(MotionEvent event) {
        if (listener != null) {
            pointMap = getPointMap();
            // This is the ratio of mapped width to base width; for example, a base width of 1000
            // shown at 500 gives 0.5.
            float canvasScale = imageLocation.getMappedWidth() / imageLocation.getBaseWidth();
            float[] p1 = pointMap.mapPoint(event.getX(), event.getY(), imageLocation);
            if (listener != null) {
                // p1 holds the mapped x at index 0 and the mapped y at index 1.
                listener.onPoint(event, p1[0], p1[1], canvasScale);
            }
        }
    }

    public void setListener(MasicView.PointListener listener) {
        this.listener = listener;
    }

    /**
     * The mapper is built from the view size and the location's points on first use, then cached
     * and reused on later calls.
     */
    private PointMapper getPointMap() {
        if (pointMap == null) {
            pointMap = new PointMapper.Builder()
                    .x(getWidth())
                    .y(getHeight())
                    .from(imageLocation.getSrcPoints())
                    .to(imageLocation.getDstPoints())
                    .build();
        }
        return pointMap;
    }

    /**
     * 坐标回调接口
     */
    public interface PointListener {
        /**
         * 坐标到位
         *
         * @param x      影像x
         * @param y      影像y
         * @param canvas 影像画布比例
         */
        void onPoint(MotionEvent event, float x, float y, float canvas);
    }
}
