/*
 * Supplies one page of a sticker grid for a single group. Every page reports the same fixed item
 * count. A cell's absolute child index is pageIndex times that count plus its position. Holders
 * size each cell to a quarter of the screen width and tint it with the group's first color.
 * Binding loads the icon from assets or a file and resizes it to 150 by 150; clicks on cells past
 * the group's last child are ignored.
 */
package com.melralin.libfuncview.xlbsticker.stickerbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.libfuncview.R;

import java.util.List;

import org.cyvirix.lib.bitmap.BitmapResizeUtil;
import org.cyvirix.lib.bitmap.BitmapUtils;
import org.cyvirix.lib.bitmap.asset.AssetBitmapUtil;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.stats.DisplayUtil;

/*
 * 通过StickerBarGroup，加载侧边栏中某一个具体的子栏目的信息
 */
public class StickerBarAdapter extends RecyclerView.Adapter<StickerBarAdapter.StickerViewHolder> {
	private Context context;
	private StickerBarGroup stickerGroup;
	/**
	 * Zero-based page; with 8 items per page, position 3 on page 2 maps to child 2 * 8 + 3 = 19.
	 */
	private int pageIndex = 0;

	
	public StickerBarAdapter(Context context, StickerBarGroup stickerGroup, int pageIndex) {
		this.context = context;
		this.stickerGroup = stickerGroup;

		this.pageIndex = pageIndex;
	}
	
	@Override
	public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		StickerViewHolder viewHolder = new StickerViewHolder(LayoutInflater.from(context).inflate(R.layout.view_sticker_grid_item, parent, false));
		return viewHolder;
	}
	
	@Override
	public void onBindViewHolder(StickerViewHolder holder, int position) {
		holder.bindData(stickerGroup, position);
	}

	@Override
	public int getItemCount() {
		// The count stays constant even on a last, partly filled page; the surplus cells simply
		// have no child to show.
		return XlbStickerBarView.itemCountPerPage;
	}	
	
	class StickerViewHolder extends RecyclerView.ViewHolder {
		ImageView imageView;
		TextView nameView;
		
		public StickerViewHolder(View itemView) {
			super(itemView);
			
			imageView = (ImageView)itemView.findViewById(R.id.img_main);
			nameView = (TextView)itemView.findViewById(R.id.text_name);
			
			// On a 1080-pixel screen each cell is 270 pixels and each margin 67, leaving 136
			// pixels for the image.
			int size = DisplayUtil.getScreenWidth(context);
			itemView.getLayoutParams().height = size / 4;
			itemView.getLayoutParams().width = size / 4;
			
			FrameLayout.LayoutParams p = (FrameLayout.LayoutParams)imageView.getLayoutParams();
			p.setMargins(size / 16, size / 16, size / 16, size / 16);
			
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The absolute index is checked against the child count so that padding cells
					// do nothing. The listener receives the page-relative position, the child at
					// the absolute index and false for the remove flag.
					if(listener != null && (getAdapterPosition() + pageIndex * XlbStickerBarView.itemCountPerPage < stickerGroup.getChildren().size())){
						//点击了其中一项，交给Listener去做下一步处理
						listener.onStickerClick(getAdapterPosition(), stickerGroup.getChildren().get(getAdapterPosition() + pageIndex * XlbStickerBarView.itemCountPerPage), false);
					}
				}
			});
			
			itemView.setBackgroundColor(stickerGroup.getColor1());
		}
		
		public void bindData(StickerBarGroup stickerGroup, int pos) {
			List<WBRes> children  = stickerGroup.getChildren();
			// Past the last child the holder is left untouched.
			if(pageIndex * XlbStickerBarView.itemCountPerPage + pos < children.size()) {
				WBRes asset = children.get(pageIndex * XlbStickerBarView.itemCountPerPage + pos);
				
				// Icons of any other location type leave the image view unchanged.
				if(asset.getIconType() == WBRes.LocationType.ASSERT) {
					Bitmap temp = AssetBitmapUtil.loadBitmap(context, asset.getIconFileName());
					Bitmap newTemp = BitmapResizeUtil.resize(temp, 150, 150);
					imageView.setImageBitmap(newTemp);
				}
				else if(asset.getIconType() == WBRes.LocationType.ONLINE) {
					Bitmap temp = BitmapUtils.loadFromFile(context, asset.getIconFileName());
					Bitmap newTemp = BitmapResizeUtil.resize(temp, 150, 150);
					imageView.setImageBitmap(newTemp);
				}
				
			}
		}		
	}
	
	/**
	 * Stays null until set, and clicks are dropped while it is null.
	 */
	private OnStickerClickListener listener;
	public void setOnStickerClickListener(OnStickerClickListener listener) {
		this.listener = listener;
	}
	
	public interface OnStickerClickListener {
		/**
		 * <br>
		 * 点击了其中一项，交给Listener去做下一步处理
		 * @param pos 当前列表中的item所在的位置
		 * @param asset 点击了其中一项，具体是什么东西
		 */
		public void onStickerClick(int pos, WBRes asset, boolean isRemoveAssetEvent);
	}
}
