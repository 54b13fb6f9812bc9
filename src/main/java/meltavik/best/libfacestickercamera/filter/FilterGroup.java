package meltavik.best.libfacestickercamera.filter;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * A filter chain over a list its owner may change in place; setNeedRefresh(true) takes the list
 * up again.
 */
public class FilterGroup extends GPUImageFilterGroup {

    public FilterGroup(List<GPUImageFilter> filters) {
        super(filters);
    }

    /**
     * false does nothing; true rebuilds the merged filter list from the list as it is now.
     */
    public void setNeedRefresh(boolean needRefresh) {
        if (needRefresh) {
            updateMergedFilters();
        }
    }
}
