/*
 * Loads the picked picture, shows it on a screen-wide SnapPicView and lets the bottom bar swap the
 * tool list between crop, ratio, background and shape adapters, each of which changes the canvas
 * directly. Saving asks the canvas to render; its bitmap listener calls save, which writes a JPEG
 * to DCIM, has the media scanner index it and opens ShareActivity. The static instance points at
 * the editor from a successful onCreate until its destroy.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melralin.libsquare.res.ShapeRes;
import com.melralin.snappic.activity.SnapPicView;
import com.melralin.snappic.adapter.BgEffectAdapter;
import com.melralin.snappic.adapter.ShapeAdapter;
import com.melralin.snappic.adapter.SquareBarAdapter;
import com.melralin.snappic.color.BottomBarDataSource;
import com.melralin.snappic.color.ColorList;
import com.melralin.snappic.res.ResWrapper;
import com.melralin.snappic.widget.BottomBar;
import com.melralin.snappic.widget.CropBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meltavik.best.libfacestickercamera.image.BitmapSaver;
import meltavik.best.libfacestickercamera.image.SaveCallback;

import org.cyvirix.lib.bitmap.BitmapLoader;
import org.cyvirix.lib.resource.ColorRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.bitmap.output.save.SaveDIR;
import org.cyvirix.lib.stats.DisplayUtil;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.R;

/**
 * The single-photo editor on the square canvas (SnapPicView): the picture under
 * "SelectPicturePath", saved to the gallery and then shared as the preview shares. The bottom
 * bar opens the snappic tools: crop, the canvas ratio, the background color and a shape.
 */
