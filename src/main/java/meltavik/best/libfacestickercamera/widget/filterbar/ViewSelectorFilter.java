/*
 * Shows filter previews in a horizontal list and reports the tapped filter to the listener held by
 * its base class. The constructor reads a comma-separated list of liked filter names from
 * preferences, registers each name with a FilterManager, loads a demo image from assets and hands
 * the FilterManager to setDataAdapter. setDataAdapterA turns a data adapter's items into
 * FilterItem entries that all share the demo image as their source. It builds the FilterAdapter
 * once, with the bar height and like data known at that moment. releaseResources detaches and
 * recycles the adapter and clears the list view.
 */
package meltavik.best.libfacestickercamera.widget.filterbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import meltavik.best.libfacestickercamera.R;
import meltavik.best.libfacestickercamera.resource.adapter.FilterAdapter;

import org.cyvirix.instafilter.resource.FilterItem;
import org.cyvirix.instafilter.activity.part.FilterViewScrollSelectorBase;
import org.cyvirix.lib.bitmap.BitmapUtils;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.adapter.HorizontalDataAdapter;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.stats.PreferencesUtil;

public class ViewSelectorFilter extends FilterViewScrollSelectorBase {

    protected FilterAdapter filterAdapter;
    private int filterBarHeight;
    /**
     * Raw preference string, passed unchanged to the FilterAdapter; null when nothing is stored.
     */
    private String likeFilterString;
    /**
     * Number of names in that string after splitting, or 0 when the string is empty or missing.
     */
    private int likeCount = 0;
    private String[] likeFilters;
    private int pos;
    private Context context;
    private Bitmap demoBitmap;
    FilterManager likeFilterStore;

    public ViewSelectorFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        likeFilterStore = new FilterManager(context);
        // Liked names are registered with the FilterManager before setDataAdapter receives it
        // below.
        likeFilters = getLikeFilter();
        if (likeFilters != null && likeFilters.length > 0) {
            setLikeFilter(likeFilters);
            likeCount = likeFilters.length;
        }

        LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        factory.inflate(R.layout.stickercamera_sel_filter, this, true);
        demoBitmap = BitmapUtils.loadFromAssets(getResources(), "filter/img_filter_demo.png");
        listView = (WBHorizontalListView) findViewById(R.id.horizontalListView2);
        this.setDataAdapter(likeFilterStore);
    }

    public void setSrcBitmap(Bitmap bitmap) {
        if (demoBitmap != null && !demoBitmap.isRecycled()) {
            demoBitmap.recycle();
            demoBitmap = null;
        }

        // The shared demo image becomes a centred 130-pixel square of the given bitmap, and the
        // old demo image is recycled first. If either side of bitmap is at most 130, demoBitmap is
        // the caller's own bitmap.
        demoBitmap = scaleAndCropBitmap(bitmap, 130);
    }

    private String[] getLikeFilter() {
        String likeString = PreferencesUtil.get(context.getApplicationContext(), "setting", "filter_like");
        likeFilterString = likeString;
        if (likeString != null && likeString.length() > 0) {
            // For "a,b" this gives two names. split drops trailing empty entries, so "a,b," also
            // gives two.
            return likeString.split(",");
        } else {
            return null;
        }
    }

    private void setLikeFilter(String[] likeFilters) {
        for (int i = 0; i < likeFilters.length; i++) {
            likeFilterStore.addLikeFilter(likeFilters[i]);
        }

    }

    /**
     * Scales the bitmap so its shorter side equals size and crops the centred square.
     * A bitmap not larger than size on both sides is returned unchanged.
     */
    public static Bitmap scaleAndCropBitmap(Bitmap bitmap, int size) {
        Bitmap bitmapnew = null;
        if (bitmap != null && size > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > size && height > size) {
                int newWidth = 0;
                int newHeight = 0;
                // Worked case, with size 130 and a 400x300 bitmap: scaleWidth is 400*130/300 = 173
                // after integer division, so the bitmap scales to 173x130.
                int scaleWidth = Math.max(width, height) * size / Math.min(width, height);

                if (width > height) {
                    newWidth = scaleWidth;
                    newHeight = size;
                } else {
                    newHeight = scaleWidth;
                    newWidth = size;
                }

                Bitmap bitmapScale = null;
                try {
                    bitmapScale = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                } catch (Exception e) {
                    bitmapScale = null;
                }

                if (bitmapScale != null) {
                    // Continuing that case, x is (173-130)/2 = 21 and y is 0, so the middle
                    // 130x130 square is kept.
                    int x = (newWidth - size) / 2;
                    int y = (newHeight - size) / 2;

                    try {
                        bitmapnew = Bitmap.createBitmap(bitmapScale, x, y, size, size);
                        // createBitmap may hand back its source when the crop covers all of it;
                        // recycling in that case would destroy the result.
                        if (bitmapnew != bitmapScale) {
                            bitmapScale.recycle();
                        }
                    } catch (Exception e) {
                        bitmapnew = null;
                    }
                }
            } else {
                // Both sides must exceed size to be scaled, so a 100x500 bitmap comes back as it
                // is, neither scaled nor square.
                bitmapnew = bitmap;
            }
        }

        return bitmapnew;
    }

    public void setDataAdapterA(HorizontalDataAdapter horizontalDataAdapter) {
        // Every item's source is set to the same demoBitmap, so the demo image should be ready
        // before this runs.
        int count = horizontalDataAdapter.getCount();
        FilterItem[] filterRess = new FilterItem[count];

        for (int i = 0; i < count; ++i) {
            FilterItem res = (FilterItem) horizontalDataAdapter.getRes(i);
            res.setSRC(demoBitmap);
            filterRess[i] = res;
        }


        // The adapter is built only on the first call. Later calls keep it, with its first item
        // array, and only reattach it, so filterBarHeight must be set before the first call.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(getContext(), filterRess, filterBarHeight, likeFilterString, likeCount);
        }

        listView.setAdapter(filterAdapter);
        listView.setOnItemClickListener(this);
    }




    /**
     * Selects the tapped filter and passes it on to the filter listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (filterAdapter != null) {
            filterAdapter.selectPosition(position);
            WBRes _t = (WBRes) filterAdapter.getItem(position);
            // filterChangedListener comes from the base class and is called without a null check,
            // so it must be set before any tap. An empty string is passed as the second argument.
            filterChangedListener.onFilterChanged(_t, "", filterAdapter.getCount(), position);
        }


    }

    public void releaseResources() {
        if (likeFilterStore != null) {
            likeFilterStore = null;
        }
        if (listView != null) {
            // The adapter is detached before it is recycled, so the list no longer binds items
            // from it. Afterwards listView is null, so setDataAdapterA cannot run again.
            listView.setAdapter(null);
            listView = null;
        }
        if (filterAdapter != null) {
            filterAdapter.recycle();
        }
        filterAdapter = null;
    }

    public FilterAdapter getFilterAdapter() {
        return filterAdapter;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }


    public void setFilterBarHeight(int filterBarHeight) {
        this.filterBarHeight = filterBarHeight;
    }

    /**
     * Does nothing until setDataAdapterA has built the adapter, and does nothing again after
     * releaseResources.
     */
    public void setLikeSelected(int position) {
        if (filterAdapter != null) {
            filterAdapter.toggleLike(position);
        }
    }
}
