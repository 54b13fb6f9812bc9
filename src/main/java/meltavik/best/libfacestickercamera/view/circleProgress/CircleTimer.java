/*
 * Draws a grey, half-transparent pie over the part of a circle that a countdown has not yet
 * reached, and can drive that countdown itself. Progress setters clamp into 0..maxProgress and
 * repaint, and onDraw turns mainProgress/maxProgress into the uncovered angle. ProgressAnimator
 * temporarily replaces maxProgress with a tick count and feeds one step per timer tick through a
 * Handler into setMainProgress. When it finishes it restores maxProgress, hides the view and calls
 * the registered OnTimerOverListener.
 */
package meltavik.best.libfacestickercamera.view.circleProgress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import meltavik.best.libfacestickercamera.R;

import java.util.Timer;
import java.util.TimerTask;

/***
 * 圆环进度条
 *
 */
public class CircleTimer extends View {
    /**
     * While a timed run is active this holds the run's tick count instead of the configured scale.
     */
    private float maxProgress;
    private float mainProgress;
    private float subProgress;

    private ArcConfig arcConfig;

    private ProgressAnimator animator;
    /**
     * Invoked directly when a run passes its last tick, so it must be registered before
     * startProgress runs to completion.
     */
    private OnTimerOverListener listener;

    public void setCircleTimerOver(OnTimerOverListener listener) {
        this.listener = listener;
    }

    public CircleTimer(Context context) {
        super(context);

        initViews();
    }

    /**
     * initViews runs first so arcConfig exists before the styled attributes are applied. Stroke
     * width is applied only when fill is false, since a FILL paint ignores stroke width.
     */
    public CircleTimer(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

        maxProgress = t.getInteger(R.styleable.CircleProgressBar_max, 100);
        boolean fill = t.getBoolean(R.styleable.CircleProgressBar_fill, true);
        int paintWidth = t.getInt(R.styleable.CircleProgressBar_Paint_Width, 10);
        arcConfig.setFill(fill);
        if(!fill)
            arcConfig.setPaintWidth(paintWidth);
        int paintColor = t.getColor(R.styleable.CircleProgressBar_Paint_Color, 0xFFFFCC00);
        Log.i("", "paintColor = " + Integer.toHexString(paintColor));
        arcConfig.setPaintColor(paintColor);
        // Read before the first onSizeChanged, so setBounds already sees this inset.
        arcConfig.inset = t.getInt(R.styleable.CircleProgressBar_Inside_Interval, 0);
        t.recycle();
    }

