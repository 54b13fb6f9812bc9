/*
 * Sticker picker bar that inflates a layout with a close button, a horizontal strip of group tabs
 * and a ViewPager of sticker pages, and keeps tab and page selection in step. Tapping a tab
 * selects the page with the same index, and swiping to a page highlights its tab and scrolls the
 * strip toward it. Clicks on stickers inside pages come back to this view's onItemClick, which
 * finds the resource through the clicked list's mode tag and passes it to the optional listener,
 * as the close button does with onStickerClose.
 */
package com.miribex.libsticker.sticker;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libsticker.R;
import com.miribex.libsticker.sticker2.StickerGroupAdapter;
import com.miribex.libsticker.sticker2.StickerModeManager;
import com.miribex.libsticker.sticker2.StickerPagerAdapter;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.stats.DisplayUtil;

public class StickerBarView extends FrameLayout implements AdapterView.OnItemClickListener {
    private StickerGroupAdapter groupAdapter;
    /**
     * Kept for later dp-to-pixel and screen-width lookups in the page listener and for resolving
     * the sticker manager on clicks.
     */
    private Context context;
    private WBHorizontalListView groupListView;
    private ViewPager pager;
    /**
     * Optional; while null, close taps and sticker choices are dropped.
     */
    private StickerBarView.OnStickerChooseListener listener;

    public StickerBarView(Context context) {
        super(context);
        this.context = context;
        this.init(context);
    }

    public StickerBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init(context);
    }

    /**
     * Called by both constructors; calling it again would inflate the layout a second time into
     * this view.
     */
    public void init(Context context) {
        LayoutInflater faceLayoutInflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
        faceLayoutInflater.inflate(R.layout.view_tool_sticker2, this, true);
        this.findViewById(R.id.layout_close).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStickerClose();
                }

            }
        });
        this.groupListView = (WBHorizontalListView) this.findViewById(R.id.group_horizontalListView);
        this.groupAdapter = new StickerGroupAdapter(context);
        this.groupListView.setAdapter(this.groupAdapter);
        this.groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tab position is used directly as the page index, so the group adapter and the
                // pager adapter must list groups in the same order.
                groupAdapter.setSelectedIndex(position);
                pager.setCurrentItem(position);
            }
        });
        this.pager = (ViewPager) this.findViewById(R.id.pager);
        // ViewPager raises values below 1 to its default of 1, so neighbouring pages are still
        // kept alive.
        this.pager.setOffscreenPageLimit(0);
        this.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int arg0) {
                groupAdapter.setSelectedIndex(arg0);
                // Scroll so the selected 90dp group tab sits in the middle of the screen
                int target = DisplayUtil.dip2px(StickerBarView.this.context, 90.0F);
                // Left edge of tab i plus half the difference between tab and screen width; with
                // 270px tabs, a 1080px screen and page 2 this gives 540 + (270 - 1080) / 2 = 135,
                // putting the tab at 405 to 675, centred at 540.
                target = target * arg0 + (DisplayUtil.dip2px(StickerBarView.this.context, 90.0F)
                        - DisplayUtil.getScreenWidth(StickerBarView.this.context)) / 2;
                groupListView.scrollToOffset(target);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
        StickerPagerAdapter pagerAdapter = new StickerPagerAdapter(context);
        this.pager.setAdapter(pagerAdapter);
        // Routes sticker clicks from every page to this view's onItemClick.
        pagerAdapter.setItemClickListener(this);
    }

    public void setOnStickerChooseListener(StickerBarView.OnStickerChooseListener listener) {
        this.listener = listener;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked page's list must carry its StickerMode as its tag; position then indexes
        // into that mode's manager.
        StickerModeManager.StickerMode mode = (StickerModeManager.StickerMode) parent.getTag();
        // Checked first so no resource is looked up when nobody is listening.
        if (this.listener != null) {
            WBRes res = StickerModeManager.getStickerManager(this.context, mode).getRes(position);
            this.listener.onStickerChosen(res);
        }

    }

    public interface OnStickerChooseListener {
        void onStickerChosen(WBRes res);

        void onStickerClose();
    }
}
