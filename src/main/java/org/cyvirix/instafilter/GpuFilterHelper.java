/*
 * Builds GPU image filters from a filter type via GPUFilterFactory, renders bitmaps through them
 * with AsyncGpuFliterUtil or AsyncGPUFilter23, and releases their textures. filterGpu and
 * applyFilter release textures right after rendering. applyFilterAsync releases them in the
 * completion callback before notifying the caller. applyFilterCallback leaves release to the
 * caller through recycleFilter or releaseFilter.
 */
package org.cyvirix.instafilter;

import android.content.Context;
import android.graphics.Bitmap;

import org.cyvirix.lib.filter.gpu.AsyncGPUFilter23;
import org.cyvirix.lib.filter.gpu.AsyncGpuFliterUtil;
import org.cyvirix.lib.filter.gpu.GPUFilterFactory;
import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;
import org.cyvirix.lib.filter.gpu.father.GPUImageTwoInputFilter;
import org.cyvirix.lib.filter.listener.OnPostFilteredListener;

public class GpuFilterHelper {


    public static Bitmap filterGpu(Context context, Bitmap src, GPUFilterType filtertype) {
        GPUImageFilter filter = createFilter(context, filtertype);
        Bitmap dst = AsyncGpuFliterUtil.filter(src, filter);
        // Release comes only after rendering has produced dst, so the textures are still in place
        // while the bitmap is filtered.
        recycleFilter(filter);
        return dst;
    }

    public static void filterGpuAsync(Context context, Bitmap src, GPUFilterType filtertype, final OnPostFilteredListener listener) {
        GPUImageFilter filter = createFilter(context, filtertype);
        applyFilterAsync(src, filter, listener);
    }

    public static Bitmap applyFilter(Bitmap src, GPUImageFilter filter) {
        // Passing true matches recycleFilter, so the source texture is released along with the
        // filter.
        return applyFilterAndRelease(src, filter, true);
    }


    public static Bitmap applyFilterAndRelease(Bitmap src, GPUImageFilter filter, boolean isNeedSourceTexture) {
        Bitmap bitmap = AsyncGpuFliterUtil.filter(src, filter);
        // The flag goes unchanged to AsyncGpuFliterUtil.recycleTexture.
        releaseFilter(filter, isNeedSourceTexture);
        return bitmap;
    }

    /**
     * 异步滤镜
     *
     * @param src      滤镜前图像
     * @param filter   滤镜对象
     * @param listener 滤镜后回调对象
     */
    public static void applyFilterAsync(Bitmap src, final GPUImageFilter filter, final OnPostFilteredListener listener) {
        AsyncGPUFilter23.executeAsyncFilter(src, filter, new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap result) {
                //回调时释放纹理
                recycleFilter(filter);
                // Textures are already released when the caller receives the result, so the same
                // filter object should not be handed to another render from inside this callback.
                listener.postFiltered(result);
            }
        });
    }

    /**
     * 异步滤镜,但不在内部调用释放纹理的方法，需要客户主动调用纹理释放的方法
     *
     * @param src      滤镜前图像
     * @param filter   滤镜对象
     * @param listener 滤镜后回调对象
     */
    public static void applyFilterCallback(Bitmap src, final GPUImageFilter filter, final OnPostFilteredListener listener) {
        AsyncGPUFilter23.executeAsyncFilter(src, filter, new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap result) {
                listener.postFiltered(result);
            }
        });
    }


    public static GPUImageFilter createFilter(Context context, GPUFilterType GPUFilterType) {
        return GPUFilterFactory.createFilterForType(context, GPUFilterType);
    }

    /**
     * 创建两个图像输入的滤镜
     */
    public static GPUImageFilter createFilterWithBitmap(Context context, GPUFilterType GPUFilterType, Bitmap bm) {
        // A null from the factory passes the cast. A filter that is not a two-input filter throws
        // ClassCastException here.
        GPUImageTwoInputFilter filter = (GPUImageTwoInputFilter) GPUFilterFactory.createFilterForType(context, GPUFilterType);
        GPUImageFilter result = filter;
        // This is the fallback case. A null filter, a null bitmap or a recycled bitmap all yield a
        // plain GPUImageFilter, so the method never returns null. For example, a recycled bm gives
        // a base filter even though the factory created a two-input one.
        if (result != null && bm != null && !bm.isRecycled()) {
            filter.setBitmap(bm);
        } else {
            result = new GPUImageFilter();
        }
        return result;
    }


    public static void recycleFilter(GPUImageFilter filter) {
        releaseFilter(filter, true);
    }

    public static void releaseFilter(GPUImageFilter filter, boolean isNeedSourceTexture) {
        AsyncGpuFliterUtil.recycleTexture(filter, isNeedSourceTexture);
    }
}