    private void initViews() {
        arcConfig = new ArcConfig();
        animator = new ProgressAnimator();
        maxProgress = 100;
        mainProgress = 0;
        subProgress = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Picks the larger raw measure spec and uses it for both dimensions, so the view is always
        // measured square.
        widthMeasureSpec = (widthMeasureSpec > heightMeasureSpec) ?
            widthMeasureSpec : heightMeasureSpec;
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        arcConfig.setBounds(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint mPaint = new Paint();
        mPaint.setColor(Color.argb(128,128,128,128));

        // Elapsed angle: mainProgress 25 of 100 gives 90 degrees.
        float	degrees = (mainProgress/maxProgress)*360.0f;
        RectF pieRect = new RectF();
        // Diagonal of a square of side arcBounds.right, plus 4, so the pie rectangle reaches past
        // the corners; for right = 100 this is sqrt(20000) + 4 ≈ 145.42.
        float larger = (float) (Math.sqrt(arcConfig.arcBounds.right*arcConfig.arcBounds.right+arcConfig.arcBounds.right*arcConfig.arcBounds.right+0)+4);
        float left,right;
        // Centres the enlarged square on the bounds with an extra 8 on left and top: for right =
        // 100, left ≈ -22.71 - 8 = -30.71 and right ≈ 145.42 - 22.71 = 122.71.
        left	= (float) (0- (larger-arcConfig.arcBounds.right)/2.0f-8);
        right	= (float) (larger - (larger-arcConfig.arcBounds.right)/2.0f);
        pieRect.set(left, left, right,right);
        // Starts at the elapsed angle measured from 12 o'clock and sweeps the remaining 360 -
        // degrees, so at 0 progress the grey is a full disc and at maxProgress nothing is drawn.
        // It uses the local grey paint, not arcConfig.paint.
        canvas.drawArc(pieRect, degrees-90, 360.0f-degrees, arcConfig.fill, mPaint);
    }

    public void setCircleVisible(int value) {
        setVisibility(value);
    }

    /**
     * During a timed run the upper clamp is the run's tick count.
     */
    public synchronized void setMainProgress(int value)
    {
        mainProgress	= value;
        if(mainProgress < 0)
        {
            mainProgress = 0;
        }
        if(mainProgress > maxProgress)
        {
            mainProgress = maxProgress;
        }
        invalidate();
    }

    public synchronized float getMainProgress()
    {
        return mainProgress;
    }

    public synchronized void setSubProgress(int value)
    {
        subProgress	= value;
        if(subProgress < 0)
        {
            subProgress = 0;
        }
        if(subProgress > maxProgress)
        {
            subProgress = maxProgress;
        }
        invalidate();
    }

    public synchronized float getSubProgress()
    {
        return subProgress;
    }

    /**
     * Time is in seconds; it is ignored if not positive or if a run is already active.
     */
    public void startProgress(float time)
    {
        animator.start(time);
    }

    /**
     * Ends a run early without calling the listener.
     */
    public void stopProgress()
    {
        animator.stop();
    }

    // 回调接口
    public interface OnTimerOverListener {
        void onTimerOver();
    }

    /** 这个类负责管理圆弧相关的数据与设置 */
    class ArcConfig {
        public RectF arcBounds; // 圆弧形状的边界
        public boolean fill;    // 圆弧是否为实心
        public int inset;       // 往内缩进的距离
        public int strokeWidth; // 圆弧边界的宽度
        public int color;       // 圆弧的颜色
        public int startAngle;  // 圆弧的起始角度
        public Paint paint;     // 基于以上数据的绘图笔

        public ArcConfig() {
            arcBounds   = new RectF();
            fill        = true;
            inset       = 0;
            strokeWidth = 0;
            color       = 0xFFFFCC00;
            startAngle  = -90;

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(color);
        }

        public void setPaintWidth(int w) {
            paint.setStrokeWidth(w);
        }

        public void setPaintColor(int c) {
            paint.setColor(c);
        }

        /**
         * Keeps the fill flag and paint style in step: FILL for a solid pie, STROKE for an
         * outline.
         */
        public void setFill(boolean isFill) {
            fill = isFill;
            if (isFill)
                paint.setStyle(Paint.Style.FILL);
            else
                paint.setStyle(Paint.Style.STROKE);
        }

        /**
         * A non-zero inset takes precedence over padding. For w = h = 200, inset 10 and
         * strokeWidth 0 the bounds are (10, 10, 190, 190); strokeWidth / 2 is integer division.
         */
        public void setBounds(int w, int h) {
            if (inset != 0) {
                arcBounds.set(
                        strokeWidth / 2 + inset, strokeWidth / 2 + inset,
                        w - strokeWidth / 2 - inset, h - strokeWidth / 2 - inset);
            } else {
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                int paddingTop = getPaddingTop();
                int paddingBottom = getPaddingBottom();

                arcBounds.set(
                        paddingLeft + strokeWidth / 2, paddingTop + strokeWidth / 2,
                        w - paddingRight - strokeWidth / 2, h - paddingBottom - strokeWidth / 2);
            }
        }
    }

    /** 这个类负责执行进度条的逻辑部分，当运行自动播放算法时，用这个类体现 */
    class ProgressAnimator {
        /**
         * The no-argument Handler binds to the thread that builds the view, so ticks from the
         * Timer thread are applied on that thread.
         */
        public Handler handler;
        public boolean running;
        public Timer timer;
        public TickTask tickTask;
        public float savedMax;
        /**
         * Tick period in milliseconds, used for scheduling and for converting seconds to ticks.
         */
        public float interval;
        public float elapsed;

        public ProgressAnimator() {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 16:
                            if (running) {
                                // setMainProgress clamps, so the last value shown is maxProgress.
                                elapsed += 1.f;
                                setMainProgress((int) (elapsed));

                                // Ends once elapsed exceeds the tick count: for a 60-tick run the
                                // listener fires on tick 61.
                                if (elapsed > maxProgress)
                                {
                                    stop();

                                    listener.onTimerOver();
                                }
                            }
                            break;

                        default:
                            break;
                    }
                }
            };
            running = false;
            timer = new Timer();
            savedMax = 0;
            interval = 50;
            elapsed = 0;
        }

        public synchronized void start(float time) {
            if (time <= 0 || running)
                return;

            running = true;
            setCircleVisible(View.VISIBLE);
            setMainProgress(0);
            // The configured scale is swapped out for the run and put back by stop.
            savedMax = maxProgress;
            // 1000 / 50 = 20 ticks per second, so 3 seconds gives maxProgress 60.
            maxProgress = 1000.f / interval * time;
            elapsed = 0;
            tickTask = new TickTask();
            // A new TimerTask is made per run because a cancelled TimerTask cannot be scheduled
            // again; the Timer itself is reused.
            timer.schedule(tickTask, (long)interval, (long)interval);
        }

        public synchronized void stop() {
            if (!running)
                return;

            running = false;
            // Restored before resetting progress, so the reset clamps against the configured
            // maximum.
            maxProgress = savedMax;
            setMainProgress(0);
            setCircleVisible(View.INVISIBLE);
            if (tickTask != null) {
                tickTask.cancel();
                tickTask = null;
            }
        }

        /** 这个类负责播放计时器的行为实现 */
        class TickTask extends TimerTask {

            /**
             * Runs on the Timer thread, so it only posts message 16 and leaves view changes to the
             * handler.
             */
            @Override
            public void run() {
                // 通知Handler改变进度
                handler.obtainMessage(16).sendToTarget();
            }
        }
    }
}
