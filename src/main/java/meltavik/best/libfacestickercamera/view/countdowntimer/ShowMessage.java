/*
 * A frame layout that shows one text message and fades it out. A show method builds a fresh
 * TextView from the stored colours and size and prepares a MessageTimer. start then makes this
 * view and its parent visible and runs the timer. Each tick fades the text after the hold time,
 * and onFinish hides both views and drops the text view. Styling setters only affect the next show
 * call, not a message already on screen.
 */
package meltavik.best.libfacestickercamera.view.countdowntimer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ShowMessage extends FrameLayout {

    private Context context;
    private TextView textView;
    private MessageTimer timer;
    private int duration;
    private int fadeDuration;
    private int fontColor;
    private int backgroundColor;
    private boolean running;

    private int tickCount = 0;
    private float textSize = 16f;
    private boolean shouldDisable = false;

    public ShowMessage(Context context) {
        super(context);
        this.context = context;
        resetState();
    }

    public ShowMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resetState();
    }

    public ShowMessage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        resetState();
    }

    /**
     * Shared by every constructor. It sets opaque white text, a fully transparent background, a
     * 1000 ms hold, a 1000 ms fade and 16 sp text.
     */
    private void resetState() {
        timer = null;
        tickCount = 0;
        fontColor = 0xffffffff;
        backgroundColor = 0x00ffffff;
        duration = 1000;
        fadeDuration = 1000;
        running = false;
        textSize = 16;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Applies only to the current TextView. It does nothing when no message has been shown yet
        // or after hide has cleared it.
        if (textView != null)
            textView.setBackgroundResource(resid);
    }

    /**
     * The timer length is hold plus fade, ticking every 100 ms. With the defaults, that is a 2000
     * ms timer.
     */
    public void show5(CharSequence s, int duration, int fadeoutTime) {
        this.duration = duration;
        this.fadeDuration = fadeoutTime;
        // Replacing a running message cancels its timer first, so the old fade cannot act on the
        // new text view.
        if (running) {
            removeAllViews();
            textView = null;
            timer.cancel();
            timer = null;
        }
        textView = new TextView(context);
        textView.getPaint().setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textView.setText(s);
        textView.setTextColor(fontColor);
        textView.setTextSize(textSize);
        textView.setBackgroundColor(backgroundColor);

        this.addView(textView);

        // The timer is only created here. start must be called afterwards to show and run it.
        timer = new MessageTimer(this.duration + this.fadeDuration, 100);
    }

    /**
     * Uses a fixed 72 sp size and the default typeface, ignoring textSize. The hold and fade times
     * are left from the last show5 call or the defaults.
     */
    public void show6(CharSequence s) {
        if (running) {
            removeAllViews();
            textView = null;
            timer.cancel();
            timer = null;
        }
        textView = new TextView(context);
        textView.setText(s);
        textView.setTextColor(fontColor);
        textView.setBackgroundColor(backgroundColor);
        textView.setTextSize(72);

        this.addView(textView);
        timer = new MessageTimer(this.duration + this.fadeDuration, 100);
    }

    /**
     * Keeps the RGB of fontColor and swaps in the new alpha. The background drawable is non-null
     * because show5 and show6 always set a background colour.
     */
    private void setMyAlpha(int alpha) {
        textView.getBackground().setAlpha(alpha);
        textView.setTextColor(Color.argb(alpha, (fontColor >> 16) & 0xff, (fontColor >> 8) & 0xff, fontColor & 0xff));
    }

    /**
     * Assumes the parent is a View, since it hides the parent too. Clearing timer means start
     * needs a new show call before it can run again.
     */
    private void hide() {
        this.setVisibility(View.INVISIBLE);
        ((View) this.getParent()).setVisibility(View.INVISIBLE);
        running = false;
        this.removeAllViews();
        textView = null;
        timer = null;
    }

    public void setIsShouldDisable(boolean shouldDisable) {
        this.shouldDisable = shouldDisable;
    }

    /**
     * Without a prepared timer, only a toast is shown.
     */
    public void start() {
        if (timer == null) {
            Toast.makeText(context, "MessageShow:NOT INIT TIMER", Toast.LENGTH_SHORT).show();
        } else {
            if (running) {
                timer.cancel();
            }
            tickCount = 0;
            this.setVisibility(View.VISIBLE);
            ((View) this.getParent()).setVisibility(View.VISIBLE);
            // When shouldDisable is set, the parent becomes clickable, so it takes touches while
            // the message is up.
            if (shouldDisable) {
                ((View) this.getParent()).setClickable(true);
            } else {
                ((View) this.getParent()).setClickable(false);
            }
            running = true;
            timer.start();
        }
    }


    class MessageTimer extends CountDownTimer {

        public MessageTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tickCount++;
            // Fading starts once tickCount reaches duration/100. With 1000/1000 ms, tick 10 gives
            // alpha 255 and tick 15 gives 255 - 5*255/10 = 128. fadeDuration must be at least 100,
            // because fadeDuration/100 is a divisor.
            if (tickCount >= duration / 100) {
                int alpha = 255 - (tickCount - duration / 100) * 255 / (fadeDuration / 100);
                setMyAlpha(alpha);
            }
        }

        @Override
        public void onFinish() {
            hide();
        }
    }
}
