/*
 * A vertical slider that draws a background track and a star thumb that follows the finger, and
 * reports the finger's position as a fraction of the track. onTouchEvent stores the touch y, sends
 * a clamped progress to the registered listener and asks for a redraw. onDraw then clamps the
 * thumb, picks one, two or three stars from the band it sits in, and draws that bitmap scaled
 * about its center. The track bounds set in onLayout feed both paths, and a press grows the thumb
 * while a release shrinks it through the shared scale field.
 */
package meltavik.best.libfacestickercamera.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import meltavik.best.libfacestickercamera.R;

import java.io.IOException;
import java.io.InputStream;

public class StarSwitchView extends FrameLayout {

    private Context context;

    private Paint paint;
    private Bitmap oneStarBitmap;
    private Bitmap twoStarBitmap;
    private Bitmap threeStarBitmap;
    private Bitmap backgroundBitmap;
    private Rect srcRect;
    private RectF trackRect;

    private int currentX;
    /**
     * -1 means no touch or draw has happened yet; the first onDraw replaces it with a position
     * taken from defaultProgress.
     */
    private int currentY = -1;
    private int starLevel = 1;

    private RectF destRect = new RectF();
    /**
     * Thumb zoom factor written by the two animators and read by onDraw: 1.0 at rest, up to 1.2
     * while pressed.
     */
    private float scale = 1.0f;
    /**
     * Fraction of the track height used only for the first draw, because onDraw overwrites the -1
     * sentinel and currentY never returns to it.
     */
    private float defaultProgress;

    private int trackWidth;
    private int trackHeight;
    /**
     * Inset on every side of the view, in pixels; the track starts this far from the top and left
     * edges.
     */
    private int trackTop;

    ValueAnimator enlargeAnimator;
    ValueAnimator shrinkAnimator;

    public StarSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StarSwitchView(Context context) {
        this(context, null);
    }

