/*
 * Shows a full-screen native ad chosen by the launching intent. onCreate applies an optional
 * theme, may label the task as an advertisement in recents, sets the layout from getLayoutId, and
 * binds the required views. It then hands the intent to processIntent, which onNewIntent also
 * reuses. processIntent inflates an ad view from an explicit layout or a style number and asks it
 * to show the ad; if that fails, the screen finishes. Otherwise the ad's touch type decides
 * whether a tap on the root closes the screen or triggers a download click. Subclasses override
 * the layout, view binding and intent hooks.
 */
package com.calnevio.scences.obrivio.obrivio.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.calnevio.scences.R;
import com.calnevio.scences.obrivio.obrivio.ui.BaseNativeAdView;

import java.util.Random;

public class InterstitialActivity extends Activity implements View.OnClickListener {
    private final String className = InterstitialActivity.class.getName();
    protected ViewGroup activityRoot;
    protected ViewGroup container;
    protected View cancelButton;
    protected BaseNativeAdView adView;
    protected int touchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        // setTheme has to come before super.onCreate to style the window being created. A value of
        // -1 keeps the manifest theme.
        int theme = intent.getIntExtra("theme", -1);
        if (theme != -1) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        applyOwnerTaskDescription(intent);
        setContentView(getLayoutId());
        initViews();
        processIntent(intent);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.commercialize_ad_activity_interstitial;
    }

    protected void applyOwnerTaskDescription(Intent intent) {
        // The extra defaults to true, so the task is labelled unless the caller passes false.
        if (intent.getBooleanExtra("fale_ad_owner", true)) {
            applyAdTaskDescription(this);
        }
    }

    protected static void applyAdTaskDescription(Activity activity) {
        //仅对Android 5.0以上有效
        if (Build.VERSION.SDK_INT >= 21) {
            //设置公司/广告位的图标
            try {
                // The cast expects ad_icon to be a bitmap drawable. Any exception here is
                // swallowed, and the task keeps its default label and icon.
                Bitmap icon = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.ad_icon)).getBitmap();
                //设置公司/广告名称
                activity.setTaskDescription(new ActivityManager.TaskDescription("Advertisement", icon));
            } catch (Exception ignored) {
            }
        }
    }

    protected void initViews() {
        activityRoot = (ViewGroup) findViewById(R.id.activity_interstitial);
        container = (ViewGroup) findViewById(R.id.interstitialContainer);
        cancelButton = findViewById(R.id.interstitialCancel);
        // Every layout returned by getLayoutId must hold all three views. A layout missing any of
        // them throws during onCreate.
        if (cancelButton == null || activityRoot == null || container == null) {
            throw new RuntimeException("not add cancel button...");
        }
        cancelButton.setOnClickListener(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent(intent);
    }

    protected void inflateAdView(@LayoutRes int layoutId) {
        // Unbinding the old view first means a new intent replaces the ad without leaving the
        // previous one bound.
        if (adView != null) {
            adView.unbindAd();
        }
        adView = (BaseNativeAdView) getLayoutInflater().inflate(layoutId, null);
        container.removeAllViews();
        // -1 for both dimensions is MATCH_PARENT, so the ad fills the container.
        container.addView(adView, -1, -1);
    }

    protected void inflateStyleLayout(int style) {
        container.removeAllViews();
        int layoutId = R.layout.commercialize_ad_style_1;
        // Style 0 picks one of the two layouts at random with equal odds, since nextInt(2) returns
        // 0 or 1. Style 1 forces style 1, and any other value, negatives included, forces style 2.
        if (style == 0) {
            if (new Random().nextInt(2) == 1) {
                layoutId = R.layout.commercialize_ad_style_2;
            }
        } else if (style == 1) {
            layoutId = R.layout.commercialize_ad_style_1;
        } else {
            layoutId = R.layout.commercialize_ad_style_2;
        }

        inflateAdView(layoutId);
    }

    protected void processIntent(Intent intent) {
        // A nonzero layout_id wins. The style extra is read only when layout_id is missing or 0.
        final int layoutId = intent.getIntExtra("layout_id", 0);
        if (layoutId != 0) {
            inflateAdView(layoutId);
        } else {
            final int style = intent.getIntExtra("style", 0);
            inflateStyleLayout(style);
        }
        // If showAd returns false the screen finishes at once, so it never stays open without an
        // ad.
        if (!adView.showAd(intent)) {
            finish();
        } else {
            touchType = adView.getTouchType();
            // Touch types 2 and 3 make the whole root clickable. Any other value leaves the root
            // without a listener, so only the cancel button responds.
            switch (touchType) {
                case 2:
                    activityRoot.setOnClickListener(this);
                    break;
                case 3:
                    activityRoot.setOnClickListener(this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAdView();
    }

    @Override
    public void onClick(View v) {
        try {
            int viewId = v.getId();
            // The cancel button always closes the screen. A tap on the root closes it for type 3
            // and triggers the ad's download click for type 2. Exceptions here are printed and
            // swallowed, so a failing ad view cannot crash the activity.
            if (viewId == R.id.interstitialCancel
                    || ((touchType == 3) && (viewId == R.id.activity_interstitial))) {
                finish();
            } else if ((touchType == 2) && (viewId == R.id.activity_interstitial)) {
                if (adView != null) {
                    adView.clickDownload();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // The ad is detached as soon as finishing is requested. onDestroy calls releaseAdView
        // again, which only empties the container once more because adView is already null.
        releaseAdView();
        // The result is always OK, even when the screen closes because showAd failed.
        setResult(RESULT_OK);
        super.finish();
    }

    protected void releaseAdView() {
        container.removeAllViews();

        if (adView != null) {
            adView.unbindAd();
            adView = null;
        }
    }
}
