/*
 * Opens the single-photo editor on a PNG of the test photo and checks pixels of its rendered
 * canvas as its tools are used. layout() advances the main looper by 100 ms so that posted and
 * delayed work runs. click() picks list items by their adapter position. render() draws the canvas
 * into a 100 by 100 bitmap. Native graphics mode makes those pixels real values.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melralin.snappic.activity.SnapPicView;
import com.melralin.snappic.view.MyHorizontalScrollView;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.LocalServer;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.R;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.TestPictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The single-photo editor: its tools change what the canvas renders, and save shares the result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleActivityTest {

    private static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs layout first, because findViewHolderForAdapterPosition returns null for a list that has
     * not bound its items yet, and performClick would then throw.
     */
    private static void click(View root, int listId, int position) {
        layout();
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        layout();
    }

    private static SingleActivity open() throws Exception {
        // A PNG keeps the test dots sharp.
        Uri picture = TestPictures.file(RuntimeEnvironment.getApplication().getCacheDir(), "single.png");
        SingleActivity editor = Robolectric.buildActivity(SingleActivity.class,
                new Intent().putExtra("SelectPicturePath", picture)).setup().get();
        layout();
        return editor;
    }

    /** The canvas as it renders, 100 px wide; the 4:3 test picture leaves bands above and below. */
    private static Bitmap render(SingleActivity editor) {
        return ((SnapPicView) editor.findViewById(R.id.square_view)).renderBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void backgroundAndShapeChangeTheRenderedPicture() throws Exception {
        SingleActivity editor = open();
        View root = editor.getWindow().getDecorView();
        // Pixel (50,2) lies in the band above the 4:3 photo, which starts white.
        assertEquals(0xFFFFFFFF, render(editor).getPixel(50, 2));

        click(root, R.id.recycler_view, 2);
        click(root, R.id.tool_list, 1);
        // Item 2 of the main list, then tool 1, turns the band to 0xFFFFE1EB.
        assertEquals(0xFFFFE1EB, render(editor).getPixel(50, 2));

        click(root, R.id.recycler_view, 3);
        click(root, R.id.tool_list, 1);
        Bitmap shaped = render(editor);
        // After item 3 and tool 1, the corner is white while the centre is 0xFF141428, the photo's
        // background rgb(20,20,40).
        assertEquals(0xFFFFFFFF, shaped.getPixel(1, 1));
        assertEquals(0xFF141428, shaped.getPixel(50, 50));
    }

    @Test
    public void cropsToARatioAfterStraightening() throws Exception {
        SingleActivity editor = open();
        View root = editor.getWindow().getDecorView();
        // Item 0 opens the crop view, whose angle starts at 0.
        click(root, R.id.recycler_view, 0);
        UCropView crop = (UCropView) root.findViewById(R.id.ucv_content);
        MyHorizontalScrollView rule = (MyHorizontalScrollView) root.findViewById(R.id.hor_scrollview);
        assertEquals(0f, crop.getCropImageView().getCurrentAngle(), 0.01f);
        // Scrolling the rule 50 px to the right turns the picture by a positive angle.
        rule.scrollTo(rule.getScrollX() + 50, 0);
        assertTrue(crop.getCropImageView().getCurrentAngle() > 0);

        // Picking ratio item 3 resets the angle to 0.
        click(root, R.id.recyclerview_ratio, 3);
        assertEquals(0f, crop.getCropImageView().getCurrentAngle(), 0.01f);
        root.findViewById(R.id.ly_confirm).performClick();
        layout();
        // Confirm removes the crop view from the hierarchy.
        assertNull(root.findViewById(R.id.ucv_content));
        // The band pixel is no longer white, so the cropped picture now reaches where the band
        // was.
        assertNotEquals(0xFFFFFFFF, render(editor).getPixel(50, 2));
    }

    @Test
    public void thePortraitCanvasIsSavedToTheGalleryAndSharedAtItsSize() throws Exception {
        SingleActivity editor = open();
        View root = editor.getWindow().getDecorView();
        click(root, R.id.recycler_view, 1);
        click(root, R.id.tool_list, 0);
        click(root, R.id.tool_list, 0);
        root.findViewById(R.id.btn_save).performClick();
        // Saving finishes off the main thread; peek waits for the share intent without consuming
        // it.
        LocalServer.idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("keyShareBmpPath"));
        // The saved image is 3:4 within 0.02, so for example 300 by 400.
        assertEquals(3f / 4f, saved.getWidth() / (float) saved.getHeight(), 0.02f);
        // The first broadcast is a media scan whose data matches the keyShareBmp extra.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(share.getStringExtra("keyShareBmp"), scan.getData().toString());

        ShareActivity shared = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // shareBitmap is private, so it is read by reflection.
        Field field = ShareActivity.class.getDeclaredField("shareBitmap");
        field.setAccessible(true);
        Bitmap shown = (Bitmap) field.get(shared);
        assertEquals(saved.getWidth(), shown.getWidth());
        assertEquals(saved.getHeight(), shown.getHeight());
    }

    @Test
    public void withoutAPictureItCloses() {
        // Only create runs; with no SelectPicturePath extra the editor is already finishing.
        assertTrue(Robolectric.buildActivity(SingleActivity.class).create().get().isFinishing());
    }
}
