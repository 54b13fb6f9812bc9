/*
 * Builds a fixed list of camera filters from asset icons and .acv curve files, and serves it by
 * index as a ResourceManager. The constructor fills filters with one entry that has no curve file,
 * followed by curve-based entries, then copies the list into originalFilters, so later insertions
 * by promoteFilter change filters only. getInstance keeps one shared instance built on the
 * application context. filters is public and getFilters returns the same list, so changes made by
 * callers show up in what getCount and getRes return.
 */
package meltavik.best.libfacestickercamera.widget.filterbar;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.instafilter.resource.FilterItem;
import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.ResourceManager;

public class FilterManager implements ResourceManager {

    /**
     * Display order is index order: getRes(i) returns filters.get(i), and promoteFilter shifts
     * every index by one.
     */
    public List<FilterItem> filters = new ArrayList<>();
    /**
     * Snapshot of the initial list that promoteFilter searches; it holds the same FilterItem
     * objects as filters, in their first order.
     */
    private List<FilterItem> originalFilters = new ArrayList<>();
    private Context context;
    private static FilterManager instance;
    public FilterManager(Context context) {
        this.context = context;
        filters.clear();
        // The first entry is made by createBaseFilter, so it has no curve file; every entry uses
        // GPUFilterType.NOFILTER, and the others differ only by their curve path.
        filters.add(createBaseFilter("Original", "filter/camera_icon/normal.png",
                GPUFilterType.NOFILTER));
        filters.add(createFilter("Romance", "filter/camera_icon/romance.png",
                "filter/camera_filter/6romance.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Memory",   "filter/camera_icon/memory.png",
                "filter/camera_filter/1memory.acv", GPUFilterType.NOFILTER));
        // Uses the same curve file as the Angel entry, with a different name and icon.
        filters.add(createFilter("Audrey",   "filter/camera_icon/audrey.png",
                "filter/camera_filter/11angel.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Pink",   "filter/camera_icon/pink.png",
                "filter/camera_filter/3pink.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Chocolate",   "filter/camera_icon/chocolate.png",
                "filter/camera_filter/4chocolate.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Princess",   "filter/camera_icon/princess.png",
                "filter/camera_filter/8princess.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Ice",   "filter/camera_icon/ice.png",
                "filter/camera_filter/15ice.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Sunshine",   "filter/camera_icon/sunshine.png",
                "filter/camera_filter/17sunshine.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Baby",   "filter/camera_icon/baby.png",
                "filter/camera_filter/18baby.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Love",   "filter/camera_icon/love.png",
                "filter/camera_filter/21love.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Angel",   "filter/camera_icon/angel.png",
                "filter/camera_filter/11angel.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Grace",   "filter/camera_icon/grace.png",
                "filter/camera_filter/Suri.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Judy",   "filter/camera_icon/judy.png",
                "filter/camera_filter/Alsa.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Taylor",   "filter/camera_icon/taylor.png",
                "filter/camera_filter/Taylor.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Sophia",   "filter/camera_icon/sophia.png",
                "filter/camera_filter/Sophia.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Monroe",   "filter/camera_icon/monroe.png",
                "filter/camera_filter/Monroe.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Shirley",   "filter/camera_icon/shirley.png",
                "filter/camera_filter/Shirley.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Garbo",   "filter/camera_icon/garbo.png",
                "filter/camera_filter/Garbo.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Hepburn",   "filter/camera_icon/hepburn.png",
                "filter/camera_filter/Hepburn.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Joan",   "filter/camera_icon/joan.png",
                "filter/camera_filter/Miho.acv", GPUFilterType.NOFILTER));
        filters.add(createFilter("Marlene",   "filter/camera_icon/marlene.png",
                "filter/camera_filter/Lily.acv", GPUFilterType.NOFILTER));
        // ArrayList.clone copies the list but not the items, so adding to filters later does not
        // change this snapshot, while edits to an item appear in both lists.
        originalFilters = (List<FilterItem>) ((ArrayList)filters).clone();
    }

    /**
     * Sets the icon to load from assets, shows the name as the label, and stores the curve file
     * path as the manager name.
     */
    private FilterItem createFilter(String name, String iconFileName, String managerName, GPUFilterType type) {
        FilterItem item = new FilterItem();
        item.setContext(context);
        item.setName(name);
        item.setIconFileName(iconFileName);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setFilterType(type);
        item.setIsShowText(true);
        item.setShowText(name);
        item.setManagerName(managerName);
        return item;
    }

    /**
     * Same setup as createFilter, except that no manager name is set.
     */
    protected FilterItem createBaseFilter(String name, String iconFileName, GPUFilterType type) {
        FilterItem item = new FilterItem();
        item.setContext(context);
        item.setName(name);
        item.setIconFileName(iconFileName);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setFilterType(type);
        item.setIsShowText(true);
        item.setShowText(name);
        return item;
    }

    /**
     * Finds the first item in the snapshot whose name matches and inserts it at the front of
     * filters without removing its old entry, so it then appears twice; for example, promoting
     * Pink, at index 4 at first, makes the list 22 long with Pink at 0 and 5. If no name matches,
     * i ends equal to the snapshot size and get throws IndexOutOfBoundsException.
     */
    public void promoteFilter(String filterName) {
        int i = 0;
        for(i = 0; i < originalFilters.size(); i++) {
            FilterItem item = originalFilters.get(i);
            if(item.getName().equals(filterName)) {
                break;
            }
        }
        filters.add(0, originalFilters.get(i));
    }

    @Override
    public int getCount() {
        return this.filters.size();
    }

    @Override
    public WBRes getRes(int index) {
        return this.filters.get(index);
    }

    /**
     * The context only matters on the first call; later calls return the existing instance and
     * ignore their argument. The application context is kept instead of the caller's.
     */
    public static FilterManager getInstance(Context context){
        if(null == instance)
        {
            synchronized(FilterManager.class)
            {
                if(null == instance)
                {
                    instance = new FilterManager(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<FilterItem> getFilters() {
        return filters;
    }
}
