/*
 * Holds a source bitmap and a ViewSelectorFilter reference for a RelativeLayout-based filter bar.
 * It recycles the old bitmap when a new one replaces it and releases the selector on request.
 */
package meltavik.best.libfacestickercamera.widget.filterbar;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

public class FilterBarView extends RelativeLayout {

    protected Bitmap srcBitmap;
    private ViewSelectorFilter selectorFilter;
    private OnFilterBarViewListener listener;

    public Bitmap getmSrcBitmap() {
        return srcBitmap;
    }

    /**
     * The held bitmap is recycled before the new one is stored. Callers must not pass the bitmap
     * already held, and must not keep using the old one.
     */
    public void setmSrcBitmap(Bitmap src) {
        if (srcBitmap != null) {
            srcBitmap.recycle();
            srcBitmap = null;
        }
        srcBitmap = src;
    }

    protected FilterBarView() {
        super(null);
    }

    public void setOnFilterBarViewListener(OnFilterBarViewListener listener) {
        this.listener = listener;
    }

    /**
     * After the first call selectorFilter is null, so later calls only reassign null.
     */
    public void releaseSelector() {
        if (selectorFilter != null) {
            selectorFilter.releaseResources();
        }
        selectorFilter = null;
    }


    public interface OnFilterBarViewListener {

    }
}
