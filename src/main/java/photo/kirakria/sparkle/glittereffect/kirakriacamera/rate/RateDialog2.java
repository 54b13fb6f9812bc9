/*
 * Shows a fixed-size rating dialog that the back key cannot cancel, with five tappable stars.
 * Tapping star N resets the stars above it to unchecked and swaps the titles and buttons. Ratings
 * 1–4 show the suggestions title and the feedback button, while 5 shows the thanks title and the
 * rate button. showStars then fades stars 1..N and posts delayed runnables on the shared Handler
 * that check each star in turn. The feedback and rate buttons hand off to FeedbackMailer or
 * PromptDialog.goToRate, log a "star_light" event through EventLogger, and dismiss the dialog
 * whether or not the handoff threw.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.rate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.HashMap;

import org.cyvirix.lib.stats.DisplayUtil;
import org.cyvirix.lib.stats.EventLogger;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.R;

public class RateDialog2 extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView closeButton;
    private ImageView suggestionsTitle;
    private ImageView thanksTitle;
    private ImageView helloTitle;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private ImageView tapReminder;
    private ImageView feedbackButton;
    private ImageView rateButton;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the dialog has to be
     * built on a thread that has one, normally the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Each of these five runnables checks one star with a 248 ms (62 × 4) pop animation, and
     * showStars schedules them at staggered delays.
     */
    private Runnable star1Animation = new Runnable() {
        @Override
        public void run() {
            checkStar(RateDialog2.this.star1, 62 * 4);
        }
    };
    private Runnable star2Animation = new Runnable() {
        @Override
        public void run() {
            checkStar(RateDialog2.this.star2, 62 * 4);
        }
    };
    private Runnable star3Animation = new Runnable() {
        @Override
        public void run() {
            checkStar(RateDialog2.this.star3, 62 * 4);
        }
    };
    private Runnable star4Animation = new Runnable() {
        @Override
        public void run() {
            checkStar(RateDialog2.this.star4, 62 * 4);
        }
    };
    private Runnable star5Animation = new Runnable() {
        @Override
        public void run() {
            checkStar(RateDialog2.this.star5, 62 * 4);
        }
    };

    /**
     * Because the constructor is protected, the dialog is created only from this package or a
     * subclass. The stored context is used for inflation, size conversion and the Activity casts
     * in onClick.
     */
    protected RateDialog2(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The layout is inflated without a parent, so the window size set below decides the
        // dialog's dimensions.
        View contentView = View.inflate(this.context, R.layout.layout_rate_dialog, null);
        this.closeButton = (ImageView) contentView.findViewById(R.id.iv_rate_close);
        this.closeButton.setOnClickListener(this);
        this.suggestionsTitle = (ImageView) contentView.findViewById(R.id.iv_title_suggestions);
        this.thanksTitle = (ImageView) contentView.findViewById(R.id.iv_title_thanks);
        this.helloTitle = (ImageView) contentView.findViewById(R.id.iv_title_hello);
        this.star1 = (ImageView) contentView.findViewById(R.id.iv_star_1);
        this.star1.setOnClickListener(this);
        this.star2 = (ImageView) contentView.findViewById(R.id.iv_star_2);
        this.star2.setOnClickListener(this);
        this.star3 = (ImageView) contentView.findViewById(R.id.iv_star_3);
        this.star3.setOnClickListener(this);
        this.star4 = (ImageView) contentView.findViewById(R.id.iv_star_4);
        this.star4.setOnClickListener(this);
        this.star5 = (ImageView) contentView.findViewById(R.id.iv_star_5);
        this.star5.setOnClickListener(this);
        this.tapReminder = (ImageView) contentView.findViewById(R.id.iv_tap_reminder);
        this.feedbackButton = (ImageView) contentView.findViewById(R.id.iv_feedback);
        this.feedbackButton.setOnClickListener(this);
        this.rateButton = (ImageView) contentView.findViewById(R.id.iv_rate);
        this.rateButton.setOnClickListener(this);
        setContentView(contentView);
        // Window sizing must follow setContentView, and here the window is fixed at 280 × 302 dp
        // converted to pixels.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = DisplayUtil.dip2px(this.context.getApplicationContext(), 280.0F);
        lp.height = DisplayUtil.dip2px(this.context.getApplicationContext(), 302.0F);
        window.setAttributes(lp);
        // Neither the back key nor an outside touch closes the dialog, so it is dismissed only
        // through the close, feedback and rate buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Each star case resets every star above the tapped one and sets the titles and buttons
        // for that rating. It then animates stars 1..N, leaving the lower stars for showStars to
        // re-check.
        switch (v.getId()) {
            case R.id.iv_rate_close:
                dismiss();
                return;
            // A 1-star tap after a higher rating has to clear stars 2–5, otherwise their checked
            // images would stay while only star 1 is animated again.
            case R.id.iv_star_1:
                this.star2.setImageResource(R.drawable.rate_dialog_star_unchecked);
                this.star3.setImageResource(R.drawable.rate_dialog_star_unchecked);
                this.star4.setImageResource(R.drawable.rate_dialog_star_unchecked);
                this.star5.setImageResource(R.drawable.rate_dialog_star_unchecked);
                this.helloTitle.setVisibility(View.GONE);
                this.thanksTitle.setVisibility(View.GONE);
                this.suggestionsTitle.setVisibility(View.VISIBLE);
                this.tapReminder.setVisibility(View.GONE);
                // Ratings 1–4 hide the rate button and show the feedback one. The rate image set
                // here only shows if a later tap makes the button visible again.
                this.rateButton.setVisibility(View.GONE);
                this.rateButton.setImageResource(R.drawable.rate_dialog_rate_nor);
                this.feedbackButton.setVisibility(View.VISIBLE);
                this.feedbackButton.setImageResource(R.drawable.rate_dialog_feedback);
                showStars(1);
                return;
            case R.id.iv_star_2:
                this.star3.setImageResource(R.drawable.rate_dialog_star_unchecked);
                this.star4.setImageResource(R.drawable.rate_dialog_star_unchecked);
                this.star5.setImageResource(R.drawable.rate_dialog_star_unchecked);
                this.tapReminder.setVisibility(View.GONE);
                this.rateButton.setVisibility(View.GONE);
                this.rateButton.setImageResource(R.drawable.rate_dialog_rate_nor);
                this.feedbackButton.setVisibility(View.VISIBLE);
                this.feedbackButton.setImageResource(R.drawable.rate_dialog_feedback);
                this.helloTitle.setVisibility(View.GONE);
                this.thanksTitle.setVisibility(View.GONE);
                this.suggestionsTitle.setVisibility(View.VISIBLE);
                showStars(2);
                return;
            case R.id.iv_star_3:
                this.star4.setImageResource(R.drawable.rate_dialog_star_unchecked);
                this.star5.setImageResource(R.drawable.rate_dialog_star_unchecked);
                this.tapReminder.setVisibility(View.GONE);
                this.rateButton.setVisibility(View.GONE);
                this.rateButton.setImageResource(R.drawable.rate_dialog_rate_nor);
                this.feedbackButton.setVisibility(View.VISIBLE);
                this.feedbackButton.setImageResource(R.drawable.rate_dialog_feedback);
                this.helloTitle.setVisibility(View.GONE);
                this.thanksTitle.setVisibility(View.GONE);
                this.suggestionsTitle.setVisibility(View.VISIBLE);
                showStars(3);
                return;
            // Unlike stars 1–3, this case gives the hidden rate button the rate_dialog_rate image
            // rather than rate_dialog_rate_nor.
            case R.id.iv_star_4:
                this.star5.setImageResource(R.drawable.rate_dialog_star_unchecked);
                this.tapReminder.setVisibility(View.GONE);
                this.rateButton.setVisibility(View.GONE);
                this.rateButton.setImageResource(R.drawable.rate_dialog_rate);
                this.feedbackButton.setVisibility(View.VISIBLE);
                this.feedbackButton.setImageResource(R.drawable.rate_dialog_feedback);
                this.helloTitle.setVisibility(View.GONE);
                this.thanksTitle.setVisibility(View.GONE);
                this.suggestionsTitle.setVisibility(View.VISIBLE);
                showStars(4);
                return;
            // Five stars is the only case that shows the rate button and the thanks title and
            // hides feedback. No star is reset here because all five are checked again.
            case R.id.iv_star_5:
                this.tapReminder.setVisibility(View.GONE);
                this.feedbackButton.setVisibility(View.GONE);
                this.rateButton.setVisibility(View.VISIBLE);
                this.rateButton.setImageResource(R.drawable.rate_dialog_rate);
                this.feedbackButton.setVisibility(View.GONE);
                this.feedbackButton.setImageResource(R.drawable.rate_dialog_feedback_nor);
                this.helloTitle.setVisibility(View.GONE);
                this.thanksTitle.setVisibility(View.VISIBLE);
                this.suggestionsTitle.setVisibility(View.GONE);
                showStars(5);
                return;
            case R.id.iv_feedback:
                // If the context is not an Activity, the cast throws ClassCastException, which the
                // catch absorbs like any mail-launch failure. The finally block still logs the
                // star_light event with the fixed value "100" and dismisses the dialog.
                try {
                    new FeedbackMailer((Activity) this.context).sendFeedback();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("star_light_share_into_num", String.valueOf(100));
                    EventLogger.logEvent(this.context.getApplicationContext(), "star_light", map);
                    dismiss();
                }
                return;
            // Follows the same flow as feedback but hands off to PromptDialog.goToRate. The same
            // event and value are logged, so the log does not tell the two buttons apart.
            case R.id.iv_rate:
                try {
                    PromptDialog.goToRate((Activity) this.context);
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("star_light_share_into_num", String.valueOf(100));
                    EventLogger.logEvent(this.context.getApplicationContext(), "star_light", map);
                    dismiss();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Values 1–4 are matched exactly, and any other num, including 0 or 6, falls into the last
     * branch and animates all five stars.
     */
    private void showStars(int num) {
        // The fade lasts 186 ms, and star k is then checked at 62 × (k + 2) ms. For num = 3, stars
        // 1–3 fade over 186 ms, and star 1 is checked at 186 ms, star 2 at 248 ms and star 3 at
        // 310 ms.
        int duration = 62 * 3;
        if (num == 1) {
            fadeStars((long) duration, this.star1);
            this.handler.postDelayed(this.star1Animation, (long) duration);
        } else if (num == 2) {
            fadeStars((long) duration, this.star1, this.star2);
            this.handler.postDelayed(this.star1Animation, (long) duration);
            this.handler.postDelayed(this.star2Animation, (long) (62 * 4));
        } else if (num == 3) {
            fadeStars((long) duration, this.star1, this.star2, this.star3);
            this.handler.postDelayed(this.star1Animation, (long) duration);
            this.handler.postDelayed(this.star2Animation, (long) (62 * 4));
            this.handler.postDelayed(this.star3Animation, (long) (62 * 5));
        } else if (num == 4) {
            fadeStars((long) duration, this.star1, this.star2, this.star3, this.star4);
            this.handler.postDelayed(this.star1Animation, (long) duration);
            this.handler.postDelayed(this.star2Animation, (long) (62 * 4));
            this.handler.postDelayed(this.star3Animation, (long) (62 * 5));
            this.handler.postDelayed(this.star4Animation, (long) (62 * 6));
        } else {
            fadeStars((long) duration, this.star1, this.star2, this.star3, this.star4, this.star5);
            this.handler.postDelayed(this.star1Animation, (long) duration);
            this.handler.postDelayed(this.star2Animation, (long) (62 * 4));
            this.handler.postDelayed(this.star3Animation, (long) (62 * 5));
            this.handler.postDelayed(this.star4Animation, (long) (62 * 6));
            this.handler.postDelayed(this.star5Animation, (long) (62 * 7));
        }
    }

    /**
     * Scales the star 0.9 → 1.2 → 1.0 on both axes together over the given duration. The checked
     * image and full alpha are applied right after the animation starts.
     */
    private void checkStar(ImageView star, long duration) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(star, "scaleX", new float[]{0.9f, 1.2f, 1.0f});
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(star, "scaleY", new float[]{0.9f, 1.2f, 1.0f});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);
        set.setDuration(duration);
        set.start();
        star.setImageResource(R.drawable.rate_dialog_star_checked);
        // Resetting alpha here is what makes stars 2–5 visible again, because fadeStars leaves
        // them at alpha 0.
        star.setAlpha(1.0f);
    }

    /**
     * Stars other than star 1 fade from opaque to transparent and stay there until checkStar
     * restores them. Star 1 dips to 0 and returns to 1 within the same duration, and its check
     * fires at the moment that fade ends.
     */
    private void fadeStars(long duration, ImageView... stars) {
        // Returns without animating anything when called with no stars.
        if (stars != null && stars.length != 0) {
            for (ImageView star : stars) {
                if (star == this.star1) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(star, "alpha", new float[]{1.0f, 0.0f, 1.0f});
                    animator.setDuration(duration);
                    animator.start();
                } else {
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(star, "alpha", new float[]{1.0f, 0.0f});
                    animator2.setDuration(duration);
                    animator2.start();
                }
            }
        }
    }
}
