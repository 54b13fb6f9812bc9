package org.cyvirix.lib.bitmap.output.save;

import android.os.Environment;

import java.io.File;

/**
 * The shared folders a picture can be saved to.
 */
public enum SaveDIR {
    DCIM(Environment.DIRECTORY_DCIM);

    private final String type;

    SaveDIR(String type) {
        this.type = type;
    }

    /** The folder on external storage. */
    public File getDir() {
        // The folder may not exist yet; this only returns its path.
        return Environment.getExternalStoragePublicDirectory(type);
    }
}
