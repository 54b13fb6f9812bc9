/*
 * Builds a horizontal filter strip: a RecyclerView filled from a FilterManager's filters through a
 * FilterBarAdapter, plus a like button and a pull button. A tap on a filter records its name in
 * selectedFilterName and is passed to the outside listener. Tapping the like area flips the stored
 * like state for that recorded name in preferences and redraws the strip with the like animation
 * on. The bar height comes from the int constructor or defaults to 150, and initView applies it
 * once.
 */
package meltavik.best.libfacestickercamera.widget.filterbar;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import meltavik.best.libfacestickercamera.R;

import org.cyvirix.instafilter.resource.FilterItem;
import org.cyvirix.lib.stats.PreferenceUtil;

public class FilterBarTheme2View extends FrameLayout {
    private Context context;
    private OnFilterBarTheme2ViewItemClickListener itemClickListener;
    private FilterManager filterDataSource;
    /**
     * Must be set before initView runs, as the int constructor does, because initView copies it
     * into the container's layout params only once.
     */
    private int barHeight = 150;
    private ImageView likeButton;
    /**
     * Null until a filter is tapped; the like toggle builds its preference key from it.
     */
    private String selectedFilterName;
    private FilterBarAdapter filterAdapter;

    public FilterBarTheme2View(Context context) {
        super(context);
        this.initView(context);
    }

    public FilterBarTheme2View(Context context, int filterBarHeight) {
        super(context);
        this.barHeight = filterBarHeight;
        this.initView(context);
    }

    public FilterBarTheme2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public FilterBarTheme2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    public void setOnFilterBarTheme2ViewItemClickListener(OnFilterBarTheme2ViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Only drops the FilterManager reference; the adapter and RecyclerView are left as they are.
     */
    public void releaseResources() {
        if(this.filterDataSource != null) {
            this.filterDataSource = null;
        }

    }

    private void initView(final Context context) {
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_filter_bar_theme2, this, true);
        this.context = context;
        LinearLayout mainView = (LinearLayout)this.findViewById(R.id.ly_container);
        LayoutParams layoutParams = (LayoutParams)mainView.getLayoutParams();
        layoutParams.height = this.barHeight;
        this.likeButton = (ImageView)this.findViewById(R.id.btn_filte_like);


        RecyclerView recycleView = (RecyclerView)findViewById(R.id.recycler_view);

        this.filterDataSource = new FilterManager(context);
        this.filterAdapter = new FilterBarAdapter(context, this.filterDataSource.filters, -1, false);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // 0 is LinearLayoutManager.HORIZONTAL, so the filters scroll sideways.
        layoutManager.setOrientation(0);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(this.filterAdapter);
        this.filterAdapter.setOnItemClickListener(new FilterBarAdapter.OnFilterItemClickListener() {
            @Override
            public void onItemClick(View view, int position, FilterItem item) {
                // Stored before the outside listener runs, so the like button acts on the filter
                // just tapped.
                selectedFilterName = item.getName();
                if(position > 0) {
                    PreferenceUtil.get(context, "camera_filterbar_icon_like", "" + selectedFilterName);
                }

                if(itemClickListener != null) {
                    itemClickListener.onItemClick(view, position, item);
                }

            }
        });

        // Toggles the stored like state of the selected filter
        this.findViewById(R.id.ly_camera_filter_like).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The key is the filter name with "" prepended. Before any filter is tapped the
                // name is null, so the key becomes the text "null". A stored "like" turns into
                // "unlike", and any other value, including none, turns into "like".
                String likeString = PreferenceUtil.get(context, "camera_filterbar_icon_like", "" + selectedFilterName);
                if(likeString != null && likeString.equals("like")) {
                    PreferenceUtil.save(context, "camera_filterbar_icon_like", "" + selectedFilterName, "unlike");
                } else {
                    PreferenceUtil.save(context, "camera_filterbar_icon_like", "" + selectedFilterName, "like");
                }

                // Rebinding every item lets the adapter redraw the like mark with its animation
                // on.
                FilterBarTheme2View.this.filterAdapter.setAnimateLike(true);
                FilterBarTheme2View.this.filterAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setBgColor(int bgColor) {
        ((LinearLayout)this.findViewById(R.id.ly_container)).setBackgroundColor(bgColor);
    }

    /**
     * The new colour takes effect on the next bind, which notifyDataSetChanged forces at once.
     */
    public void setTextColor(int textColor) {
        this.filterAdapter.setTextColor(textColor);
        this.filterAdapter.notifyDataSetChanged();
    }

    /**
     * INVISIBLE keeps the pull button's space in the row, so the layout does not shift when this
     * is toggled.
     */
    public void setIsPreviewbar(boolean isPreviewbar) {
        if(isPreviewbar) {
            this.findViewById(R.id.btn_filte_pull).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.btn_filte_pull).setVisibility(View.INVISIBLE);
        }

    }

    public interface OnFilterBarTheme2ViewItemClickListener {
        void onItemClick(View view, int position, FilterItem item);
    }
}
