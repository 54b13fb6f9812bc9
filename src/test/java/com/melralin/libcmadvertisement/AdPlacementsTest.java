/*
 * Robolectric tests that drive the app's ad placements against a LocalServer answering for
 * "ads.server": the home gift interstitial trigger, the share screen's native card, the preview
 * screen's share interstitial and the banners. setUp resets static state in SdkPriorityLoader and
 * ReportHelper by reflection and clears the shared pid mapping, so each test starts with no
 * priority order cached and no request in flight. A priority order reaches the code either as a
 * server reply at PRIORITY_PATH or stored straight into shared preferences by storePriorities.
 * Stats uploads posted to /commonstat are decoded by records, so impression reports can be checked
 * field by field.
 */
package com.melralin.libcmadvertisement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalnotia.adapter.SdkPriorityCache;
import com.jalnotia.adapter.SdkPriorityLoader;
import com.jalnotia.ads.Ad;
import com.jalnotia.ads.AdListener;
import com.jalnotia.ads.BannerAdView;
import com.jalnotia.ads.NativeAd;
import com.jalnotia.report.ReportHelper;
import com.melralin.libcmadvertisement.businessbatmobi.viewBusinessInterstitalTrigger;
import com.melralin.libcmadvertisement.businessbatmobi.viewBusinessNative;
import com.melralin.libcmadvertisement.config.AdUnitIds;
import com.pelrarel.statistic.StatsUploadTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.LocalServer;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.TestPictures;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.activity.CameraPhotoSelectorActivity;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.activity.HomeActivity;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.activity.PreviewActivity;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.activity.ShareActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four ad views in the app's screens, through the mediation and the network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {
    /**
     * Path at which the server answers priority requests; tests also check that it was requested
     * and what body was posted to it.
     */
    static final String PRIORITY_PATH = "/sdk/priority";
    LocalServer server;
    Context app;

    @Before
    public void setUp() throws Exception {
        // Answering /commonstat with "ok" lets stats uploads succeed, and each one is kept in
        // server.requests and server.posted for records to read.
        server = new LocalServer().serve("ads.server");
        server.bodies.put("/commonstat", "ok");
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a single test, so a list cached, a request time or a request in
        // flight left by an earlier test would decide which network serves the next one.
        LocalServer.setStatic(SdkPriorityLoader.class, "cachedPriorities", null);
        LocalServer.setStatic(SdkPriorityLoader.class, "lastRequestTime", 0L);
        LocalServer.setStatic(SdkPriorityLoader.class, "requesting", false);
        LocalServer.setStatic(ReportHelper.class, "commonParams", null);
        SdkPriorityCache.getPidMapping().clear();
        // aNativeCardWithNoFillStaysHidden empties this id, and the share impression test expects
        // this exact value inside its record, so it is set again before each test.
        AdUnitIds.altPlacement2 = "YOUR_ALT_PLACEMENT_ID_2";
    }

    @After
    public void tearDown() {
        server.stop();
        // The preview test sets a Remote Config default; emptying the defaults keeps it from
        // reaching later tests.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>emptyMap());
    }

    static String priorities(String placement, String sdkName) {
        // Builds a priority reply with one mapping: priorities("p", "fb_ins") maps placement p to
        // thirdPartySdkName fb_ins with thirdPartyPid net-pid, priority 2 and sid 7.
        return "{\"resp_code\":200,\"data\":{\"pidMapping\":{\"" + placement + "\":[{\"thirdPartyPid\":\"net-pid\","
                + "\"thirdPartySdkName\":\"" + sdkName + "\",\"priority\":2,\"sid\":7}]}}}";
    }

    /** A stored priority reply that has not expired, as SdkPriorityLoader keeps it. */
    void storePriorities(String placement, String sdkName) {
        // The stored value is an expiry time in milliseconds, now plus 3,600,000 (one hour),
        // followed directly by the JSON reply with no separator; commit writes it synchronously,
        // so an activity built next can already read it.
        app.getSharedPreferences("integration_sdk_priority", Context.MODE_PRIVATE).edit()
                .putString("key_priority", (System.currentTimeMillis() + 3600000) + priorities(placement, sdkName)).commit();
    }

    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own runtime class, so a field declared in a
        // superclass throws NoSuchFieldException here.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        @SuppressWarnings("unchecked") T value = (T) field.get(owner);
        return value;
    }

    /**
     * Searches only the direct children of the window's decor view and returns the first one of
     * the given type, or null when none is there.
     */
    static <T extends View> T child(Activity activity, Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) {
                return type.cast(decor.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * A stats upload read back: the gzip bytes travel as ISO-8859-1 text that the upload writes as
     * UTF-8, then are read as the stats SDK's uploads are.
     */
    static String record(String posted) throws Exception {
        return StatsUploadTest.record(new String(posted.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
    }

    /** The stats records posted to the server that end with the given fields. */
    public static List<String> records(LocalServer server, String ending) {
        List<String> records = new ArrayList<>();
        try {
            for (int i = 0; i < server.requests.size(); i++) {
                // requests and posted are parallel lists read by the same index; other paths give
                // "", which matches no non-empty ending, so only stats uploads can be collected.
                String record = server.requests.get(i).equals("/commonstat") ? record(server.posted.get(i)) : "";
                if (record.endsWith(ending)) {
                    records.add(record);
                }
            }
        } catch (Exception e) {
            // Wrapping the checked exception lets records be called inside idleUntil lambdas.
            throw new AssertionError(e);
        }
        return records;
    }

    /**
     * The first click loads while no mapping is cached, so the built-in source serves; the
     * priority fetch runs meanwhile, and once its mapping lands the second click is served by the
     * network the reply named.
     */
    @Test
    public void homeGiftLoadsFromTheBuiltInNetworkUntilTheServerGivesAnOrder() throws Exception {
        server.bodies.put(PRIORITY_PATH, priorities(AdUnitIds.altPlacement1, "fb_ins"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        viewBusinessInterstitalTrigger trigger = child(home, viewBusinessInterstitalTrigger.class);
        View gift = home.findViewById(photo.kirakria.sparkle.glittereffect.kirakriacamera.R.id.img_free_center);

        gift.performClick();
        // The trigger is visible while its ad loads and goes to GONE when the load ends, which the
        // idleUntil calls wait for.
        assertEquals(View.VISIBLE, trigger.getVisibility());
        LocalServer.idleUntil(() -> trigger.getVisibility() == View.GONE);
        assertEquals(NativeAd.AD_SOURCE_BAT, ((NativeAd) field(trigger, "nativeAd")).getAdSource());

        LocalServer.idleUntil(() -> !SdkPriorityCache.getPidMapping().isEmpty());
        assertTrue(server.requests.contains(PRIORITY_PATH));
        // The priority request body must carry pversion=4.
        assertTrue(server.posted.get(server.requests.indexOf(PRIORITY_PATH)).contains("pversion=4"));
        gift.performClick();
        LocalServer.idleUntil(() -> trigger.getVisibility() == View.GONE);
        assertEquals("fb_ins", ((NativeAd) field(trigger, "nativeAd")).getAdSource());
    }

    /**
     * With the priority path answering 500 no mapping is ever stored, so both clicks fall back to
     * the built-in source.
     */
    @Test
    public void aFailedOrderFetchKeepsTheBuiltInNetwork() throws Exception {
        server.codes.put(PRIORITY_PATH, 500);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        viewBusinessInterstitalTrigger trigger = child(home, viewBusinessInterstitalTrigger.class);
        View gift = home.findViewById(photo.kirakria.sparkle.glittereffect.kirakriacamera.R.id.img_free_center);
        gift.performClick();
        LocalServer.idleUntil(() -> server.requests.contains(PRIORITY_PATH));
        LocalServer.idleUntil(() -> trigger.getVisibility() == View.GONE);
        gift.performClick();
        LocalServer.idleUntil(() -> trigger.getVisibility() == View.GONE);
        assertEquals(NativeAd.AD_SOURCE_BAT, ((NativeAd) field(trigger, "nativeAd")).getAdSource());
    }

    @Test
    public void shareShowsTheNativeCardAndReportsItsImpression() throws Exception {
        Uri picture = TestPictures.file(app.getCacheDir(), "s.png");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("keyShareBmp", picture.toString())).setup().get();
        ViewGroup container = (ViewGroup) share.findViewById(photo.kirakria.sparkle.glittereffect.kirakriacamera.R.id.ly_bottomad_container);
        viewBusinessNative card = (viewBusinessNative) container.getChildAt(0);
        LocalServer.idleUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Sample ad", ((TextView) card.findViewById(R.id.card_name)).getText().toString());

        // Expected tail of the impression record, matched with endsWith; it holds the
        // altPlacement2 id set in setUp, and the record's start is checked separately.
        String impression = "||102|1||1||||YOUR_ALT_PLACEMENT_ID_2||||1||||";
        LocalServer.idleUntil(() -> !records(server, impression).isEmpty());
        assertTrue(records(server, impression).get(0).startsWith("73|2|"));
    }

    @Test
    public void aNativeCardWithNoFillStaysHidden() throws Exception {
        // With an empty placement id, a second of main-looper time still leaves the card, the
        // container's first child, at GONE.
        AdUnitIds.altPlacement2 = "";
        Uri picture = TestPictures.file(app.getCacheDir(), "s.png");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("keyShareBmp", picture.toString())).setup().get();
        ViewGroup container = (ViewGroup) share.findViewById(photo.kirakria.sparkle.glittereffect.kirakriacamera.R.id.ly_bottomad_container);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
    }

    /**
     * The stored order for altPlacement4 plus the Remote Config default let the preview screen
     * load its share interstitial at start; getShareClass shows it, and within a second it is
     * closed and shareAdLoaded is set.
     */
    @Test
    public void previewShowsTheShareInterstitialAndClosesIt() throws Exception {
        storePriorities(AdUnitIds.altPlacement4, "fb_ins");
        FirebaseRemoteConfig.getInstance().setDefaults(
                Collections.<String, Object>singletonMap("sparklecamera_preview_share_ad_show", "100"));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = field(preview, "shareInterstitial");
        assertTrue(((com.melralin.libcmadvertisement.businessbatmobi.viewBusinessInterstital) overlay).isLoaded());

        preview.getShareClass();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue((Boolean) field(preview, "shareAdLoaded"));
    }

    /**
     * Each pass loads the banner and dispatches a global layout; the expected events show that
     * each load reports loaded and then an impression, and one child view means the first ad's
     * view is gone after the second load.
     */
    @Test
    public void aBannerLoadedAgainShowsOnlyTheNewAdAndReportsItsImpression() {
        storePriorities("banner-placement", "bat_sdk");
        BannerAdView banner = new BannerAdView(app, "banner-placement", BannerAdView.STYLE_320_50);
        List<String> events = new ArrayList<>();
        banner.setAdListener(new AdListener() {
            public void onError(Ad ad, String message) { events.add("error"); }
            public void onAdLoaded(Ad ad) { events.add("loaded"); }
            public void onAdClicked(Ad ad) { }
            public void onLoggingImpression(Ad ad) { events.add("impression"); }
        });
        for (int load = 0; load < 2; load++) {
            banner.loadAd();
            shadowOf(Looper.getMainLooper()).idle();
            banner.getViewTreeObserver().dispatchOnGlobalLayout();
        }
        assertEquals(Arrays.asList("loaded", "impression", "loaded", "impression"), events);
        assertEquals(1, banner.getChildCount());
    }

    /**
     * Without a stored order the album container stays GONE and empty; after fb_ban is stored for
     * altPlacement5, with lastRequestTime zeroed again as setUp does, a new activity shows a
     * network AdView in it.
     */
    @Test
    public void theAlbumBannerShowsOnlyANetworkBanner() throws Exception {
        FrameLayout container = (FrameLayout) Robolectric.buildActivity(CameraPhotoSelectorActivity.class).setup().get()
                .findViewById(photo.kirakria.sparkle.glittereffect.kirakriacamera.R.id.ly_banner_ad_container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());

        storePriorities(AdUnitIds.altPlacement5, "fb_ban");
        LocalServer.setStatic(SdkPriorityLoader.class, "lastRequestTime", 0L);
        container = (FrameLayout) Robolectric.buildActivity(CameraPhotoSelectorActivity.class).setup().get()
                .findViewById(photo.kirakria.sparkle.glittereffect.kirakriacamera.R.id.ly_banner_ad_container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
    }
}
