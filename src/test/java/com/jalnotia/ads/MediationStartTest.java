package com.jalnotia.ads;

import com.melralin.libcmadvertisement.AdPlacementsTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start sets up the ad mediation: one app start here, its records at a local ads server. */
@RunWith(RobolectricTestRunner.class)
public class MediationStartTest {
    static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer().serve("ads.server");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static List<String> firstLaunchRecords() {
        return AdPlacementsTest.records(server, "||100|||||||||||1||||");
    }

    @Test
    public void theStartSendsTheFirstLaunchRecordWithTheKeyOnce() throws Exception {
        // The app's own start sends this record. The test only waits for it.
        LocalServer.idleUntil(() -> firstLaunchRecords().size() == 1);
        assertTrue(firstLaunchRecords().get(0).startsWith("73|2|"));
        assertTrue(firstLaunchRecords().get(0).contains("|YOUR_APP_KEY|"));

        // A second init must not send another record. The sleep gives any background send time to
        // arrive.
        IntegrationSDK.init(RuntimeEnvironment.getApplication(), "YOUR_APP_KEY");
        Thread.sleep(200);
        assertEquals(1, firstLaunchRecords().size());
    }
}
