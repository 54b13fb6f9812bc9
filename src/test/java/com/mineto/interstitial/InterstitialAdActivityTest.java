package com.mineto.interstitial;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mineto.core.ad.model.AdConfig;
import com.mineto.core.ad.model.AdCreative;
import com.mineto.core.ad.model.AdPrivacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web interstitial shows its creative's page, hands a tapped link to its callback and closes. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    final List<String> events = new ArrayList<>();

    Intent intent(String id) {
        // The activity finds this callback by the same id as the creative.
        AdManager.getInstance().put(id, new InterstitialCallback() {
            public void onShown() { events.add("shown"); }
            public void onUrlClick(String url) { events.add(url); }
            public void onDestroyed() { events.add("destroyed"); }
        });
        Application app = RuntimeEnvironment.getApplication();
        return new Intent(app, InterstitialAdActivity.class)
                .putExtra("ad_creative", new AdCreative(id, "http://127.0.0.1:9/creative.html"))
                .putExtra("ad_config", new AdConfig(1, true))
                .putExtra("ad_privacy", new AdPrivacy("p1", 20, 20, ""));
    }

    ActivityController<InterstitialAdActivity> open(String id) {
        return Robolectric.buildActivity(InterstitialAdActivity.class, intent(id)).setup();
    }

    @Test
    public void showsThePageAndALinkTapGoesToTheCallbackAndCloses() {
        InterstitialAdActivity screen = open("c1").get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        WebView page = (WebView) root.getChildAt(0);
        assertEquals("http://127.0.0.1:9/creative.html", shadowOf(page).getLastLoadedUrl());
        // The close mark is the last of the three children.
        assertEquals(3, root.getChildCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());

        // True means the WebView does not load the tapped URL itself. Index 1 follows "shown" at
        // index 0.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:9/go"));
        assertEquals("http://127.0.0.1:9/go", events.get(1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCloseMarkClosesAndTheEndIsReportedOnce() {
        ActivityController<InterstitialAdActivity> controller = open("c2");
        ViewGroup root = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertTrue(controller.get().isFinishing());
        // The activity is taken through to destroy so that its end is reported.
        controller.pause().stop().destroy();
        assertEquals("shown", events.get(0));
        // "destroyed" comes right after "shown", with nothing between.
        assertEquals("destroyed", events.get(1));
        assertNull(AdManager.getInstance().getCallback("c2"));
    }

    @Test
    public void aNewAdReplacesTheOneShownAndEndsIt() {
        ActivityController<InterstitialAdActivity> controller = open("c3");
        controller.newIntent(intent("c4"));
        ViewGroup root = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // Still three children, so the new ad replaces the views of the old one rather than adding
        // to them.
        assertEquals(3, root.getChildCount());
        assertEquals("destroyed", events.get(2));
        // The replaced ad's callback is removed from the manager.
        assertNull(AdManager.getInstance().getCallback("c3"));
    }
}
