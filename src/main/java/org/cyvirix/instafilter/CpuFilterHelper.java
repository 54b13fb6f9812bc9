/*
 * Wraps AsyncCPUFilter with static helpers that apply a CPU filter type to a bitmap, either
 * returning the result directly or delivering it later to the caller's listener.
 */
package org.cyvirix.instafilter;

import android.content.Context;
import android.graphics.Bitmap;

import org.cyvirix.lib.filter.cpu.AsyncCPUFilter;
import org.cyvirix.lib.filter.cpu.CPUFilterType;
import org.cyvirix.lib.filter.listener.OnPostFilteredListener;

public class CpuFilterHelper {
    public static Bitmap filter(Context context, Bitmap src, CPUFilterType filterType) {
        return AsyncCPUFilter.filter(context, src, filterType);
    }

    public static void filterAsync(Context context, Bitmap src, CPUFilterType filterType, final OnPostFilteredListener listener) {
        AsyncCPUFilter.executeAsyncFilter(context, src, filterType, new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap result) {
                // The caller's listener is only dereferenced when the callback fires, so it must
                // be non-null by then.
                listener.postFiltered(result);
            }
        });
    }
}
