package org.cyvirix.lib.filter.gpu;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

/**
 * Builds filters from the app's assets.
 */
public class GPUImageFilterCreator {

    /** A tone-curve filter from a Photoshop curve (.acv) asset; unchanged colours if it is unreadable. */
    public static GPUImageFilter createACVCurveFilter(Context context, String assetPath) {
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        // The path is relative to the assets folder.
        try (InputStream in = context.getAssets().open(assetPath)) {
            filter.setFromCurveFileInputStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filter;
    }
}
