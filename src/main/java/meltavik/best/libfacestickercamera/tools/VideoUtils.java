package meltavik.best.libfacestickercamera.tools;

import java.io.File;

/**
 * Video file helpers.
 */
public class VideoUtils {
    public static final int SIZE_B = 1;
    public static final int SIZE_KB = 2;
    public static final int SIZE_MB = 3;

    /** The file's size in bytes (1), kilobytes (2) or megabytes (3); 0 when there is no file. */
    public static double getFileSize(String path, int unit) {
        long bytes = path == null ? 0 : new File(path).length();
        // Binary units: 2,097,152 bytes give 2.0 for SIZE_MB and 2048.0 for SIZE_KB. Any other
        // unit gives plain bytes.
        return unit == SIZE_MB ? bytes / (1024.0 * 1024.0) : unit == SIZE_KB ? bytes / 1024.0 : bytes;
    }
}
