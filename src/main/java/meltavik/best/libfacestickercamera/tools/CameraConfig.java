package meltavik.best.libfacestickercamera.tools;

import org.cyvirix.lib.filter.gpu.GPUFilterType;

/**
 * The camera settings chosen last, kept for the process.
 */
public class CameraConfig {
    /**
     * Process-wide static state that starts with no filter and is lost when the process ends.
     */
    private static GPUFilterType filterType = GPUFilterType.NOFILTER;
    private static boolean ratioFallback;

    public static void setFilterType(GPUFilterType type) {
        filterType = type;
    }

    /** Set when the preview fell back to a size of another aspect ratio than asked for. */
    public static void setRatioFallback(boolean fallback) {
        ratioFallback = fallback;
    }
}
