/*
 * A WBImageRes that pairs a GPU filter type with a source bitmap, so that its icon can be a
 * preview of that filter applied to the source. The synchronous icon comes from the source bitmap,
 * a resource ID or an icon file, depending on the icon type. The asynchronous icon returns the
 * cached result if it exists and has not been recycled. Otherwise it starts GpuFilterHelper on the
 * source with filterType, caches the output and passes it to the callback. Later requests reuse
 * the cached result. A new item uses NOFILTER and has no bitmaps.
 */
package com.melralin.libfuncview.filter;

import android.graphics.Bitmap;

import org.cyvirix.instafilter.GpuFilterHelper;
import org.cyvirix.lib.bitmap.BitmapUtils;
import org.cyvirix.lib.bitmap.loader.ResourceBitmapLoader;
import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.filter.listener.OnPostFilteredListener;
import org.cyvirix.lib.resource.AsyncIconCallback;
import org.cyvirix.lib.resource.WBImageRes;

public class FilterItem extends WBImageRes {

    private GPUFilterType filterType;
    private Bitmap sourceBitmap;
    private Bitmap resultBitmap;

    public FilterItem() {
        super();
        filterType = GPUFilterType.NOFILTER;
        sourceBitmap = null;
        resultBitmap = null;
    }

    public void setFilterType(GPUFilterType filterType) {
        this.filterType = filterType;
    }

    public GPUFilterType getFilterType() {
        return filterType;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    @Override
    public Bitmap getIconBitmap() {
        Bitmap bitmap = null;
        // For FILTERED icons the raw source is returned and asyncIcon is set, since the filtered
        // image comes only from getAsyncIconBitmap.
        if (getIconType() == LocationType.FILTERED) {
            asyncIcon = true;
            bitmap = sourceBitmap;
        } else if (getIconType() == LocationType.RES) {
            bitmap = ResourceBitmapLoader.loadBitmap(context, getIconID());
        } else {
            bitmap = BitmapUtils.loadBitmap(getResources(), getIconFileName());
        }
        return bitmap;
    }

    @Override
    public void getAsyncIconBitmap(final AsyncIconCallback callback) {
        // 如果结果图存在，直接返回
        if (getResultBitmap() != null && !getResultBitmap().isRecycled()) {
            callback.onIconLoaded(getResultBitmap());
        } else {
            // If starting the filter throws, for example when synchronizing on a null
            // sourceBitmap, the exception is caught below and the callback is not called.
            try {
                final Bitmap bmp = sourceBitmap;
                synchronized (sourceBitmap) {
                    GpuFilterHelper.filterGpuAsync(context, sourceBitmap, filterType,
                            new OnPostFilteredListener() {
                                @Override
                                public void postFiltered(Bitmap bitmap) {
                                    // The result is cached before the callback runs, so the
                                    // callback and every later request see the same bitmap.
                                    setResultBitmap(bitmap);
                                    callback.onIconLoaded(getResultBitmap());
                                }
                            });
                }
            } catch (Exception e) {

            } catch (Throwable e) {

            }
        }
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    /**
     * Setting this to null or to a recycled bitmap makes the next async request run the filter
     * again.
     */
    public void setResultBitmap(Bitmap resultBitmap) {
        this.resultBitmap = resultBitmap;
    }

}
