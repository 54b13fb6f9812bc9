/*
 * Full-screen activity that shows an interstitial creative in an AdWebView, driven by three
 * parcelables (creative, config, privacy) read from the launching intent or from saved state.
 * setupAdView reuses the cached web view for the creative id when it is unexpired, then layers an
 * optional ad-choice button and a close button over it and reports the display to the callback
 * looked up in AdManager. Clicks inside the page go to that callback and close the activity. When
 * the activity is destroyed without a prior state save, onDestroy tells the callback, evicts the
 * creative from CacheManager and AdManager and destroys the web view.
 */
package com.mineto.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.mineto.core.ad.AdChoiceButton;
import com.mineto.core.ad.AdChoiceCallback;
import com.mineto.core.ad.model.AdConfig;
import com.mineto.core.ad.model.AdCreative;
import com.mineto.core.ad.model.AdPrivacy;
import com.mineto.core.ad.web.AdWebView;
import com.mineto.core.ad.web.CacheManager;
import com.mineto.core.ad.web.WebViewHost;
import com.mineto.core.privacy.PrivacyManager;
import com.mineto.core.util.AndroidUtil;

public class InterstitialAdActivity extends Activity implements AdChoiceCallback {

    private AdConfig config;
    private AdCreative creative;
    private AdPrivacy privacy;

    private FrameLayout rootLayout;
    private CloseButton closeButton;
    private AdWebView adWebView;
    private InterstitialCallback adCallback;

    /**
     * Set in onSaveInstanceState and cleared in onResume and loadFromIntent; while true, onDestroy
     * skips all cleanup.
     */
    private boolean stateSaved;

    private void setupAdView() {
        // All three extras are required; if any is missing the screen stays an empty frame with no
        // close button.
        if (creative == null || config == null || privacy == null) return;
        applyOrientation(config.getOrientation());
        adWebView = CacheManager.getInstance().get(creative.getId());
        if (adWebView == null || adWebView.isExpired()) {
            adWebView = new AdWebView(InterstitialAdActivity.this);
            adWebView.load(creative.getUrl());
        }
        // A cached web view may still be attached to another parent, and a View that has a parent
        // cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) adWebView.getParent();
        if (parent != null) parent.removeView(adWebView);
        rootLayout.addView(adWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        adWebView.setWebViewHost(new WebViewHost() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                // Returning true for every URL keeps the web view from navigating itself; with no
                // callback the click is swallowed and the activity stays open.
                if (adCallback != null) {
                    adCallback.onUrlClick(url);
                    finish();
                }
                return true;
            }
        });
        if (config.hasAdChoice()) {
            AdChoiceButton adChoiceButton = new AdChoiceButton(InterstitialAdActivity.this);
            adChoiceButton.setAdChoiceCallBack(this);
            rootLayout.addView(adChoiceButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (adCallback != null) adCallback.onShown();
        // Added last so the FrameLayout draws it above the web view and ad-choice button, as a
        // 25dp square in the top-right corner.
        closeButton = new CloseButton(InterstitialAdActivity.this);
        LayoutParams layoutParams = new LayoutParams(AndroidUtil.dpToPx(InterstitialAdActivity.this, 25.0F),
                AndroidUtil.dpToPx(InterstitialAdActivity.this, 25.0F));
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeButton.setLayoutParams(layoutParams);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rootLayout.addView(closeButton);
    }

    /**
     * Maps config values: 0 locks portrait, 1 locks landscape, and any other value leaves the
     * requested orientation untouched.
     */
    private void applyOrientation(int orientation) {
        int o;
        switch (orientation) {
            case 0:
                o = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case 1:
                o = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            default:
                return;
        }
        setRequestedOrientation(o);
    }

    private void loadFromIntent(Intent intent) {
        // A newly delivered intent starts a new display, so an earlier save must no longer block
        // cleanup.
        stateSaved = false;
        if (intent != null) {
            creative = intent.getParcelableExtra("ad_creative");
            config = intent.getParcelableExtra("ad_config");
            privacy = intent.getParcelableExtra("ad_privacy");
            if (creative != null)
                adCallback = AdManager.getInstance().getCallback(creative.getId());
        }
        setupAdView();
    }

    private void restoreFromBundle(Bundle outState) {
        creative = outState.getParcelable("ad_creative");
        config = outState.getParcelable("ad_config");
        privacy = outState.getParcelable("ad_privacy");
        if (creative != null)
            adCallback = AdManager.getInstance().getCallback(creative.getId());
        setupAdView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        rootLayout = new FrameLayout(this);
        setContentView(rootLayout);
        // A non-null bundle means the system recreated the activity, so the values saved in
        // onSaveInstanceState take priority over the intent.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else {
            loadFromIntent(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After a state save the activity may be recreated from its bundle, so the cached web view
        // and AdManager callback are left in place for it.
        if (stateSaved) return;
        if (adCallback != null) adCallback.onDestroyed();
        if (creative != null) {
            CacheManager.getInstance().remove(creative.getId());
            AdManager.getInstance().remove(creative.getId());
        }
        if (adWebView != null) {
            adWebView.removeAllViews();
            adWebView.destroy();
            adWebView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the foreground means the saved state will not be used for a recreation.
        stateSaved = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Old references are captured before loadFromIntent overwrites them, so they are released
        // afterwards only when the new intent does not reuse them; e.g. a repeat of the same
        // creative id keeps its cache entry, and if the cache returned the same web view, that
        // view too.
        AdCreative oldCreative = creative;
        AdWebView oldWebView = adWebView;
        InterstitialCallback oldCallback = adCallback;
        // Clears the previous web view and buttons before setupAdView adds the new ones.
        rootLayout.removeAllViews();
        loadFromIntent(intent);
        if (oldCallback != null && oldCallback != adCallback) oldCallback.onDestroyed();
        if (oldCreative != null && (creative == null || !oldCreative.getId().equals(creative.getId()))) {
            CacheManager.getInstance().remove(oldCreative.getId());
            AdManager.getInstance().remove(oldCreative.getId());
        }
        if (oldWebView != null && oldWebView != adWebView) {
            oldWebView.removeAllViews();
            oldWebView.destroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
        outState.putParcelable("ad_creative", creative);
        outState.putParcelable("ad_config", config);
        outState.putParcelable("ad_privacy", privacy);
    }

    // AdChoiceCallback

    @Override
    public int getAdChoiceWidth() {
        // Without privacy data the ad-choice callbacks fall back to zero sizes and an empty icon
        // URL, and clicks are ignored.
        return privacy != null ? privacy.getWidth() : 0;
    }

    @Override
    public int getAdChoiceHeight() {
        return privacy != null ? privacy.getHeight() : 0;
    }

    @Override
    public String getAdChoiceIconUrl() {
        return privacy != null ? privacy.getIconUrl() : "";
    }

    @Override
    public void onAdChoiceClick() {
        if (privacy != null) PrivacyManager.getInstance().onAdChoiceClick(privacy.getId());
    }
}
