/*
 * Robolectric tests of the sticker store: the library listing, the detail screen's download and
 * the settings tab that reorders and deletes downloaded groups. One LocalServer, started once for
 * the class, serves a catalogue with two groups, Hearts and Stars, their icons, and a zip for
 * Hearts only. setUp removes any Stars zip so its download fails unless a test serves one, then
 * refreshes StickerGroupManager and waits until Stars is known. download opens the detail screen
 * for a group, presses its action button and idles until the button is enabled again.
 */
package com.mirino.libstickercollage.stickervertical.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.mirino.libstickercollage.R;
import com.mirino.libstickercollage.stickervertical.fragment.StickerSettingFragment;
import com.mirino.libstickercollage.stickervertical.sticker.StickerDownloader;
import com.mirino.libstickercollage.stickervertical.sticker.StickerGroup;
import com.mirino.libstickercollage.stickervertical.sticker.StickerGroupManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sticker store over a catalogue and zips served on loopback. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreTest {
    static final String CATALOGUE_PATH = "/Material_library/public/V1/SparkleCamera/getGroupStickers";
    /**
     * Static because one server serves every test; it is started in startServer and stopped in
     * stopServer.
     */
    static LocalServer server;
    Application app;

    /**
     * Builds one catalogue group: the name is both uniqid and material name, the position is both
     * position and g_id, and the icon and zip URLs end in /icons/<name>.png and /zips/<name>.zip,
     * the keys used in server.files.
     */
    static String group(String name, int position) {
        return "{\"is_m_banner\":1,\"is_h_banner\":0,\"is_h_cell\":1,\"is_rec\":0,\"position\":" + position + ",\"is_lock\":0,"
                + "\"uniqid\":\"" + name + "\",\"g_id\":" + position + ",\"material\":{\"icon\":\"http://s1.materials.example/icons/" + name + ".png\","
                + "\"banner\":\"b.png\",\"image\":\"m.png\",\"desc\":\"d\",\"name\":\"" + name + "\","
                + "\"data_zip\":\"http://s1.materials.example/zips/" + name + ".zip\",\"data_number\":2,\"thumbs\":\"t\"}}";
    }

    /**
     * Each entry's content is its own name's bytes; zip("h1.png", "h2.png") holds two entries,
     * which the first test expects as two files once unzipped.
     */
    static byte[] zip(String... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes());
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer().serve("materials.server");
        // One category, "Cute" with id 3, holding the two groups at positions 1 and 2.
        server.bodies.put(CATALOGUE_PATH, "{\"status\":1,\"data\":[{\"id\":3,\"name\":\"Cute\",\"icon\":\"c.png\",\"sort_num\":1,\"conf\":["
                + group("Hearts", 1) + "," + group("Stars", 2) + "]}]}");
        server.files.put("/icons/Hearts.png", new byte[]{1, 2, 3});
        server.files.put("/icons/Stars.png", new byte[]{4, 5, 6});
        server.files.put("/zips/Hearts.zip", zip("h1.png", "h2.png"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // theSettingsReorderAndDeleteDownloadedGroups puts a Stars zip into the shared server;
        // removing it keeps the other tests' Stars download failing.
        server.files.remove("/zips/Stars.zip");
        app = RuntimeEnvironment.getApplication();
        // The catalogue arrives asynchronously, so the test waits until the manager knows the
        // second group.
        StickerGroupManager.getInstance().refresh(app);
        LocalServer.idleUntil(() -> StickerGroupManager.getInstance().findGroupById("Stars") != null);
    }

    private static View cell(RecyclerView list, int position) throws Exception {
        // View holders exist only once the list has laid out that position, so this waits for it
        // first.
        LocalServer.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void download(StickerGroup group) throws Exception {
        StickerMaterialDetailActivity detail = Robolectric.buildActivity(StickerMaterialDetailActivity.class,
                new Intent().putExtra("sticker", group)).setup().get();
        View action = detail.findViewById(R.id.detail_action);
        action.performClick();
        // The button is off while the group downloads, and back on once it is done or failed.
        LocalServer.idleUntil(action::isEnabled);
    }

    /**
     * The list holds four items: position 0 is the carousel, 1 the "Cute" category title, 2 the
     * Hearts cell. Before download Hearts reads "Free"; once its zip is unzipped into
     * Hearts_material with two files, a new store shows "Apply" for it.
     */
    @Test
    public void listsTheCatalogueAndDownloadsAGroupThatIsUnzipped() throws Exception {
        MaterialLibraryActivity store = Robolectric.buildActivity(MaterialLibraryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) store.findViewById(R.id.fm_rv);
        assertEquals(4, list.getAdapter().getItemCount());
        ViewPager carousel = (ViewPager) cell(list, 0).findViewById(R.id.sticker_view_pager);
        assertEquals(1f, carousel.getChildAt(0).getAlpha(), 0f);
        assertEquals("Cute", text(cell(list, 1), R.id.group_name));
        View hearts = cell(list, 2);
        assertEquals("Hearts", text(hearts, R.id.sticker_g_name));
        assertEquals("Free", text(hearts, R.id.item_tv_hint));

        hearts.performClick();
        Intent detail = shadowOf(store).getNextStartedActivity();
        assertEquals(StickerMaterialDetailActivity.class.getName(), detail.getComponent().getClassName());
        StickerGroup group = (StickerGroup) detail.getSerializableExtra("sticker");
        download(group);
        assertTrue(new StickerDownloader(app).isGroupDownloaded(group));
        File material = new File(StickerDownloader.getStickerDir(app), "Hearts_material");
        assertEquals(2, material.list().length);

        MaterialLibraryActivity again = Robolectric.buildActivity(MaterialLibraryActivity.class).setup().get();
        assertEquals("Apply", text(cell((RecyclerView) again.findViewById(R.id.fm_rv), 2), R.id.item_tv_hint));
    }

    /**
     * Stars has no zip on the server, so its download fails, and neither the group nor a material
     * folder nor a zip file is left in the sticker folder.
     */
    @Test
    public void aFailedDownloadLeavesNoGroupBehind() throws Exception {
        StickerGroup stars = StickerGroupManager.getInstance().findGroupById("Stars");
        download(stars);
        assertFalse(new StickerDownloader(app).isGroupDownloaded(stars));
        assertFalse(new File(StickerDownloader.getStickerDir(app), "Stars_material").exists());
        assertFalse(new File(StickerDownloader.getStickerDir(app), "Stars.zip").exists());
    }

    /**
     * Both groups are downloaded, and the mine tab lists Stars first; after the drag, reopening
     * the tab lists Hearts first, and deleting that row with the dialog's OK leaves one group.
     */
    @Test
    public void theSettingsReorderAndDeleteDownloadedGroups() throws Exception {
        server.files.put("/zips/Stars.zip", zip("s1.png"));
        StickerGroup hearts = StickerGroupManager.getInstance().findGroupById("Hearts");
        download(hearts);
        download(StickerGroupManager.getInstance().findGroupById("Stars"));

        MaterialLibraryActivity store = Robolectric.buildActivity(MaterialLibraryActivity.class).setup().get();
        store.findViewById(R.id.tab_mine).performClick();
        LocalServer.idleUntil(() -> store.findViewById(R.id.rv_data) != null);
        RecyclerView list = (RecyclerView) store.findViewById(R.id.rv_data);
        assertEquals("Stars", text(cell(list, 0), R.id.material_name));

        // A drag from the first row onto the second, as the touch helper reports it.
        StickerSettingFragment settings = (StickerSettingFragment) store.getSupportFragmentManager().findFragmentById(R.id.material_container);
        // Both fields are private, in the fragment and in ItemTouchHelper; renaming either makes
        // getDeclaredField throw NoSuchFieldException.
        Field helper = StickerSettingFragment.class.getDeclaredField("itemTouchHelper");
        helper.setAccessible(true);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper.get(settings))).onMove(list,
                list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        Thread.sleep(100);

        store.findViewById(R.id.tab_mine).performClick();
        // Clicking the tab again rebuilds the list, and the wait lasts until both rows are back.
        LocalServer.idleUntil(() -> ((RecyclerView) store.findViewById(R.id.rv_data)).getAdapter().getItemCount() == 2);
        RecyclerView reordered = (RecyclerView) store.findViewById(R.id.rv_data);
        assertEquals("Hearts", text(cell(reordered, 0), R.id.material_name));

        cell(reordered, 0).findViewById(R.id.setting_item_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewById(R.id.ok).performClick();
        // The delete completes asynchronously, so the test waits until the group no longer counts
        // as downloaded.
        LocalServer.idleUntil(() -> !new StickerDownloader(app).isGroupDownloaded(hearts));
        assertFalse(new StickerDownloader(app).isGroupDownloaded(hearts));
        assertEquals(1, reordered.getAdapter().getItemCount());
    }
}
