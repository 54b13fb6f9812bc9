/*
 * Drives a two-column font picker over InstaTextView3's shared typeface list, where row r shows
 * flat indices 2r and 2r+1 as a sample string. Fonts come only from a FontManager catalog. getView
 * renders a listed typeface, renders an online font already on disk, or starts a background
 * download. A slot click looks up the catalog entry by its flat index, applies the font to the
 * TextFixedView3 set through setTextFixedView3, which must be called before any click, and moves
 * the highlight. Each finished download appends to the shared list and refreshes the adapter,
 * adding rows.
 */
package org.cyvirix.instatextview.edit;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.cyvirix.instatextview.R;
import org.cyvirix.instatextview.font.FontRes;
import org.cyvirix.instatextview.font.manager.FontManager;
import org.cyvirix.instatextview.textview.InstaTextView3;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.sample.SampleTextProvider;

public class FontListAdapter3 extends BaseAdapter {

	/**
	 * Catalog indexed by the same flat index as typefaces; entries beyond the typeface list are
	 * online fonts still to be shown or fetched.
	 */
	private List<FontRes> fontItems;
	/**
	 * Shared with InstaTextView3; downloads grow it, and getCount derives the row count from its
	 * size.
	 */
	private List<Typeface> typefaces;
	private TextFixedView3 textFixedView;
	private Context context;
	private String sampleText;
	private FontManager fontLoader;

	public FontListAdapter3(Context context) {
		this.context = context;
		typefaces = InstaTextView3.getTfList();
		sampleText = SampleTextProvider.getSampleText(context.getPackageName());
		fontLoader = new FontManager(context);
		fontLoader.init(context);
		fontItems = fontLoader.getFontResList();
	}

	@Override
	public int getCount() {
		// Rounds size / 2 up: 7 typefaces make 3 full rows plus one row with a single slot, 4 rows
		// in all.
		return typefaces.size()%2==0?typefaces.size() / 2:typefaces.size()/2 + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Flat index of the highlighted slot (row * 2 + column); it starts on the first typeface.
	 */
	private int selectedIndex = 0;
	/**
	 * True while a FontDownloadTask3 runs; getView starts no other download while it is set.
	 */
	private boolean downloading = false;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView fontName1, fontName2;
		// A fresh row stores its two TextViews in a ViewHolder3 tag, and a recycled row reads them
		// back.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.text_font_item_view, null);
			fontName1 = (TextView) layout.findViewById(R.id.font_name1);
			fontName2 = (TextView) layout.findViewById(R.id.font_name2);
			ViewHolder3 viewHolder = new ViewHolder3();
			viewHolder.fontName1 = fontName1;
			viewHolder.fontName2 = fontName2;
			layout.setTag(viewHolder);
			convertView = layout;
		} else {
			ViewHolder3 viewHolder = (ViewHolder3) convertView.getTag();
			fontName1 = viewHolder.fontName1;
			fontName2 = viewHolder.fontName2;
		}
		if(typefaces.size() > position * 2){
			fontName1.setText(sampleText);
			fontName1.setTypeface(typefaces.get(position * 2));
			fontName1.setTag(position * 2);
			fontName1.setOnClickListener(new FontClickListener3());
		}
		if(typefaces.size() > position * 2 + 1){
			fontName2.setText(sampleText);
			fontName2.setTypeface(typefaces.get(position * 2 + 1));
			fontName2.setTag(position * 2 + 1);
			fontName2.setOnClickListener(new FontClickListener3());
		}else{
			fontName2.setText("");
			fontName2.setTag(null);
			fontName2.setOnClickListener(null);
		}
		// online fonts not yet in the typeface list: show them if downloaded, otherwise start a download
		if(fontItems.size() > position * 2 && typefaces.size() <= position * 2){
			if(fontItems.get(position * 2) != null){
				FontRes fontItem = fontItems.get(position * 2);
				boolean hasFile = false;
				if(fontItem.getFontLocationType() == WBRes.LocationType.ONLINE){
					hasFile = fontItem.isDownloaded();
					if(hasFile){
						fontName1.setText(sampleText);
						try{
							fontName1.setTypeface(Typeface.createFromFile(fontItem.getFontFilePath()));
						}catch(Exception e){
						}catch(Throwable e){
						}
						fontName1.setTag(position * 2);
						fontName1.setOnClickListener(new FontClickListener3());
					}else{
						// Backslashes are stripped from the URL; when the task ends, the new
						// typeface joins the list and the rows redraw.
						if(!downloading){
							new FontDownloadTask3(context).execute(fontItem.getDownloadUrl().replace("\\", ""));
						}
						
					}
				}
				
			}
		}
		if(fontItems.size() > position * 2 + 1 && typefaces.size() <= position * 2 + 1){
			if(fontItems.get(position * 2 + 1) != null){
				FontRes fontItem = fontItems.get(position * 2 + 1);
				boolean hasFile = false;
				if(fontItem.getFontLocationType() == WBRes.LocationType.ONLINE){
					hasFile = fontItem.isDownloaded();
					if(hasFile){
						fontName2.setText(sampleText);
						try{
							fontName2.setTypeface(Typeface.createFromFile(fontItem.getFontFilePath()));
						}catch(Exception e){
						}catch(Throwable e){
						}
						fontName2.setTag(position * 2 + 1);
						fontName2.setOnClickListener(new FontClickListener3());
					}else{
						if(!downloading){
							new FontDownloadTask3(context).execute(fontItem.getDownloadUrl().replace("\\", ""));
						}
					}
				}
			}
		}
		
