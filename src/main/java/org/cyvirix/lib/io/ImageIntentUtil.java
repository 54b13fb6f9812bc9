package org.cyvirix.lib.io;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Reads a picture's Uri from a result intent's extras, where some camera and gallery apps put it.
 */
public class ImageIntentUtil {

    /** The Uri under "output" or "data" in the extras, or null. */
    public static Uri getImageUri(Intent data) {
        Bundle extras = data.getExtras();
        if (extras == null) {
            return null;
        }
        Object uri = extras.get("output");
        // "data" is read only when "output" holds no Uri. A Bitmap under "data" gives null.
        if (!(uri instanceof Uri)) {
            uri = extras.get("data");
        }
        return uri instanceof Uri ? (Uri) uri : null;
    }
}
