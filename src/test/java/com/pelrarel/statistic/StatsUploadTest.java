/*
 * Robolectric tests of the stats SDK's uploads to a LocalServer answering for "stats.server" at
 * /statistic. setUp nulls the singletons of StatisticManager, ScheduleTaskHandler and StrategySdk,
 * so each test builds them anew against this server. record turns a posted body back into its text
 * record; AdPlacementsTest uses it as well. One test checks the install-referrer broadcast, the
 * other an event cached after a failed upload and then sent with the next report.
 */
package com.pelrarel.statistic;

import android.content.Context;
import android.content.Intent;

import com.dorbetor.sdk.StrategySdk;
import com.pelrarel.statistic.manager.StatisticManager;
import com.pelrarel.statistic.upload.ScheduleTaskHandler;
import com.pelrarel.statistic.util.PrefsUtil;
import com.telvaria.sdk.codec.XorCipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The stats SDK: the install-referrer receiver's event and the report cycle, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class StatsUploadTest {
    LocalServer server;
    Context app;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().serve("stats.server");
        server.bodies.put("/statistic", "ok");
        app = RuntimeEnvironment.getApplication();
        // Without this, a singleton built in an earlier test would carry that test's state into
        // this one.
        LocalServer.setStatic(StatisticManager.class, "instance", null);
        LocalServer.setStatic(ScheduleTaskHandler.class, "instance", null);
        LocalServer.setStatic(StrategySdk.class, "instance", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A posted payload read back: gunzip, the XOR codec, URL decoding. */
    public static String record(String posted) throws Exception {
        // The posted String holds one raw byte per character, so ISO-8859-1 gives the gzip bytes
        // back unchanged.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(posted.getBytes(StandardCharsets.ISO_8859_1)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        // The unzipped bytes become text one byte per character, are decrypted with the XOR codec
        // and this key string, then URL-decoded as UTF-8.
        return URLDecoder.decode(XorCipher.decrypt(out.toString("ISO-8859-1"), "STAT_ENCRYPTION_KEY"), "utf-8");
    }

    @Test
    public void theReferrerReceiverSavesTheSourceAndSendsAnEvent() throws Exception {
        // The broadcast goes only to this app's package; the referrer carries utm_medium and
        // utm_source, and StrategySdk is expected to store the source and post an event holding
        // the whole string.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", "utm_medium=cpc&utm_source=partner"));
        LocalServer.idleUntil(() -> !server.posted.isEmpty());
        assertEquals("partner", StrategySdk.getInstance(app).getUtmSource());
        String record = record(server.posted.get(0));
        assertTrue(record, record.startsWith("81|2||"));
        assertTrue(record, record.contains("|utm_medium=cpc&utm_source=partner|"));
    }

    @Test
    public void aReportCyclePostsTheReportAndTheCachedEvents() throws Exception {
        // A 500 on /statistic makes the first event's upload fail, so the event stays in the
        // manager's cache.
        server.codes.put("/statistic", 500);
        BmbStatistic.newInstance().event(app, new StatisticBuild.Builder(app).setSenderId("first").build());
        LocalServer.idleUntil(() -> StatisticManager.getInstance(app).getCachedEvents().size() == 1);
        assertEquals(1, StatisticManager.getInstance(app).getCachedEvents().size());

        server.codes.clear();
        server.posted.clear();
        // The last check is set five hours back, 5 * 3600 * 1000 = 18,000,000 ms, before init runs
        // the report cycle.
        PrefsUtil.writeLong(app, "check_time_key", System.currentTimeMillis() - 5 * 3600 * 1000L);
        BmbStatistic.newInstance().init(app, "key1");
        // The cycle posts the report carrying key1 first and then the cached event, and the cache
        // is emptied once it is sent.
        LocalServer.idleUntil(() -> server.posted.size() == 2
                && StatisticManager.getInstance(app).getCachedEvents().isEmpty());
        assertTrue(record(server.posted.get(0)).startsWith("75|1|"));
        assertTrue(record(server.posted.get(0)).contains("|key1|"));
        String event = record(server.posted.get(1));
        assertTrue(event, event.startsWith("76|3|") && event.contains("|first|"));
        assertEquals(0, StatisticManager.getInstance(app).getCachedEvents().size());
    }
}
