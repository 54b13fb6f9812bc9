package com.dorbetor.sdk;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dorbetor.sdk.loader.StrategyLoader;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.WeakHashMap;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StrategySdkTest {
    /**
     * A success reply. Its body, {"v":1}, is what onSuccess receives.
     */
    static final String OK = "{\"success\":true,\"status\":200,\"body\":{\"v\":1}}";
    static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer().serve("strategy.server");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshSdk() throws Exception {
        // Resets the singleton, the back-off time and the reply cache. Otherwise an earlier test's
        // error or cached reply would decide this one.
        LocalServer.setStatic(StrategySdk.class, "instance", null);
        LocalServer.setStatic(StrategyLoader.class, "lastErrorTime", 0L);
        LocalServer.setStatic(StrategyLoader.class, "cache", new WeakHashMap<String, String>());
        server.codes.clear();
        server.bodies.put("/config", OK);
    }

    static class Result implements StrategyCallback {
        JSONObject data;
        StrategyError error;

        @Override
        public void onSuccess(JSONObject data) {
            this.data = data;
        }

        @Override
        public void onError(StrategyError error) {
            this.error = error;
        }
    }

    /**
     * Blocks until either callback has run.
     */
    static Result load(String key) throws Exception {
        Result result = new Result();
        StrategySdk.getInstance(RuntimeEnvironment.getApplication())
                .load(new StrategyRequest(key, result).setIds(31, 7).setType(1));
        LocalServer.idleUntil(() -> result.data != null || result.error != null);
        return result;
    }

    @Test
    public void loadsFromTheServerThenReplaysTheCache() throws Exception {
        int asked = server.requests.size();
        assertEquals(1, load("k1").data.getInt("v"));
        String form = server.posted.get(server.posted.size() - 1);
        assertTrue(form, form.contains("appkey=k1") && form.contains("xd=31%2C7") && form.contains("e=1"));

        // The same key is answered from the cache, so the server sees only one request.
        assertEquals(1, load("k1").data.getInt("v"));
        assertEquals(asked + 1, server.requests.size());
    }

    @Test
    public void backsOffAfterAServerError() throws Exception {
        // After a 500, the next load fails with FREQUENCY_ERROR and sends nothing. This holds even
        // for another key and a healthy server.
        server.codes.put("/config", 500);
        assertEquals(StrategyError.SERVER_ERROR.getCode(), load("k2").error.getCode());
        server.codes.clear();
        int asked = server.requests.size();
        assertEquals(StrategyError.FREQUENCY_ERROR.getCode(), load("k3").error.getCode());
        assertEquals(asked, server.requests.size());
    }

    @Test
    public void aFailureReplyIsNotCached() throws Exception {
        // A reply with success false is not cached, so the next load asks the server again.
        server.bodies.put("/config", "{\"success\":false,\"status\":500}");
        assertEquals(StrategyError.INTERNAL_ERROR.getCode(), load("k4").error.getCode());
        server.bodies.put("/config", OK);
        Result again = load("k4");
        assertNull(again.error);
        assertEquals(1, again.data.getInt("v"));
    }

    @Test
    public void saysSoWithoutANetwork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the load fails with NETWORK_ERROR.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(StrategyError.NETWORK_ERROR.getCode(), load("k5").error.getCode());
    }
}