		// Highlights the slot whose flat index equals selectedIndex: for row 1, index 3 colors the
		// right slot, and index 0 leaves both plain.
		if(selectedIndex == position * 2){
			fontName1.setTextColor(context.getResources().getColor(R.color.fontselect_color));
			fontName2.setTextColor(context.getResources().getColor(R.color.font_color));
		}else if(selectedIndex == position * 2 + 1){
			fontName1.setTextColor(context.getResources().getColor(R.color.font_color));
			fontName2.setTextColor(context.getResources().getColor(R.color.fontselect_color));
		}else{
			fontName1.setTextColor(context.getResources().getColor(R.color.font_color));
			fontName2.setTextColor(context.getResources().getColor(R.color.font_color));
		}
		return convertView;
	}

	private static class ViewHolder3 {
		public TextView fontName1;
		public TextView fontName2;
	}

	/**
	 * Stores the flat index and redraws, so only that slot keeps the highlight color.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		this.notifyDataSetChanged();
	}

	public void setTextFixedView3(TextFixedView3 textFixedView) {
		this.textFixedView = textFixedView;
	}

	private class FontClickListener3 implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Flat index tagged in getView; a slot whose tag was cleared also lost its listener.
			int index = (Integer)v.getTag();
			if(fontLoader.getFontRes(index)!=null){
				FontRes fontItem = fontLoader.getFontRes(index);
					
				// Bundled fonts share the index with typefaces, and that index also becomes the
				// drawer's typeface index.
				if(fontItem.getFontLocationType() == WBRes.LocationType.ASSERT){
					textFixedView.setTextTypeface(typefaces.get(index));
					textFixedView.getTextDrawer().setTypefaceIndex(index);
					setSelectedIndex(index);
				}else if(fontItem.getFontLocationType() == WBRes.LocationType.ONLINE){
					boolean hasFile = fontItem.isDownloaded();
					if(hasFile){
						Typeface tf = Typeface.createFromFile(fontItem.getFontFilePath());
						textFixedView.setTextTypeface(tf);
						setSelectedIndex(index);
					}else{
						String url = fontItem.getDownloadUrl();
						// Checks for the file the download task saves, named after the URL's last
						// path segment inside cacheDir/picsjoin.
						String path = context.getCacheDir()+"/picsjoin/"+url.split("/")[url.split("/").length-1];
						File file = new File(path);
						if(file.exists()){// 判断字体是否存在
							Typeface tf = Typeface.createFromFile(file.getAbsolutePath());
							textFixedView.setTextTypeface(tf);
							setSelectedIndex(index);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Copies one font URL into the app cache off the UI thread and hands the saved path to
	 * onFontDownloaded.
	 */
	class FontDownloadTask3 extends AsyncTask<String, Integer, String>{
		WeakReference<Context> contextRef;
		File file;
		FontDownloadTask3(Context context){
			contextRef = new WeakReference<Context>(context);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			downloading = true;
		}
		@Override
		protected String doInBackground(String ...params) {
			InputStream inputStream = null;
			BufferedInputStream bis = null;
			FileOutputStream fos = null;
			try{
				String url = params[0];
				URL mURL = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(5000);
				// Used only for the progress percentage: 1000 of 4000 bytes gives 100 * 1000 /
				// 4000 = 25.
				int fileLength=conn.getContentLength();
				inputStream = conn.getInputStream();
				bis=new BufferedInputStream(inputStream);
				String path = contextRef.get().getCacheDir()+"/picsjoin/"+url.split("/")[url.split("/").length-1];
				file = new File(path);
				// Creates the picsjoin directory and file on first use; an existing file is
				// overwritten by the stream opened next.
				if(!file.exists()){
					if(!file.getParentFile().exists()){
						file.getParentFile().mkdirs();
					}
					file.createNewFile();
				}
				fos = new FileOutputStream(file);
				long  total=0;
				int getCount=0;
				byte[] buffer = new byte[4096];
				while((getCount = bis.read(buffer))!=-1){
					total=total+getCount;
					int progress=(int)(100L * total / fileLength);
					publishProgress(progress);
					fos.write(buffer, 0, getCount);
					fos.flush();
				}
				fos.flush();
				return file.getAbsolutePath();
			}catch(IOException e){
				e.printStackTrace();
				if(file!= null && file.exists()){
					file.delete();
				}
				return "";
			}finally{
				if(fos != null){
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
						if(file!= null && file.exists()){
							file.delete();
						}
					}
				}
				if(bis!=null){
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
						if(file!= null && file.exists()){
							file.delete();
						}
					}
				}
			}
		}
		@Override  
		protected void onPostExecute(String result) {
			onFontDownloaded(result);
		}  
		/**
		 * Runs on the UI thread after the copy. A typeface already listed is not added again, and
		 * resetting the flag lets getView start another download.
		 */
		protected void onFontDownloaded(String filePath){
			super.onPostExecute(filePath);
			if(!filePath.isEmpty()){//这个判断是下载对了的
				Typeface typeface = Typeface.createFromFile(filePath);
				if(typeface != null && !typefaces.contains(typeface)){
					typefaces.add(typeface);
					notifyDataSetChanged();
				}
			}
			downloading = false;
		}
	}
}