    public StarSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.star_switch_ly, this, true);

        // Must be assigned before the loadBitmap calls below, which read this field.
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        oneStarBitmap = loadBitmap(R.drawable.icon_onestar);
        twoStarBitmap = loadBitmap(R.drawable.icon_twostar);
        threeStarBitmap = loadBitmap(R.drawable.icon_threestar);
        backgroundBitmap = loadBitmap(R.drawable.bg_star_switch);
        // A FrameLayout skips onDraw by default, so without this the track and thumb would never
        // be painted.
        setWillNotDraw(false);
        // Covers the whole background bitmap and is also used as the source rectangle for every
        // star bitmap in onDraw.
        srcRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        Log.i("lucattt", "init");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i("lucattt", "onMeasure");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        trackWidth = getWidth();
        // The inset is about one sixth of the width, for example a 120 x 300 view gives trackTop
        // 19, trackWidth 82 and trackHeight 262.
        trackTop = (int) (trackWidth * 0.1666f);
        trackWidth = trackWidth - trackTop * 2;
        trackHeight = getHeight() - trackTop * 2;
        Log.i("lucattt", "onLayout");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentX = (int) event.getX();
                currentY = (int) event.getY();
                // The top 34.6% of the track is three stars, up to 57.7% is two, and the rest is
                // one; with the sizes above, y 100 gives 3, y 150 gives 2 and y 200 gives 1.
                // onDraw recomputes the level from the clamped thumb position anyway.
                if (currentY <= trackTop + trackHeight * 0.34615386f) {
                    starLevel = 3;
                } else if (currentY < trackTop + trackHeight * 0.5769231f &&
                        currentY > trackTop + trackHeight * 0.34615386f) {
                    starLevel = 2;
                } else if (currentY >= trackTop + trackHeight * 0.5769231f) {
                    starLevel = 1;
                }
                dispatchProgress(currentY);
                invalidate();
                startEnlarge();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = (int) event.getX();
                currentY = (int) event.getY();
                Log.i("lucaview", "ACTION_MOVE  currentX:" + currentX + " currentY:" + currentY);

                dispatchProgress(currentY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                currentX = (int) event.getX();
                currentY = (int) event.getY();

                Log.i("lucaview", "ACTION_UP  currentX:" + currentX + " currentY:" + currentY);
                dispatchProgress(currentY);
                invalidate();
                startShrink();
                break;
        }
        // Consuming the gesture from ACTION_DOWN is what makes the later MOVE and UP events reach
        // this view.
        return true;
    }

    // Reports the touch position along the track, clamped to [0, 1].
    private void dispatchProgress(int currentY) {
        // Uses the raw touch y, so the reported value can reach 0 and 1 even though onDraw stops
        // the thumb short of both ends; with trackTop 19 and trackHeight 262, y 150 gives 0.5.
        float progress = (currentY - trackTop) / (trackHeight * 1.0f);
        if (progress <= 0.0f) {
            progress = 0.0f;
        }
        if (progress >= 1.0f) {
            progress = 1.0f;
        }

        // A listener has to be registered before any touch reaches this point.
        listener.onProgressChanged(progress);
    }

    public void setDefaultProgress(float defaultProgress) {
        this.defaultProgress = defaultProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentY == -1) {
            currentY = (int) (trackTop + trackHeight * defaultProgress);
        }

        // Turns on anti-aliasing and bitmap filtering for every bitmap drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Rect backgroundDestRect = new Rect(0 + trackTop, 0 + trackTop, trackWidth + trackTop, trackHeight + trackTop);
        canvas.drawBitmap(backgroundBitmap, srcRect, backgroundDestRect, paint);
        Log.i("lucaview", "onDraw  currentX:" + currentX + " currentY:" + currentY);

        // Keeps the thumb center between 11.5% and 88.5% of the track, 49 to 250 pixels with the
        // sizes above, and writes the result back so later draws start from the clamped value.
        if (currentY < trackTop + trackHeight * 0.115384616f) {
            currentY = (int) (trackTop + trackHeight * 0.115384616f);
        }
        if (currentY > trackTop + trackHeight * 0.88461536f) {
            currentY = (int) (trackTop + trackHeight * 0.88461536f);
        }
        if (currentY <= trackTop + trackHeight * 0.34615386f) {
            starLevel = 3;
        } else if (currentY < trackTop + trackHeight * 0.5769231f &&
                currentY > trackTop + trackHeight * 0.34615386f) {
            starLevel = 2;
        } else if (currentY >= trackTop + trackHeight * 0.5769231f) {
            starLevel = 1;
        }


        // The thumb is a square as wide as the track, centered vertically on currentY.
        trackRect = new RectF(0 + trackTop, currentY - trackWidth * 0.5f, trackWidth + trackTop, currentY + trackWidth * 0.5f);

        Matrix matrix = new Matrix();
        // Scaling about the thumb center makes it grow in place; at scale 1.2 an 82-pixel thumb
        // becomes about 98 pixels across.
        matrix.setScale(scale, scale, trackTop + trackWidth * 0.5f, currentY);
        matrix.mapRect(destRect, trackRect);

        switch (starLevel) {
            case 1:
                canvas.drawBitmap(oneStarBitmap, srcRect, destRect, paint);
                break;
            case 2:
                canvas.drawBitmap(twoStarBitmap, srcRect, destRect, paint);
                break;
            case 3:
                canvas.drawBitmap(threeStarBitmap, srcRect, destRect, paint);
                break;
        }

    }

    /**
     * Returns null if the resource cannot be decoded or reading fails, and init reads the
     * background bitmap's size right away.
     */
    private Bitmap loadBitmap(int resID) {
        Bitmap bitmap = null;
        InputStream inputStream;
        try {
            inputStream = context.getResources().openRawResource(resID);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Animates scale from 1.0 to 1.2 over 800 ms, redrawing on every frame.
     */
    public void startEnlarge() {
        scale = 1.0f;
        enlargeAnimator = ValueAnimator.ofFloat(1.0f, 1.2f);
        enlargeAnimator.setDuration(800);
        enlargeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scale = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        enlargeAnimator.start();
    }

    /**
     * Cancels the grow animation so only one animator writes scale, then always shrinks from 1.2,
     * so a quick tap jumps to full size before shrinking over 600 ms.
     */
    public void startShrink() {
        scale = 1.2f;
        if (enlargeAnimator != null) {
            enlargeAnimator.cancel();
        }
        shrinkAnimator = ValueAnimator.ofFloat(1.2f, 1.0f);
        shrinkAnimator.setDuration(600);
        shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scale = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        shrinkAnimator.start();
    }

    private OnStarSwitchViewListener listener;

    /**
     * Receives a value from 0 to 1 on every press, move and release.
     */
    public interface OnStarSwitchViewListener {
        public void onProgressChanged(float progress);
    }

    public void setOnStarSwitchViewListener(OnStarSwitchViewListener listener) {
        this.listener = listener;
    }


}
