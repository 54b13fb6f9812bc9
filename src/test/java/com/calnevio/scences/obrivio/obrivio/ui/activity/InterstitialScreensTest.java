package com.calnevio.scences.obrivio.obrivio.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.calnevio.scences.R;
import com.calnevio.scences.obrivio.ad.AdDisplay;
import com.calnevio.scences.wifi.wifi.WifiScanAdActivity;
import com.obrivio.Ad;
import com.obrivio.AdError;
import com.obrivio.BatAdBuild;
import com.obrivio.BatAdType;
import com.obrivio.IListAdListener;
import com.obrivio.ObrivioLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each ad screen, opened by AdDisplay with a loaded native ad, shows it and reacts to taps by its touch type. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialScreensTest {
    /**
     * JUnit makes a new instance for each test, so clicks starts at 0 in each one.
     */
    final Application app = RuntimeEnvironment.getApplication();
    Object loaded;
    int clicks;

    /**
     * Loads a native ad through ObrivioLib and hands it to AdDisplay. It then builds the screen
     * from the very intent AdDisplay started, so the touch type and auto-close travel as they
     * would in the app.
     */
    Activity open(Class<? extends Activity> screen, int touchType, boolean autoClose) {
        ObrivioLib.load(new BatAdBuild.Builder(app, "pid", BatAdType.NATIVE.getType(), new IListAdListener() {
            public void onAdLoadFinish(Object ads) { loaded = ads; }
            public void onAdError(AdError error) { }
            public void onAdClicked() { }
            // Only this overload is counted. It is the one the screens' ad clicks arrive on.
            public void onAdClicked(Ad ad) { clicks++; }
            public void onAdClosed() { }
            public void onAdShowed() { }
            public void onAdShowed(Ad ad) { }
        }).build());
        // The load result arrives on the main looper. Without idling, loaded is still null when
        // passed on.
        shadowOf(Looper.getMainLooper()).idle();
        new AdDisplay.Builder(app, screen).setTouchType(touchType).setAutoClose(autoClose).setAdId("ad1").show(loaded);
        Intent sent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(screen, sent).setup().get();
    }

    @Test
    public void touchTypeThreeClosesOnATapOfTheScreen() {
        Activity screen = open(InterstitialActivity.class, 3, false);
        assertEquals("Sample ad", ((TextView) screen.findViewById(R.id.card_name)).getText().toString());
        screen.findViewById(R.id.activity_interstitial).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void touchTypeTwoClicksTheAdFromTheSentenceAndAutoCloseThenCloses() {
        Activity kept = open(InterstitialDailySentenceActivity.class, 2, false);
        kept.findViewById(R.id.layout_daily_sentence).performClick();
        // Type 2 clicks the ad, but without auto-close the screen stays open until cancel is
        // tapped.
        assertEquals(1, clicks);
        assertFalse(kept.isFinishing());
        kept.findViewById(R.id.interstitialCancel).performClick();
        assertTrue(kept.isFinishing());

        Activity closing = open(InterstitialActivity.class, 2, true);
        closing.findViewById(R.id.activity_interstitial).performClick();
        // The count goes to 2 because both screens share this test's counter.
        assertEquals(2, clicks);
        assertTrue(closing.isFinishing());
    }

    @Test
    public void otherTouchTypesLeaveTheScreenInertAndAScreenWithoutAnAdCloses() {
        Activity screen = open(DialogAdActivity.class, 1, true);
        screen.findViewById(R.id.activity_interstitial).performClick();
        // Touch type 1 neither clicks nor closes.
        assertEquals(0, clicks);
        assertFalse(screen.isFinishing());

        Activity empty = Robolectric.buildActivity(InterstitialActivity.class,
                new Intent(app, InterstitialActivity.class).putExtra("ad_id", "none")).setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void wifiScreenShowsTheLinkSpeedAboveTheAd() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // A link speed of 72 must show as "72 Mbps".
        shadowOf(info).setLinkSpeed(72);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        Activity screen = open(WifiScanAdActivity.class, 3, false);
        assertEquals("72 Mbps", ((TextView) screen.findViewById(R.id.tv_speed)).getText().toString());
        assertEquals("Install", ((TextView) screen.findViewById(R.id.card_btn)).getText().toString());
    }
}