public class SingleActivity extends AppCompatActivity {
    /**
     * Cleared in onDestroy only while it still points at this activity, so an older editor closing
     * late cannot wipe a newer one.
     */
    public static SingleActivity instance;
    private SnapPicView canvasView;
    private Bitmap picture;
    private Uri pictureUri;
    private RecyclerView toolList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pictureUri = getIntent().getParcelableExtra("SelectPicturePath");
        picture = pictureUri == null ? null : BitmapLoader.load(this, pictureUri, 1280);
        if (picture == null) {
            Toast.makeText(this, R.string.pic_not_exist, Toast.LENGTH_SHORT).show();
            finish();
            // Returns before instance and the layout are set, so nothing below runs without a
            // picture.
            return;
        }
        instance = this;
        setContentView(R.layout.activity_single);
        canvasView = (SnapPicView) findViewById(R.id.square_view);
        int size = DisplayUtil.getScreenWidth(this);
        // The canvas starts square at the screen width; setCanvasRatio later changes only its
        // height.
        canvasView.getLayoutParams().width = size;
        canvasView.getLayoutParams().height = size;
        canvasView.setPictureBitmap(picture);
        canvasView.setOnBitmapMadeListener(this::save);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // Disabled until save reports done or failed, so a second tap cannot start another
            // render meanwhile.
            v.setEnabled(false);
            // Renders at the longer side of the current picture, which may be a cropped one.
            canvasView.renderSquareBitmap(Math.max(picture.getWidth(), picture.getHeight()));
        });
        toolList = (RecyclerView) findViewById(R.id.tool_list);
        toolList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        BottomBar bottomBar = (BottomBar) findViewById(R.id.bottom_bar);
        // Only the tapped item's name is used; tapping a tool again rebuilds its adapter.
        bottomBar.getBottomRecyclerViewAdapter().setListener((pos, item, isReselect, isSelected) -> openTool(item.getName()));
    }

    private void openTool(String name) {
        if ("crop".equals(name)) {
            // The crop bar gets the picked URI, not the current bitmap, so each crop starts from
            // the picked file.
            final CropBar cropBar = new CropBar(this, pictureUri);
            cropBar.setOnCropBarClickListner(new CropBar.CropBarListener() {
                @Override
                public void onCropped(Bitmap resultBitmap) {
                    // A null result keeps the picture unchanged; the bar is removed either way.
                    if (resultBitmap != null) {
                        picture = resultBitmap;
                        canvasView.setPictureBitmap(resultBitmap);
                    }
                    onCancel();
                }

                @Override
                public void onCancel() {
                    ((ViewGroup) cropBar.getParent()).removeView(cropBar);
                }
            });
            // Added over the whole content, so it covers the editor until it removes itself.
            addContentView(cropBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if ("square".equals(name)) {
            List<WBRes> ratios = Arrays.asList(BottomBarDataSource.createItem(this, "square_1to1", R.string.crop_1to1),
                    BottomBarDataSource.createItem(this, "square_4to3", R.string.crop_4to3), BottomBarDataSource.createItem(this, "square_3to4", R.string.crop_3to4));
            // The three ratios sit in one ResWrapper; a selection reports the wrapper, whose
            // current resource names the ratio.
            SquareBarAdapter adapter = new SquareBarAdapter(this, new ArrayList<WBRes>(Arrays.asList(new ResWrapper("ratio", ratios))));
            adapter.setListener((pos, item, isReselect) -> setCanvasRatio(((ResWrapper) item).getCurrentRes().getName()));
            toolList.setAdapter(adapter);
        } else if ("background".equals(name)) {
            BgEffectAdapter adapter = new BgEffectAdapter(this, new ColorList(this).getColors());
            adapter.setListener((pos, item, isReselect) -> canvasView.setSquareBackground(
                    "none".equals(item.getName()) ? null : new ColorDrawable(((ColorRes) item).getColor())));
            toolList.setAdapter(adapter);
        } else if ("shape".equals(name)) {
            List<ShapeRes> shapes = new ArrayList<ShapeRes>();
            for (String shapeName : new String[]{"none", "circle"}) {
                ShapeRes shape = new ShapeRes();
                shape.setName(shapeName);
                // Gives shape/none.png and shape/circle.png; the circle icon is loaded as the
                // shape picture, while "none" passes null.
                shape.setIconFileName("shape/" + shapeName + ".png");
                shape.setShapeMode(ShapeRes.ShapeMode.TRANSPARENT);
                shapes.add(shape);
            }
            ShapeAdapter adapter = new ShapeAdapter(this, shapes);
            adapter.setListener((pos, item, isReselect) -> canvasView.setShape(
                    "none".equals(item.getName()) ? null : org.cyvirix.lib.bitmap.loader.BitmapLoader.loadBitmap(this, item.getIconFileName()), item.getShapeMode()));
            toolList.setAdapter(adapter);
        }
    }

    /** The canvas keeps the screen's width and takes the height of the chosen ratio. */
    private void setCanvasRatio(String name) {
        // ratio is width over height, and any other name gives 1, a square.
        float ratio = "square_4to3".equals(name) ? 4f / 3f : "square_3to4".equals(name) ? 3f / 4f : 1f;
        ViewGroup.LayoutParams params = canvasView.getLayoutParams();
        // Example: width 1080 with 4to3 gives 1080 / 1.333 = 810; with 3to4 it gives 1440.
        params.height = Math.round(params.width / ratio);
        canvasView.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void save(final Bitmap result) {
        BitmapSaver.save(getApplicationContext(), result, SaveDIR.DCIM, Bitmap.CompressFormat.JPEG, new SaveCallback() {
            @Override
            public void onSaveDone(String path, Uri uri) {
                // The scan broadcast lets gallery apps list the new file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                Intent intent = new Intent(SingleActivity.this, ShareActivity.class);
                intent.putExtra("keyShareBmp", uri.toString());
                intent.putExtra("keyShareBmpPath", path);
                // ShareActivity gets the content URI as a string, the file path and the longer
                // side of the saved bitmap.
                intent.putExtra("shareBmpWidth", Math.max(result.getWidth(), result.getHeight()));
                startActivity(intent);
                // Re-enabled here and on failure, undoing the disable in the save click.
                findViewById(R.id.btn_save).setEnabled(true);
            }

            @Override
            public void onSaveFailed(Exception e) {
                Toast.makeText(SingleActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
                findViewById(R.id.btn_save).setEnabled(true);
            }

            @Override
            public void onSaveProgress(int progress) {
            }
        });
    }
}
