/*
 * A frame layout that flashes its own background and fades it out quickly. show resets the tick
 * count, makes the view visible and starts a FadeTimer. Each tick lowers the background alpha, and
 * onFinish hides the view. A background must be set, because every tick changes its alpha.
 */
package meltavik.best.libfacestickercamera.view.countdowntimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TakePictureLightView extends FrameLayout {
    private int tickCount = 0;
    private Context context;
    private FadeTimer timer;

    public TakePictureLightView(Context context) {
        super(context);
        this.context = context;
        initTimer();
    }

    public TakePictureLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTimer();
    }

    public TakePictureLightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initTimer();
    }

    private void initTimer() {
        // A 200 ms timer with a 100 ms interval. One timer is reused, so calling show again
        // restarts the same countdown.
        timer = new FadeTimer(200, 100);
        tickCount = 0;
    }

    private void setMyAlpha(int alpha) {
        this.getBackground().setAlpha(alpha);
    }

    private void hide() {
        this.setVisibility(View.INVISIBLE);
    }

    public void show() {
        tickCount = 0;
        this.setVisibility(View.VISIBLE);
        timer.start();
    }

    class FadeTimer extends CountDownTimer {

        public FadeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tickCount++;
            // Each tick removes 80 from the alpha: tick 1 gives 175 and tick 2 gives 95.
            int alpha = 255 - tickCount * 80;
            setMyAlpha(alpha);
        }

        @Override
        public void onFinish() {
            hide();
        }
    }
}
