package photo.kirakria.sparkle.glittereffect.kirakriacamera.analytics;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file behind a picture's Uri: a file Uri's path, or a media-store row's data column.
 */
public class FilePathResolver {

    /** The path, or null when the Uri names no file. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // A file Uri carries its own path, so no query is made for it.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Try-with-resources closes the cursor on every path, including the return from inside it.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // A null cursor or a query with no row both give null. Column 0 is the only one
            // projected.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
