/*
 * A transparent overlay on the camera preview that turns raw touches into gestures and reports
 * them through AutoFocusListener. Two-finger pinches become zoom deltas. Single-finger releases
 * become a swipe release, a vertical swipe, a left or right swipe, or a tap that also moves the
 * focus point. The down position, last pinch distance and touchReady flag carry over between
 * events of one gesture. Screen size, read once at construction, sets the zone limit above which
 * some gestures are reported.
 */
package meltavik.best.libfacestickercamera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.cyvirix.lib.stats.DisplayUtil;

public class RectOnCamera
        extends View {
    private Paint paint;
    private Point focusPoint;
    /**
     * Uptime in ms when the current draw began, or -1 for none; onDraw sets it and clears it again
     * within the same call.
     */
    private long startTime = -1;

    private int screenWidth;
    private int screenHeight;
    private long delayMillis = 0;
    private long duration = 2000;
    /**
     * Side of the focus square, a tenth of the screen width: 108 px on a 1080 px wide screen.
     */
    private int rectSize;
    /**
     * 60 dp in pixels, subtracted from three quarters of the screen height to give the lower limit
     * of the gesture zone.
     */
    private int bottomMargin;

    private PointF lastTouch = new PointF();
    /**
     * Minimum release-time travel in px, on either axis, for a release to count as a swipe rather
     * than a tap.
     */
    private int swipeThreshold = 100;
    private AutoFocusListener focusListener;
    private boolean swipeLeft;

    // pinch to zoom stuff
    double pinchDistance = 0, lastPinchDistance = 0;
    private boolean pinching = false;
    /**
     * Cleared by any two-finger event; the next single-finger ACTION_UP only sets it back to true,
     * so lifting the last finger of a pinch is not taken as a tap or swipe.
     */
    private boolean touchReady = true;
    private boolean swiping = false;
    /**
     * downX, downY, deltaX and deltaY hold the down position and the current offset from it, in
     * whole px, for the swipe check made on each move.
     */
    private int downX;
    private int downY;
    private int deltaX;
    private int deltaY;


    public RectOnCamera(Context context) {
        this(context, null);
    }

    public RectOnCamera(Context context,
                                   AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectOnCamera(Context context,
                                   AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWindowMetrics(context);
        initPaint(context);
    }

    /**
     * Uses the default display's full metrics, not this view's own size, for the focus point and
     * zone limits.
     */
    private void initWindowMetrics(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.STROKE);
        // initWindowMetrics runs first in the constructor, so this starts at the screen centre
        // rather than (0,0).
        focusPoint = new Point(screenWidth / 2, screenHeight / 2);
        rectSize = (int)(screenWidth * 0.1);
        bottomMargin = DisplayUtil.dpToPx(getContext(),60f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.RED);

        paint.setColor(Color.WHITE);
        Log.i("RectOnCamera","onDraw");

        // Progress is elapsed time minus delay, divided by duration, times 3, clamped to 0..1;
        // e.g. 300 ms with no delay gives 300 / 2000 * 3 = 0.45.
        if (startTime == -1) {
            startTime = SystemClock.uptimeMillis();
        }

        // the factor from 0 to 1, scaled by 3 before clamping.
        // 0 - just started.
        // 1 - finished.
        final float completeFactor = Math.max(
                0, Math.min((float)(SystemClock.uptimeMillis() - startTime - delayMillis) / duration * 3, 1));

        // Nothing is animated; reset for the next frame.
        startTime = -1;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            canvas.restore();
        }
    }

    /**
     * Detects pinch zoom, swipes and taps and reports them to the listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int pointerCount = event.getPointerCount();
        int action = event.getAction();

        // Reset on every event, so the single-finger switch below runs unless one of the
        // two-finger branches matches this event.
        pinching = false;
        // two fingers down
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && 2 == pointerCount) {
            for (int i = 0; i < pointerCount; ++i) {
                float x = event.getX(i);
                float y = event.getY(i);
                Point mPt = new Point((int) x, (int) y);

            }

            // When the second finger goes down, the pointer distance becomes the pinch baseline;
            // e.g. pointers at (100,200) and (400,600) give sqrt(300² + 400²) = 500.
            int x = (int) event.getX(0) - (int) event.getX(1);
            int y = (int) event.getY(0) - (int) event.getY(1);
            x = Math.abs(x);
            y = Math.abs(y);
            pinchDistance = Math.sqrt((double) y * y + (double) x * x);
            lastPinchDistance = pinchDistance;

            pinching = true;
            touchReady = false;

            // Zoom is reported as active only when both fingers are above the zone limit; e.g. a
            // 1920 px tall screen with a 180 px margin gives 1440 - 180 = 1260 px.
            if (event.getY(0) < screenHeight / 4f * 3 - bottomMargin
                    && event.getY(1) < screenHeight / 4f * 3 - bottomMargin) {
                focusListener.onZoomActive(true);
            }

            // two fingers moving
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE && 2 == pointerCount) {
            for (int i = 0; i < pointerCount; ++i) {
                float x = event.getX(i);
                float y = event.getY(i);
                Point mPt = new Point((int) x, (int) y);

            }

            int x = (int) event.getX(0) - (int) event.getX(1);
            int y = (int) event.getY(0) - (int) event.getY(1);
            x = Math.abs(x);
            y = Math.abs(y);
            double distance = Math.sqrt((double) y * y + (double) x * x);

            // Both branches report the new distance minus the previous one: negative as the
            // fingers close, positive as they spread; e.g. 500 to 480 gives -20.
            if (lastPinchDistance > distance) {
                focusListener.onZoom(distance - lastPinchDistance);

            } else {
                focusListener.onZoom(distance - lastPinchDistance);
            }

            // Each move reports only the change since the previous move, so the listener receives
            // increments, not a running total.
            lastPinchDistance = distance;
            pinching = true;
            touchReady = false;

            // one of two fingers up
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP && 2 == pointerCount) {
            // On a pointer-up event the count still includes the lifting finger, so this fires
            // when one of exactly two fingers lifts.
            focusListener.onZoomActive(false);
        }

        // Pointer down and pointer up actions match none of these cases.
        if (!pinching)
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // lastTouch keeps the down point for the tap and swipe test made on release,
                    // while downX and downY serve the live swipe check on moves.
                    lastTouch.set(event.getX(), event.getY());

                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    swiping = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = (int) event.getX() - downX;
                    deltaY = (int) event.getY() - downY;

                    // A drag counts as swiping once it is more than 100 px sideways and more
                    // horizontal than vertical. It is recomputed on every move, so moving back
                    // toward the start clears it; e.g. 150 px right and 40 px down sets it.
                    swiping = Math.abs(deltaX) > 100 && Math.abs(deltaX) > Math.abs(deltaY);

                    break;
                case MotionEvent.ACTION_UP:
                    // The first release after a pinch only re-arms touch handling.
                    if (!touchReady) {
                        touchReady = true;
                        break;
                    }
                    if (swiping) {
                        // Right only when the last move was over 100 px to the right; since
                        // swiping required over 100 px either way, false means left.
                        boolean swipeRight = deltaX > 100;
                        focusListener.onSwipeRelease(event, swipeRight);

                    } else {
                        int upX = (int) event.getX();
                        int upY = (int) event.getY();
                        // The release point becomes the new focus point, whichever gesture
                        // follows.
                        focusPoint = new Point(upX, upY);

                        // These locals shadow the fields with float offsets from the down point
                        // recorded in lastTouch.
                        float deltaX = event.getX() - lastTouch.x;
                        float deltaY = event.getY() - lastTouch.y;

                        // Vertical wins when it exceeds the threshold and the horizontal travel;
                        // e.g. dx 50, dy -150 is vertical, dx -150, dy 50 is a left swipe, and dx
                        // 30, dy 40 is a tap.
                        if (Math.abs(deltaY) > swipeThreshold && Math.abs(deltaY) > Math.abs(deltaX)) {

                            // Vertical swipe
                            focusListener.onVerticalSwipe();

                        } else if (Math.abs(deltaX) > swipeThreshold) {

                            // Horizontal swipe detected
                            // determine whether left or right
                            if (deltaX < 0) {
                                swipeLeft = true;
                            } else {
                                swipeLeft = false;
                            }

                            // Horizontal swipes released in the lower zone, below three quarters
                            // of the screen height minus bottomMargin, are not reported.
                            if (upY < screenHeight / 4f * 3 - bottomMargin) {
                                focusListener.onHorizontalSwipe(swipeLeft);
                            }

                            lastTouch.set(event.getX(), event.getY());
                        } else {
                            focusListener.onTap(event);
                            // Schedules a redraw after a tap.
                            invalidate();

                        }

                    }

                    break;
            }

        return true;
    }

    /**
     * Call this before touches arrive; every gesture branch calls the listener without a null
     * check.
     */
    public void setIAutoFocus(AutoFocusListener listener) {
        this.focusListener = listener;
    }

    /**
     * Callbacks come from onTouchEvent on the UI thread; zoom and swipe callbacks can fire within
     * a single gesture.
     */
    public interface AutoFocusListener {
        public void onZoom(double distance);

        public void onTap(MotionEvent event);

        public void onSwipeRelease(MotionEvent event, boolean swipeRight);

        public void onHorizontalSwipe(boolean swipeLeft);

        public void onZoomActive(boolean active);

        public void onVerticalSwipe();
    }
}
