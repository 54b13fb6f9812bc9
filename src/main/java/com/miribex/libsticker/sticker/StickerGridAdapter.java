/*
 * Shows sticker icons in a grid, one cell per resource copied from a StickerManager by
 * loadStickers. setContext must run before the first getView, since inflation uses its context and
 * it fixes the cell height. Each bound cell decodes its own icon bitmap, and its holder keeps that
 * bitmap. The bitmap is recycled when the cell is rebound or when release runs, and every holder
 * ever created is kept in a list so release can reach it.
 */
package com.miribex.libsticker.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miribex.libsticker.R;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.stats.DisplayUtil;

public class StickerGridAdapter extends BaseAdapter{	

	private Context context;
    List<StickerImageRes> stickers = new ArrayList<StickerImageRes>();
	/**
	 * Cell height in pixels: for a 1080 px wide screen it is (1080 - 3) / 4 = 269 by integer
	 * division.
	 */
	int itemSize;
	private List<ViewHolder> holders = new ArrayList<ViewHolder>();

	public void setContext(Context context) {
		this.context = context;
		itemSize = (DisplayUtil.getScreenWidth(context) - 3) / 4;
	}

    /**
     * Appends to the current list, so calling it twice lists each resource twice.
     */
    public void loadStickers(StickerManager manager) {
    	int count = manager.getCount();
    	for(int i=0; i<count; i++) {
    		StickerImageRes res = manager.getRes(i);
    		stickers.add(res);
    	}
    }
 

	@Override
	public int getCount() {
		return stickers == null ? 0 : stickers.size();
	}


	@Override
	public Object getItem(int position) {
		return stickers.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void release() {
		if(stickers != null) {
			stickers.clear();
		}
		
		for(int i=0; i<holders.size(); i++) {
			ViewHolder vh = holders.get(i);
			// The bitmap is detached from its view before recycling so the view never draws a
			// recycled bitmap.
			vh.icon.setImageBitmap(null);
			if(vh.bitmap != null && !vh.bitmap.isRecycled()) {
				vh.bitmap.recycle();
			}
			vh.bitmap = null;
		}
		
		holders.clear();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		View view = null;
		if(convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.sticker_lib_icon_grid_item, parent, false);
			vh = new ViewHolder();
			vh.icon = (ImageView) view.findViewById(R.id.img_icon);
			vh.container = (FrameLayout) view.findViewById(R.id.FrameLayout1);
			view.setTag(vh);
			holders.add(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) view.getTag();
			vh.icon.setImageBitmap(null);
			if(vh.bitmap != null && !vh.bitmap.isRecycled()) {
				vh.bitmap.recycle();
			}
			vh.bitmap = null;
		}

		WBImageRes res = (WBImageRes) stickers.get(position);
		// Only the height is forced; the width comes from the grid.
		vh.container.getLayoutParams().height = itemSize;
		Bitmap bmp = res.getIconBitmap();
		vh.bitmap = bmp;
		vh.icon.setImageBitmap(bmp);
		vh.icon.invalidate();
		return view;
	}
	
	public final class ViewHolder {
		public ImageView icon;
		public Bitmap bitmap;
		public FrameLayout container;
	}
}
