/*
 * Starts the app as the manifest defines it and records what the first screen shows. It runs as a
 * Robolectric test with native graphics so that drawing produces real pixels. It resolves the
 * launcher activity through the package manager and sets it up, then writes a text outline of the
 * visible views and a PNG of the decor view into target/start and prints the outline. With no
 * launcher entry, only the text file is written, holding that message.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Not a test: the README's start command. Starts the app as a device would (StarLightApplication,
 * then the manifest's launcher screen) and writes what the screen shows to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The path is relative to the working directory of the test run; mkdirs does nothing if
        // the folder exists.
        File dir = new File("target/start");
        dir.mkdirs();
        StringBuilder out = new StringBuilder("application: " + app.getClass().getName() + "\n");
        // Null when the manifest declares no launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            out.append("no launcher screen in the manifest\n");
        } else {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> screen =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
            View root = activity.getWindow().getDecorView();
            out.append("screen: ").append(screen.getName()).append('\n');
            describe(root, out);
            // The bitmap takes the root's laid-out size from setup; createBitmap throws if either
            // side is zero.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (OutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        // The text file is written in both branches.
        try (OutputStream txt = new FileOutputStream(new File(dir, "screen.txt"))) {
            txt.write(out.toString().getBytes(StandardCharsets.UTF_8));
        }
        System.out.print(out);
    }

    /**
     * Pre-order walk: a view that is not VISIBLE is skipped along with its whole subtree. Each
     * view that has an id or is a TextView gets one line, with its simple class name, its id entry
     * name or "-", and any text.
     */
    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID || view instanceof TextView) {
            // getResourceEntryName turns the numeric id into its short resource name.
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            out.append(view.getClass().getSimpleName()).append(" id=").append(id);
            if (view instanceof TextView) {
                out.append(" text=\"").append(((TextView) view).getText()).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
