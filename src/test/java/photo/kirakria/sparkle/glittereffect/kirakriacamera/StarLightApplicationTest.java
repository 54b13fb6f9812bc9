/*
 * Checks what the application's start leaves behind: the font list, the sticker catalogue fetched
 * from a loopback server and then cached, the initialised SDK, and the registered lifecycle
 * callbacks. One server serves the whole class, and materials.server points at it from before the
 * first test until after the last. Because the tests share the server's request log, they compare
 * counts taken before and after a step rather than absolute sizes.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera;

import android.app.Application;

import com.calnevio.scences.component.AppContext;
import com.calnevio.scences.component.lifecycle.LifecycleRegistrarHolder;
import com.calnevio.scences.obrivio.obrivio.ObriVioSdk;
import com.mirino.libstickercollage.stickervertical.sticker.StickerGroupManager;

import org.cyvirix.instatextview.textview.InstaTextView3;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's start, as the manifest runs it: StarLightApplication.onCreate before each test. */
@RunWith(RobolectricTestRunner.class)
public class StarLightApplicationTest {
    /**
     * The catalogue holds one category with one group, g1, whose is_m_banner is 1, so it is the
     * only main-banner group.
     */
    static final String CATALOGUE_PATH = "/Material_library/public/V1/SparkleCamera/getGroupStickers";
    static final String CATALOGUE = "{\"status\":1,\"data\":[{\"id\":3,\"name\":\"Cute\",\"icon\":\"c.png\",\"sort_num\":1,"
            + "\"conf\":[{\"is_m_banner\":1,\"is_h_banner\":0,\"is_h_cell\":1,\"is_rec\":0,\"position\":2,\"is_lock\":0,"
            + "\"uniqid\":\"g1\",\"g_id\":7,\"material\":{\"icon\":\"i.png\",\"banner\":\"b.png\",\"image\":\"m.png\","
            + "\"desc\":\"d\",\"name\":\"Hearts\",\"data_zip\":\"h.zip\",\"data_number\":8,\"thumbs\":\"t\"}}]}]}";
    /**
     * Static so that one server and its request log last across all tests of the class.
     */
    static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer().serve("materials.server");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void listsTheShippedFonts() {
        // Exactly two fonts are listed.
        assertEquals(2, InstaTextView3.getTfList().size());
    }

    @Test
    public void fetchesTheCatalogueThenReadsItFromTheCache() throws Exception {
        // The body is set before refresh so that the fetch gets the catalogue and not a 404.
        server.bodies.put(CATALOGUE_PATH, CATALOGUE);
        Application app = RuntimeEnvironment.getApplication();
        StickerGroupManager manager = StickerGroupManager.getInstance();
        // The start's own fetch may have run before the body was set; a refresh fetches again.
        manager.refresh(app);
        // Waits up to 5 s until g1 has been parsed.
        LocalServer.idleUntil(() -> manager.findGroupById("g1") != null);
        assertEquals("g1", manager.getMainBannerGroups().get(0).getId());
        assertEquals(1, manager.getGroupsByCategory().size());

        // Without the body the server would answer 404, yet the request count stays the same and
        // the group stays, so this refresh is served from the cache.
        server.bodies.remove(CATALOGUE_PATH);
        int asked = server.requests.size();
        manager.refresh(app);
        assertEquals(asked, server.requests.size());
        assertEquals(1, manager.getAllGroups().size());
        // Requests are recorded with their query string, so the first fetch's URI ends with the
        // statue=2 parameter.
        assertTrue(server.requests.get(0).endsWith("?statue=2"));
    }

    @Test
    public void aFailedFetchLeavesTheAppRunning() throws Exception {
        // With no body the catalogue fetch gets a 404.
        server.bodies.remove(CATALOGUE_PATH);
        int asked = server.requests.size();
        StickerGroupManager.getInstance().refresh(RuntimeEnvironment.getApplication());
        // Waits until this refresh's request has reached the server.
        LocalServer.idleUntil(() -> server.requests.size() > asked);
        // Gives the failed response time to be handled off the main thread before the checks
        // below.
        Thread.sleep(50);
        LocalServer.idleUntil(() -> true);
        // The start went on past the catalogue to the SDK set-up.
        assertTrue(ObriVioSdk.isInitialized());
        // The failed fetch leaves no remote_json file in the files directory.
        assertFalse(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "remote_json").exists());
    }

    @Test
    public void initialisesTheSdk() {
        assertTrue(ObriVioSdk.isInitialized());
        assertEquals("YOUR_APP_KEY", ObriVioSdk.getAppKey());
        // The component context holds the application itself.
        assertEquals(RuntimeEnvironment.getApplication(), AppContext.getContext());
    }

    @Test
    public void registersAndRemovesTheLifecycleCallbacks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Application keeps its lifecycle callbacks in a private list, so the test reads the list
        // by reflection.
        Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        field.setAccessible(true);
        List<?> callbacks = (List<?>) field.get(app);
        assertTrue(callbacks.contains(LifecycleRegistrarHolder.getInstance()));
        // onTerminate removes the holder that onCreate registered.
        app.onTerminate();
        assertFalse(callbacks.contains(LifecycleRegistrarHolder.getInstance()));
    }
}
