/*
 * Reports whether external storage is mounted and has more than 50 MB free, measured from StatFs
 * block counts.
 */
package com.melralin.libfuncview.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtil {

    public static boolean isExternalStorageAvailable() {
        boolean isAvailable;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The test is strictly greater: exactly 50 MB free gives false.
            isAvailable = getAvailableMegabytes() > 50;
        } else {
            isAvailable = false;
        }

        return isAvailable;
    }

    private static long getAvailableMegabytes() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Integer division rounds down: 25600 free blocks of 4096 bytes are 104857600 bytes, which
        // is 100 MB.
        long megAvailable = availableBlocks * blockSize / 1024 / 1024;
        return megAvailable;
    }
}
