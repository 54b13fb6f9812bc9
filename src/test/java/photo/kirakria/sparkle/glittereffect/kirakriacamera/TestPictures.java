/*
 * Builds one fixed picture and hands it to tests as a bitmap, as JPEG bytes, as a PNG file URI, or
 * as rows of a content provider that answers image queries. The provider keeps its rows and files
 * in static lists shared by every instance, so tests clear both before adding. add appends to both
 * lists together, so row id n always opens files index n-1.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test pictures: a dark photo with bright points, as a file, as JPEG bytes, or in a media store. */
public class TestPictures {

    /** 200x150, dark, with four bright 5-pixel dots where the star detector's grid samples. */
    public static Bitmap sparklyPhoto() {
        // 200 by 150 gives the 4:3 shape that editor tests rely on.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(20, 20, 40));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // Dot centres work out to (25,36), (70,60), (115,84) and (160,108).
        for (int i = 0; i < 4; i++) {
            int x = 25 + i * 45;
            int y = 36 + i * 24;
            // The right and bottom edges are exclusive, so each dot covers x-2 to x+2, for example
            // columns 23 to 27, which is 5 pixels.
            canvas.drawRect(x - 2, y - 2, x + 3, y + 3, paint);
        }
        return bitmap;
    }

    public static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 95 is lossy, so the dots' edges may not stay exact.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** The photo as a PNG file, so that its dots stay sharp. */
    public static Uri file(File dir, String name) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a new PNG and overwrites any file of the same name.
            sparklyPhoto().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The images table of a media store: rows the test adds, each backed by a JPEG file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Each row holds the id as a string, the display name, the bucket name and the time added
         * in seconds.
         */
        public static final List<Object[]> rows = new ArrayList<>();
        public static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED});
            // Rows are added in reverse, so the newest comes first: after adding one.jpg then
            // two.jpg, the cursor gives id 2 then id 1. Projection, selection and order are
            // ignored.
            for (int i = rows.size() - 1; i >= 0; i--) {
                cursor.addRow(rows.get(i));
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The last path segment is read as the id, so id n opens files index n-1; a segment
            // that is not a number throws NumberFormatException.
            int id = Integer.parseInt(uri.getLastPathSegment());
            return ParcelFileDescriptor.open(files.get(id - 1), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The provider is read-only: insert returns null, and delete and update report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        public static void add(File dir, String name) throws IOException {
            // file() writes the PNG and returns a file Uri, which is turned back into a File here.
            files.add(new File(file(dir, name).getPath()));
            // The id is the new list size, so ids start at 1. The time is the current second plus
            // that size, so later rows get later times even within one second, such as T+1 then
            // T+2.
            rows.add(new Object[]{String.valueOf(files.size()), name, "Camera", System.currentTimeMillis() / 1000 + files.size()});
        }
    }
}
