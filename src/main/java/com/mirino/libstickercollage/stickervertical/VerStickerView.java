/*
 * Sticker picker panel: a horizontal strip of sticker groups above a ViewPager of sticker grid
 * pages with a dot indicator. Construction inflates the layout, then setupViews builds the group
 * adapter and loads all groups. Once loading reports back, setupPages builds the pages, and a
 * delayed call may jump to a saved or given group. Swipes and strip taps keep the strip selection,
 * pager position and indicator in step through the adapter's page-to-group mapping, and choices go
 * out through StickerChooseListener.
 */
package com.mirino.libstickercollage.stickervertical;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.mirino.libstickercollage.R;
import com.mirino.libstickercollage.stickervertical.sticker.StickerGroup;
import com.mirino.libstickercollage.stickervertical.sticker.StickerGroupManager;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.onlineImage.ImageViewOnline;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.ui.HorizontalListView;
import org.cyvirix.lib.stats.DisplayUtil;
import org.cyvirix.lib.util.PreferencesUtil;

public class VerStickerView extends FrameLayout {


    private Context context;
    /**
     * When false, loading ends by selecting the group named in the sp_smd preferences under
     * key_smd_apply; when true, only a group passed to the constructor can be selected.
     */
    private boolean normalShow = true;
    /**
     * Set only by the StickerGroup constructor and cleared once that group's jump is scheduled, so
     * the jump happens once.
     */
    private boolean autoSelectPending = false;
    private StickerGroup stickerGroup;

    public void setOnStickerNewChooseListener(
            StickerChooseListener stickerChooseListener) {
        this.stickerChooseListener = stickerChooseListener;
    }

