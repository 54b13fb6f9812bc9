/*
 * List adapter that builds one card per sticker in a StickerDataSource, showing its name and icon
 * and a button that reports the material to a DownloadClickListener. Rows are recycled through
 * ViewHolder, which fetches missing icons asynchronously and frees old bitmaps. Every holder
 * created is remembered, so clear() can recycle all their bitmaps at once. setData chooses the
 * source and whether buttons show the download or the delete image.
 */
package org.cyvirix.lib.onlinestore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.onlinestore.R;
import org.cyvirix.lib.onlinestore.activity.OnlineStickerStoreActivity;
import org.cyvirix.lib.onlinestore.download.FileDownloader;
import org.cyvirix.lib.onlinestore.material.MaterialRes;
import org.cyvirix.lib.onlinestore.datasource.StickerDataSource;
import org.cyvirix.lib.stats.DisplayUtil;

public class StickerListAdapter extends BaseAdapter {

	private StickerDataSource dataSource;
	private Context context;
	private List<ViewHolder> holders;
	private DownloadClickListener clickListener;
	private OnlineStickerStoreActivity.ShowListMode showMode;

	@Override
	public int getCount() {
		// Zero until setData supplies a source.
		return dataSource != null ? dataSource.getCount() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.view_list_downl_item, null);

			// 处理大小
			int createHeight = (int) ((DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context,
					10.0f)) / 1.6f);
			// Height is (screen width − 10dp) / 1.6 and width is screen width − 40dp; on a 1080px
			// screen where 10dp is 30px, that gives a 960 by 656 px card.
			int createWidht = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px
					(context, 40.0f);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(createWidht,
					createHeight);
			convertView.setLayoutParams(params);

			holder = new ViewHolder();

			holder.bgImage = (ImageView) convertView.findViewById(R.id.down_bg_img);
			holder.text = (TextView) convertView.findViewById(R.id.down_text);
			holder.downloadBtn =  convertView.findViewById(R.id.down_download_btn);
			holder.downloadBtnImage = (ImageView) convertView.findViewById(R.id
					.down_download_btn_img);
			convertView.setTag(holder);
			// Only newly inflated holders are tracked, so each holder appears once in holders.
			holders.add(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Frees bitmaps left from the row's previous item before rebinding.
			holder.recycle();
		}

		if (dataSource != null) {
			final MaterialRes material = (MaterialRes) dataSource.getRes(position);
			holder.text.setText(material.getName());
			
			// The listener is replaced on each bind, so a recycled row reports its current
			// material, not an earlier one.
			holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(clickListener != null){
						clickListener.onDownloadClick(material);
					}
				}
			});
			
			// Any mode other than noDownload shows the delete image.
			if (showMode == OnlineStickerStoreActivity.ShowListMode.noDownload) {
				holder.downloadBtnImage.setBackgroundResource(R.drawable.img_sticker_download);
			} else {
				holder.downloadBtnImage.setBackgroundResource(R.drawable.img_sticker_delete);
			}

			holder.bind(material, context);
		}
		
		return convertView;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int arg0) {
		return false;
	}

	private static class ViewHolder {
		
		public ImageView bgImage;
        public TextView text;
        public View downloadBtn;
        public ImageView downloadBtnImage;
        private MaterialRes boundMaterial;
		

		public void bind(final MaterialRes material, final Context context) {
			boundMaterial = material;
			Bitmap icon = material.getIconBitmap();
			if (icon == null || (icon != null && icon
					.isRecycled())) {
				material.downloadIcon(context, new FileDownloader.DownloadListener() {
					
					@Override
					public void onResult(Object result) {
						// The row may have been rebound to another material while the icon
						// downloaded; the boundMaterial check drops such stale results.
						if (bgImage != null && boundMaterial == material) {
							Bitmap icon = material.getIconBitmap();
							if (icon != null && !icon
									.isRecycled()) {
								bgImage.setImageBitmap(icon);
							}
						}
						
					}
					
					@Override
					public void onProgress(Integer... values) {
						
					}
					
					@Override
					public void onFailure() {
						
					}
				});
			} else {
				if (bgImage != null) {
					// Clears and recycles the views' current bitmaps before showing the cached
					// icon.
					recycle();
					bgImage.setImageBitmap(icon);
				}
			}
			
		}

		public void recycle() {
			recycleImage(bgImage);
			recycleImage(downloadBtnImage);
		}

		private void recycleImage(ImageView imageView) {
			if (imageView != null) {
				Drawable drawable = imageView.getDrawable();
				imageView.setImageBitmap(null);
				if (drawable != null) {
					// Assumes any drawable present is a BitmapDrawable; detaching its callback
					// before recycling stops the drawable from referring back to the view.
					BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
					bitmapDrawable.setCallback(null);
					Bitmap bitmap = bitmapDrawable.getBitmap();
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
		}

	}
	
	public void clear() {
		// Recycles the bitmaps of every row this adapter has inflated, then forgets the holders.
		for (ViewHolder holder : holders) {
			holder.recycle();
		}
		holders.clear();
	}

	public StickerListAdapter(Context context) {
		this.context = context;
		holders = new ArrayList<ViewHolder>();
	}
	
	
	public void setOnDownloadClickListener(DownloadClickListener downloadClickListener){
		this.clickListener = downloadClickListener;
	}
	
	
	public void setData(StickerDataSource dataSource, OnlineStickerStoreActivity.ShowListMode showMode){
		// Only stores the values; the list is not redrawn here.
		this.dataSource = dataSource;
		this.showMode   = showMode;
	}
	
	public interface DownloadClickListener{
		public void onDownloadClick(MaterialRes res);
	}

}
