/*
 * Backs a sticker grid whose cell count and cell bitmaps come from a StickerSource that
 * StickerModeManager picks for the current mode, and optionally for one sticker group. A separate
 * filtered list of StickerItemInfo only decides which cells show the selection marker. getView
 * inflates a new cell or reuses an old one, recycling the bitmap the reused cell held, then loads
 * the new bitmap and sets the marker from isSelected. Every holder created is kept so
 * releaseHolders can recycle all loaded bitmaps at once, and both setStickers methods call it
 * before swapping the filtered list and refreshing.
 */
package com.miribex.libsticker.sticker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miribex.libsticker.R;
import com.miribex.libsticker.sticker.StickerItemInfo;

import java.util.ArrayList;
import java.util.List;

public class StickerGridAdapter extends BaseAdapter {
    /**
     * Default mode: the one-argument constructor builds its source from it, and isSelected
     * compares against it.
     */
    private StickerModeManager.StickerMode mode = StickerModeManager.StickerMode.STICKER1;
    /**
     * Group name set by setModeWithSticker; isSelected uses it only in ONLINE mode, to also
     * require a title match.
     */
    private String stickerName;
    private StickerSource manager;
    private Context context;
    /**
     * Holders for every inflated cell, kept so releaseHolders can recycle their bitmaps; the list
     * is emptied after each release.
     */
    private List<StickerViewHolder> holders;
    private Handler handler = new Handler();
    /**
     * Sticker infos whose title matched the last title filter; the position of each one marks a
     * selected cell.
     */
    private List<StickerItemInfo> filteredStickers;
    public StickerGridAdapter(Context context){
        this.context = context;
        this.holders = new ArrayList<StickerViewHolder>();
        this.filteredStickers = new ArrayList<StickerItemInfo>();
        this.manager = StickerModeManager.getSource(this.context, mode);
    }
    public StickerGridAdapter(Context context, String modeName,StickerItem item){
        this.context = context;
        this.holders = new ArrayList<StickerViewHolder>();
        this.filteredStickers = new ArrayList<StickerItemInfo>();
        // The mode is resolved from its name, and the source is scoped to the given sticker group.
        this.manager = StickerModeManager.getSourceForItem(this.context, StickerModeManager.getMode(modeName),item);
    }

    public void setMode(StickerModeManager.StickerMode stickerMode){
        this.mode = stickerMode;
        this.manager = StickerModeManager.getSource(this.context, this.mode);
    }
    /**
     * Unlike setMode, this also records the group name so that ONLINE selection can match by
     * title. No notifyDataSetChanged is issued here, so callers refresh the grid themselves.
     */
    public void setModeWithSticker(StickerModeManager.StickerMode smode, StickerItem item){
        final String stickerName = item.getName();
        this.mode = smode;
        this.stickerName = stickerName;
        this.manager = StickerModeManager.getSourceForItem(this.context, this.mode,item);
    }
    public void releaseHolders(){
        for(StickerViewHolder holder :  holders){
            holder.recycle();
        }
        this.holders.clear();
    }
    @Override
    public int getCount() {
        // The cell count comes from the source, not from filteredStickers; with no source the grid
        // is empty.
        return this.manager != null ? this.manager.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setStickersForMode(final List<StickerItemInfo> originStickers, StickerModeManager.StickerMode stickerMode, String title) {
        // Holders are recycled first, so the bitmaps of the outgoing cells are freed before the
        // grid redraws. Only infos whose title equals title are kept, compared null-safely by
        // TextUtils.equals; for example, titles [a, b, a] filtered by a keep two.
        releaseHolders();
        this.filteredStickers.clear();
        for(StickerItemInfo filterInfo : originStickers){
            if(TextUtils.equals(filterInfo.title, title)){
                this.filteredStickers.add(filterInfo);
            }
        }
        notifyDataSetChanged();
    }

    public void setStickersForName(final List<StickerItemInfo> originStickers, String title) {
        releaseHolders();
        this.filteredStickers.clear();
        for (StickerItemInfo filterInfo : originStickers) {
            if (TextUtils.equals(filterInfo.title, title)) {
                this.filteredStickers.add(filterInfo);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * A cell is selected when some filtered info has that position, and in ONLINE mode its title
     * must also equal stickerName. Example: filtered positions {2, 5} make cells 2 and 5 show the
     * marker and no others.
     */
    private boolean isSelected(int index){
        for(StickerItemInfo filterInfo : filteredStickers){
            if(mode == StickerModeManager.StickerMode.ONLINE){
                if(filterInfo.position == index&&TextUtils.equals(filterInfo.title, this.stickerName)){
                    return true;
                }
            }else{
                if(filterInfo.position == index){
                    return true;
                }
            }
        }
        return false;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StickerViewHolder holder;
        if(convertView == null ){
            convertView = LayoutInflater.from(context).inflate(R.layout.sticker_list_item, parent, false);
            holder = new StickerViewHolder();
            holder.imageView = (ImageView)convertView.findViewById(R.id.list_item_image);
            holder.selectImageView = (ImageView)convertView.findViewById(R.id.list_item_select_img);

            convertView.setTag(holder);
            // Only new holders are recorded, so each holder appears once in the list.
            holders.add(holder);
        }else{
            holder = (StickerViewHolder)convertView.getTag();
            // Frees the bitmap the reused cell showed for an earlier position before this
            // position's bitmap is loaded.
            holder.recycle();
        }
        if(this.manager != null) {
            // loadBitmap receives the target view, and its result is set directly as the cell
            // image.
            holder.imageView.setImageBitmap(this.manager.getRes(position).loadBitmap(holder.imageView));
        }

        if(isSelected(position)){
            holder.selectImageView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the cell layout the same whether the cell is
            // selected or not.
            holder.selectImageView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private static class StickerViewHolder{
        public ImageView imageView;
        public ImageView selectImageView;


        /**
         * Detaches the image before recycling so the view never draws a recycled bitmap. The cast
         * expects a BitmapDrawable, which is what setImageBitmap produces. Bitmaps that are
         * already recycled are skipped, so recycling a holder twice is harmless.
         */
        private void recycleImage(ImageView imageView){
            if(imageView == null){
                return;
            }
            Drawable bd = imageView.getDrawable();
            imageView.setImageBitmap(null);
            if (bd != null)
            {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) bd;
                bitmapDrawable.setCallback(null);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                }


            }
        }

        /**
         * Only the sticker image is recycled; the selection marker keeps its drawable.
         */
        public void recycle(){
            recycleImage(this.imageView);
        }
    }
}