    public VerStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setupViews();
    }

    /**
     * Keeps the given group so that, once stickers load, the view jumps to the strip entry with
     * the same name.
     */
    public VerStickerView(Context context, StickerGroup sg) {
        super(context);
        normalShow = true;
        autoSelectPending = true;
        stickerGroup = sg;
        initView(context);
        setupViews();
    }

    public VerStickerView(Context context, boolean normalShow) {
        super(context);
        this.normalShow = normalShow;
        initView(context);
        setupViews();
    }

    public void setNormalShow(boolean normalShow) {
        this.normalShow = normalShow;
    }

    /**
     * The listener is read at click time, so setting it after construction still takes effect, and
     * a null listener makes both buttons do nothing.
     */
    public void initView(Context context) {
        this.context = context;
        inflate(getContext(), R.layout.st_view_sticker_v, this);
        findViewById(R.id.fl_sure).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (stickerChooseListener != null) {
                    stickerChooseListener.onApply();
                }
            }
        });

        findViewById(R.id.btn_addmore).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (stickerChooseListener != null) {
                    stickerChooseListener.onAddMore();
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    /**
     * Each call builds a fresh group source and strip adapter and reloads every group, which is
     * how release rebuilds the panel; pages exist only after the load callback runs.
     */
    private void setupViews() {
        stickerManager = new StickerGroupSource(getContext());

        stickerGroupAdapter = new StickerGridAdapter(getContext(), this,
                stickerManager);
        stickerGroupAdapter.setSelected(0);

        groupListView = (HorizontalListView) this
                .findViewById(R.id.HorizontalListView);
        groupListView.setAdapter(stickerGroupAdapter);
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectGroup(position, true);
            }
        });

        // load everything first
        stickerManager.loadStickers(new StickerGroupSource.LoadCallback() {

            @Override
            public void onLoaded() {
                stickerGroupAdapter.notifyDataSetChanged();
                setupPages();

                // Both branches post the jump 300 or 200 ms later instead of calling selectGroup
                // directly; a name the adapter does not know yields -1, and then nothing is
                // scheduled.
                if (!normalShow) {

                    String smd = PreferencesUtil.get(context, "sp_smd", "key_smd_apply");
                    int index = stickerGroupAdapter.indexOfName(smd);
                    if (index != -1) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                selectGroup(index, false);
                            }
                        }, 300);
                    }
                } else {
                    if (autoSelectPending) {
                        autoSelectPending = false;

                        // stickerGroup is non-null here because autoSelectPending is set only by
                        // the constructor that stores it.
                        String sdname = stickerGroup.getName();
                        final int index = stickerGroupAdapter
                                .indexOfName(sdname);
                        if (index != -1) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    selectGroup(index, false);
                                }
                            }, 200);
                        }
                    }
                }

            }
        });
    }

    /**
     * Moves the pager to the group's first page without smooth scrolling; stickerPagerHelper is
     * created in setupPages, so this relies on loading having finished. When needAnim is false it
     * also centers the group in the strip: with 60dp items at 2x density (120px), a 1080px screen
     * and position 5, x = 120*5 - (1080-120)/2 = 120.
     */
    public void selectGroup(int position, boolean needAnim) {
        if (!needAnim) {
            // scroll the group list so that the selected group is centered
            groupListView.scrollTo(DisplayUtil.dip2px(getContext(), 60.0F) * position
                    - (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(),
                    60.0F)) / 2);
        }
        StickerItem group = stickerGroupAdapter.getGroup(position);
        stickerPagerHelper.setCurrentItem(group.getFirstPageIndex(), false);
    }

    /**
     * Unlike releaseItems, this also detaches the pager adapter, empties the grid adapter list and
     * calls setupViews, so the whole panel is rebuilt and reloaded.
     */
    public void release() {
        if (stickerGroupAdapter != null) {
            stickerGroupAdapter.clearHolders();
        }
        stickerGroupAdapter = null;

        for (StickerListAdapter adpater : itemViews) {
            adpater.clearViews();
        }
        viewPager.setAdapter(null);

        itemViews.clear();
        setupViews();
    }

    /**
     * Runs from the load callback: it builds five grids that every page shares in rotation, wires
     * grid taps to notifyStickersChosen, then sets up the indicator from the group holding page 0
     * and attaches the pager adapter and page listener.
     */
    private void setupPages() {
        final List<GridView> gridViews = new ArrayList<GridView>();
        // Five slots: page p always uses grid and adapter p % 5, so consecutive pages get
        // different grids as long as fewer than five pages are attached at once.
        for (int i = 0; i < 5; i++) {

            final GridView gridView = (GridView) LayoutInflater.from(
                    getContext()).inflate(R.layout.ver_gridview, null, false);

            gridViews.add(gridView);
            final StickerListAdapter adapter = new StickerListAdapter(
                    getContext());
            itemViews.add(adapter);
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    StickerItem item = adapter.getItemAt(position);
                    notifyStickersChosen(item);
                }
            });
        }

        stickerPagerHelper = new StickerPagerHelper(viewPager);

        final VerPageIndicatorView indicatorView = (VerPageIndicatorView) findViewById(R.id.vp_indicator);
        // groupIndexOf maps a page position to its group index, so the group containing page 0
        // starts out selected.
        int gi = stickerGroupAdapter.groupIndexOf(0);
        stickerGroupAdapter.setSelected(gi);

        final StickerItem group = stickerGroupAdapter.getGroup(gi);
        if (group != null && group.isRecommended()) {
            indicatorView.setVisibility(View.GONE);
        }

        if (group != null) {
            indicatorView.setPageCount(group.getPageCount());
            // Converts page 0 to an index within its group; with firstPageIndex 0 this selects dot
            // 0.
            indicatorView.setSelectedPage(0 - group.getFirstPageIndex());
        }

        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return stickerManager.getTotalPages();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int gi = stickerGroupAdapter.groupIndexOf(position);
                StickerItem group = stickerGroupAdapter.getGroup(gi);
                // A recommended group's page is a freshly inflated banner view rather than a
                // pooled grid, which is why destroyItem removes it.
                if (group.isRecommended()) {

                    StickerGroup recs = null;
                    // Matches the strip entry to a recommended StickerGroup by name; with no match
                    // the banner stays blank and its download button has no listener.
                    for (StickerGroup sticker : StickerGroupManager
                            .getInstance().getRecommendedGroups()) {
                        if (group.getName().equals(sticker.getName())) {
                            recs = sticker;
                            break;
                        }
                    }

                    View headerView = LayoutInflater.from(getContext())
                            .inflate(R.layout.sticker_bar_item_style_one, null,
                                    false);
                    final StickerGroup current = recs;
                    if (current != null) {
                        ImageViewOnline ivo = (ImageViewOnline) headerView
                                .findViewById(R.id.rec_icon);
                        ivo.setImageBitmapFromUrl(current.getBanner());
                        TextView rec_name = (TextView) headerView
                                .findViewById(R.id.rec_name);
                        rec_name.setText(current.getName());

                        headerView.findViewById(R.id.rec_download)
                                .setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (current != null) {
                                            if (stickerChooseListener != null) {
                                                stickerChooseListener
                                                        .onGroupDownload(current);
                                            }
                                        }
                                    }
                                });
                    }
                    container.addView(headerView);
                    return headerView;
                } else {
                    // Position 7 lands in slot 2; that slot's adapter is pointed at this page's
                    // group, using the offset the strip adapter computes for the position.
                    int pageInGroup = position % 5;
                    StickerListAdapter adapter = itemViews.get(pageInGroup);
                    adapter.setGroup(group,
                            stickerGroupAdapter.getOffset(group, position));

                    // 模拟 GridView 的缓存
                    GridView gridView = gridViews.get(pageInGroup);
                    // The grid may still be attached from an earlier page because destroyItem
                    // leaves grids in place, and adding a view that already has a parent throws
                    // IllegalStateException.
                    ViewGroup vg = (ViewGroup) gridView.getParent();
                    if (vg != null) {
                        vg.removeView(gridView);
                    }
                    container.addView(gridView);
                    return gridView;
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Grid views are reused across pages and detached in instantiateItem.
                if (!(object instanceof GridView)) {
                    container.removeView((View) object);
                }
            }
        };

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {

                int group = stickerGroupAdapter.groupIndexOf(position);
                stickerGroupAdapter.setSelected(group);
                // Left-aligns the group at 60dp per strip item, unlike the centered scroll in
                // selectGroup.
                groupListView.scrollTo(DisplayUtil.dip2px(context, 60.0F) * group);
                StickerItem groupItem = stickerGroupAdapter.getGroup(group);
                // Recommended pages get an empty, hidden indicator; other groups get one dot per
                // page, rebuilt on every page change.
                if (groupItem.isRecommended()) {
                    indicatorView.setPageCount(0);
                    indicatorView.setVisibility(View.GONE);
                } else {
                    indicatorView.setPageCount(groupItem.getPageCount());
                    indicatorView.setVisibility(View.VISIBLE);
                }
                // Page within the group: position 12 in a group starting at 10 selects dot 2.
                indicatorView.setSelectedPage(position - groupItem.getFirstPageIndex());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * An item flagged to use its icon as image is changed in place, so its image file becomes the
     * icon file and both load from assets; the listener then receives a one-item list. Nothing is
     * built when no listener is set.
     */
    private void notifyStickersChosen(StickerItem item) {
        if (stickerChooseListener != null) {
            List<WBRes> stickers = new ArrayList<WBRes>();
            if (item.isIconAsImage()) {
                item.setImageType(WBRes.LocationType.ASSERT);
                item.setImageFileName(item.getIconFileName());
                item.setIconType(WBRes.LocationType.ASSERT);
            }
            stickers.add(item);
            stickerChooseListener.onStickersChosen(stickers);
        }
    }

    /**
     * Releases the view holders of the strip and grids but keeps the pager adapter and sources,
     * unlike release.
     */
    public void releaseItems() {
        if (stickerGroupAdapter != null) {
            stickerGroupAdapter.clearHolders();
        }

        if (itemViews != null) {
            for (StickerListAdapter adpater : itemViews) {
                adpater.clearViews();
            }
        }
    }

    private StickerChooseListener stickerChooseListener;

    StickerGroupSource stickerManager;
    /**
     * Five adapters indexed by page slot (position % 5), filled by setupPages and emptied by
     * release.
     */
    private final List<StickerListAdapter> itemViews = new ArrayList<StickerListAdapter>();
    private StickerGridAdapter stickerGroupAdapter;
    HorizontalListView groupListView;
    private ViewPager viewPager;

    /**
     * Set in setupPages, so it stays null until the first load completes.
     */
    private StickerPagerHelper stickerPagerHelper;

    /**
     * onStickersChosen receives a one-item list from a grid tap, onApply and onAddMore come from
     * the two buttons, and onGroupDownload comes from a recommended page's download button.
     */
    public static interface StickerChooseListener {
        public void onStickersChosen(List<WBRes> stickers);

        public void onApply();

        public void onGroupDownload(StickerGroup sg);

        public void onAddMore();
    }
}
