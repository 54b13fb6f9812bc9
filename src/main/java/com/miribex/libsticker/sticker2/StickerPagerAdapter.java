/*
 * Supplies a ViewPager with one prebuilt GridView per sticker mode, in enum order and skipping
 * STICKERALL. Each grid is tagged with its mode and backed by its own StickerGridAdapter. Pages
 * are reused rather than recreated: instantiateItem attaches the stored grid, and destroyItem
 * frees its adapter's bitmaps before detaching it.
 */
package com.miribex.libsticker.sticker2;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.miribex.libsticker.R;

import java.util.ArrayList;
import java.util.List;

public class StickerPagerAdapter extends PagerAdapter {
    private List<GridView> gridViews;
    private Context context;
    public StickerPagerAdapter(Context context){
        this.context = context;
        this.gridViews = new ArrayList<GridView>();
        StickerModeManager.StickerMode[] modes = StickerModeManager.StickerMode.values();
        for(StickerModeManager.StickerMode mode : modes){
            if(mode == StickerModeManager.StickerMode.STICKERALL){
                continue;
            }
            GridView gridView = (GridView)LayoutInflater.from(this.context).inflate(R.layout.sticker_gridview,null, false);
            // The mode tag lets a shared click listener tell which page was tapped, through
            // parent.getTag().
            gridView.setTag(mode);
            StickerGridAdapter stickerGridAdapter = new StickerGridAdapter(this.context);
            stickerGridAdapter.setMode(mode);
            gridView.setAdapter(stickerGridAdapter);
            gridViews.add(gridView);
        }
    }

    /**
     * Reaches every page, since the constructor builds all grids up front.
     */
    public void setItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
        for(GridView gridView : gridViews){
            gridView.setOnItemClickListener(onItemClickListener);
        }
    }
    @Override
    public int getCount() {
        return gridViews != null && gridViews.size() >= 0 ? gridViews.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.gridViews.get(position));
        return this.gridViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        GridView gridView = this.gridViews.get(position);
        if(gridView != null){
            StickerGridAdapter adapter = (StickerGridAdapter) gridView.getAdapter();
            if(adapter != null){
                // The adapter itself is kept, so getView reloads the bitmaps the next time this
                // page is shown.
                adapter.releaseHolders();
            }
        }
        container.removeView(gridView);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the grid itself, so an identity check matches a page to its
        // view.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Defers to PagerAdapter, which reports positions as unchanged, so pages are not rebuilt
        // on notifyDataSetChanged.
        return super.getItemPosition(object);
    }
}
