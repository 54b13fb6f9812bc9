/*
 * Sticker preview screen that supplies the library base class with its home, share and editor
 * targets and hooks in two interstitials, one for share and one for save. Each ad is shown only
 * when a remote-config percentage roll passes. While alive it publishes itself in a static field,
 * and it resets the shared adShown flag on creation. ShareActivity reads both to finish this
 * screen and to skip its own back-home ad after the share ad was shown.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.os.Bundle;

import meltavik.best.libfacestickercamera.activity.StickerPreviewActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.umeng.analytics.MobclickAgent;
import com.melralin.libcmadvertisement.businessbatmobi.viewBusinessInterstital;
import com.melralin.libcmadvertisement.config.AdUnitIds;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.analytics.ClickLogger;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.util.ChanceRoller;

public class PreviewActivity extends StickerPreviewActivity {

    @Override
    public Class getHomeClass() {
        return StarLightCameraActivity.class;
    }
    private viewBusinessInterstital shareInterstitial;

    private boolean initialFlag = true;
    private FirebaseRemoteConfig remoteConfig;
    private boolean showAd = false;
    private boolean shareAdLoaded = false;
    private viewBusinessInterstital saveInterstitial;
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    public static PreviewActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        ClickLogger.logActivityClick(this, "pic_preview");
        initViews();
        setupVideo();

        ChanceRoller.adShown = false;
    }
    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public Class getShareClass() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // The config value is a percentage out of 100: "30" passes when a random 1..100 is at most
        // 30, about three times in ten; a value that is not all digits never passes.
        showAd = ChanceRoller.rollChance(100, remoteConfig.getString("sparklecamera_preview_share_ad_show"));

        // The share ad is shown only if it has already loaded, and adShown then records that it
        // was.
        if( showAd && shareInterstitial != null && shareInterstitial.isLoaded()) {
            ChanceRoller.adShown = true;
            shareInterstitial.show();
        }
        return ShareActivity.class;
    }

    @Override
    public void trackEvent(String s) {
        ClickLogger.logPreviewClick(this, s);
    }

    private void initViews() {
        shareInterstitial = new viewBusinessInterstital(this).setPlacementId(AdUnitIds.altPlacement4);
        shareInterstitial.loadAd();
        shareInterstitial.setAdStatusListener(new viewBusinessInterstital.AdStatusListener() {

            @Override
            public void onAdClosed() {
                shareAdLoaded = true;
            }
        });
    }

    private void setupVideo() {
        saveInterstitial = new viewBusinessInterstital(this)
                .setPlacementId(AdUnitIds.altPlacement3);
        saveInterstitial.loadAd();

    }

    @Override
    public void onPreviewFinished() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Uses its own config key, so the save and share ad rates are set independently.
        showAd = ChanceRoller.rollChance(100, remoteConfig.getString("sparklecamera_preview_save_ad_show"));
        if( showAd && saveInterstitial != null ) saveInterstitial.show();

    }

    @Override
    public Class getEditorClass() {
        return SingleActivity.class;
    }
}
