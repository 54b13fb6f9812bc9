/*
 * Runs an update check end to end against a loopback server that the strategy.server property
 * points at. setUp serves one /config reply, resets the static SDK and loader state that outlives
 * a test, and stores an app key. check() then runs UpdateLib.check with listeners that record the
 * result, the error and each prompt event into fields, waits for a result, and returns the screen
 * that was started. Each test builds that prompt screen from the returned intent, finds buttons by
 * their text, clicks them, and reads the recorded event and any started intent.
 */
package com.solvefen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbetor.sdk.StrategySdk;
import com.dorbetor.sdk.loader.StrategyLoader;
import com.solvefen.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.WeakHashMap;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check over the strategy server, and the prompt it opens. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * The /config reply holds one config under service_31 with a title, text, colour, frequency,
     * store link and update type; the tests look for the title and text on screen and for the link
     * in the store intent.
     */
    static final String REPLY = "{\"success\":true,\"status\":200,\"body\":{\"service_31\":{\"configs\":[{"
            + "\"copywriter\":\"Faster stars\",\"title\":\"New version\",\"fontcolor\":\"#FF3366\",\"frequency\":24,"
            + "\"link\":\"https://store.example/app\",\"updatetype2\":\"0\"}]}}}";
    LocalServer server;
    Context app;
    /**
     * These fields are written only by the listeners in check(); JUnit builds a new instance for
     * each test, so each starts null.
     */
    CheckError error;
    UpdateInfo info;
    String event;

    @Before
    public void setUp() throws Exception {
        // Sets strategy.server to this server's URL until tearDown calls stop, which restores the
        // earlier value.
        server = new LocalServer().serve("strategy.server");
        server.bodies.put("/config", REPLY);
        app = RuntimeEnvironment.getApplication();
        // Static state survives between tests, so each check starts with no SDK instance, a zero
        // last-error time and an empty loader cache.
        LocalServer.setStatic(StrategySdk.class, "instance", null);
        LocalServer.setStatic(StrategyLoader.class, "lastErrorTime", 0L);
        LocalServer.setStatic(StrategyLoader.class, "cache", new WeakHashMap<String, String>());
        PrefUtils.setCommonSP(app, "sp_key_app_key", "update-key");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs one check with needShow(true). It returns the next activity the application started, or
     * null if none was started.
     */
    Intent check() throws Exception {
        UpdateLib.check(new Build.Builder(app).needShow(true).setCheckListener(new UpdateLib.CheckListener() {
            @Override
            public void onSuccess(UpdateInfo updateInfo) {
                info = updateInfo;
            }

            @Override
            public void onError(CheckError errorType) {
                error = errorType;
            }
        }).setEventCallback(new UpdateLib.EventCallback() {
            @Override
            public void onShowed() {
                event = "showed";
            }

            @Override
            public void onUpdateClicked() {
                event = "update";
            }

            @Override
            public void onLaterClicked() {
                event = "later";
            }

            @Override
            public void onExitClicked() {
                event = "exit";
            }
        }).build());
        // Waits up to 5 s, running the main looper, until either listener fires; a non-null info
        // ends the wait at once, so it must be cleared before a second call.
        LocalServer.idleUntil(() -> info != null || error != null);
        // Reads the intent from the application's shadow, which consumes it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, or null;
     * contentEquals also matches styled CharSequence text.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition means a plain view is never cast or walked
        // into.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void opensThePromptOnceWithinItsFrequency() throws Exception {
        Intent prompt = check();
        assertEquals(UpdateActivity.class.getName(), prompt.getComponent().getClassName());
        // The first request body carries xd=31, the same number as the reply's service_31 key.
        assertTrue(server.posted.get(0).contains("xd=31"));
        Activity activity = Robolectric.buildActivity(UpdateActivity.class, prompt).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(find(root, "New version") != null && find(root, "Faster stars") != null);
        // Setting up the prompt alone fires onShowed.
        assertEquals("showed", event);

        // Later records its event and finishes the prompt.
        find(root, "Later").performClick();
        assertEquals("later", event);
        assertTrue(activity.isFinishing());

        // Cleared so that the wait in the next check needs a new result.
        info = null;
        // A second check within the reply's frequency starts no screen and reports
        // ERROR_FREQUENCY; the two are compared by error code.
        assertNull(check());
        assertEquals(CheckError.ERROR_FREQUENCY.getErrorCode(), error.getErrorCode());
    }

    @Test
    public void updateOpensTheStoreLink() throws Exception {
        Activity activity = Robolectric.buildActivity(UpdateActivity.class, check()).setup().get();
        // Update records its event and starts an intent whose data is the link from the reply.
        find(activity.getWindow().getDecorView(), "Update").performClick();
        assertEquals("update", event);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://store.example/app", store.getDataString());
    }
}
