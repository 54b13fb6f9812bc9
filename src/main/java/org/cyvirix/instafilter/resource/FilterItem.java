package org.cyvirix.instafilter.resource;

import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.resource.OnIconLoadedListener;
import org.cyvirix.lib.resource.WBRes;

/**
 * A filter in the filter bar: its type, and the curve file ("manager name") it loads.
 */
public class FilterItem extends WBRes {
    /**
     * A new item means no filter until setFilterType is called.
     */
    private GPUFilterType filterType = GPUFilterType.NOFILTER;
    private String managerName;

    public GPUFilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(GPUFilterType filterType) {
        this.filterType = filterType;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    /** Hands the icon to the listener once it is read. */
    public void getAsyncIconBitmap(OnIconLoadedListener listener) {
        // Reads the icon on the calling thread and calls the listener before returning. A null
        // icon is passed on too.
        listener.onIconLoaded(getIconBitmap());
    }
}
