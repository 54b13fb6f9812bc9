/*
 * Backs a two-column font picker list where row r shows flat indices 2r and 2r+1, each slot
 * drawing a sample string in a typeface from InstaTextView's shared list. The constructor picks
 * one of two font catalogs based on the package name. getView then does one of three things for
 * each slot: renders a typeface already in the list, renders an online font already on disk, or
 * starts a background download. A click applies the font to the TextFixedView given through
 * setTextFixedView, which must be set before any click, and records the selected flat index that
 * getView uses for coloring. A finished download appends its typeface to the shared list and
 * refreshes the adapter, which adds rows.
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
import org.cyvirix.instatextview.font.LocalFontRes;
import org.cyvirix.instatextview.font.manager.FontManager;
import org.cyvirix.instatextview.font.manager.LocalFontManager;
import org.cyvirix.instatextview.textview.InstaTextView;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.sample.SampleTextProvider;

public class FontListAdapter extends BaseAdapter {

	/**
	 * Stays null in asset mode; getView tests it to decide whether online entries are considered
	 * at all.
	 */
	private List<FontRes> fontItems;
	/**
	 * Shared list from InstaTextView.getTfList. Downloads append to it, and its size alone drives
	 * getCount.
	 */
	private List<Typeface> typefaces;
	private TextFixedView textFixedView;
	private Context context;
	private String sampleText;
	private FontManager fontLoader;
	private List<LocalFontRes> assetItems;
	private LocalFontManager assetFontLoader;

	public FontListAdapter(Context context) {
		this.context = context;
		typefaces = InstaTextView.getTfList();
		sampleText = SampleTextProvider.getSampleText(context.getPackageName());
		// Only one catalog is created: the asset-only LocalFontManager for one specific package,
		// or otherwise the FontManager, which can also list online fonts.
		if(context.getPackageName().equals("com.arthome.mirrorart")){
			assetFontLoader = new LocalFontManager();
			assetFontLoader.init(context);
			assetItems = assetFontLoader.getFontResList();
		}else{
			fontLoader = new FontManager(context);
			fontLoader.init(context);
			fontItems = fontLoader.getFontResList();
		}

	}

	@Override
	public int getCount() {
		// Ceiling of size / 2, since a row holds two typefaces: 5 typefaces give 2 + 1 = 3 rows,
		// and the last row has only a left slot.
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
	 * Flat index of the highlighted slot (row * 2 + column); 0 highlights the left slot of the
	 * first row.
	 */
	private int selectedIndex = 0;
	/**
	 * Set when a download task starts and cleared when it finishes, so getView starts no new
	 * download while it is true.
	 */
	private boolean downloading = false;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView fontName1, fontName2;
		// A fresh row caches its two TextViews in a ViewHolder tag, so a recycled row reads them
		// back instead of searching the layout.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.text_font_item_view, null);
			fontName1 = (TextView) layout.findViewById(R.id.font_name1);
			fontName2 = (TextView) layout.findViewById(R.id.font_name2);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.fontName1 = fontName1;
			viewHolder.fontName2 = fontName2;
			layout.setTag(viewHolder);
			convertView = layout;
		} else {
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			fontName1 = viewHolder.fontName1;
			fontName2 = viewHolder.fontName2;
		}
		// The tag holds the flat index that FontClickListener reads to pick the font.
		if(typefaces.size() > position * 2){
			fontName1.setText(sampleText);
			fontName1.setTypeface(typefaces.get(position * 2));
			fontName1.setTag(position * 2);
			fontName1.setOnClickListener(new FontClickListener());
		}
		if(typefaces.size() > position * 2 + 1){
			fontName2.setText(sampleText);
			fontName2.setTypeface(typefaces.get(position * 2 + 1));
			fontName2.setTag(position * 2 + 1);
			fontName2.setOnClickListener(new FontClickListener());
		}
		// online fonts not yet in the typeface list: show them if downloaded, otherwise start a download
		if(fontItems != null ){
			// Online entries use the same flat index as the slot. The left slot reads fontItems[row * 2]
			// and is tagged row * 2, and the click handler looks the font up by that tag.
			if(fontItems.size() > position * 2 && typefaces.size() <= position * 2){
				if(fontItems.get(position * 2) != null){
					FontRes fontItem = fontItems.get(position * 2);
					boolean hasFile = false;
					// Only ONLINE entries are handled here. A load error on the cached file is
					// swallowed, and the slot still gets its tag and listener.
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
							fontName1.setOnClickListener(new FontClickListener());
						}else{
							if(!downloading){
								// Backslashes are removed from the URL before fetching; when the
								// task ends, the new typeface joins the list and the rows redraw.
								new FontDownloadTask(context).execute(fontItem.getDownloadUrl().replace("\\", ""));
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
							fontName2.setOnClickListener(new FontClickListener());
						}else{
							if(!downloading){
								new FontDownloadTask(context).execute(fontItem.getDownloadUrl().replace("\\", ""));
							}
						}
					}
				}
			}
		}
		
		
		// Colors the slot whose flat index equals selectedIndex: for row 2, index 5 highlights the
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

	private static class ViewHolder {
		public TextView fontName1;
		public TextView fontName2;
	}

	/**
	 * Redraws every row, so the highlight moves from the old slot to the new one.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		this.notifyDataSetChanged();
	}

	public void setTextFixedView(TextFixedView textFixedView) {
		this.textFixedView = textFixedView;
	}

	/**
	 * Applies the font at the clicked slot's flat index; the selection only moves when a typeface
	 * was actually set.
	 */
	private class FontClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int index = (Integer)v.getTag();
			if(fontLoader != null){
				if(fontLoader.getFontRes(index)!=null){
					FontRes fontItem = fontLoader.getFontRes(index);
						
					// Bundled fonts sit at the same index in typefaces, and that index is also
					// stored as the drawer's typeface index.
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
							// Looks for the file the download task writes: a URL ending in /x.ttf
							// maps to cacheDir/picsjoin/x.ttf.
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
			}else{
				// In asset mode only ASSERT entries can be selected; a missing or other entry ends
				// the click with no change.
				if(assetFontLoader.getFontRes(index)==null ||  assetFontLoader.getFontRes(index).getFontLocationType() != WBRes.LocationType.ASSERT){
					return;
				}
				textFixedView.setTextTypeface(typefaces.get(index));
				textFixedView.getTextDrawer().setTypefaceIndex(index);
				setSelectedIndex(index);
			}
			
		}
	}
	
	
	/**
	 * Fetches one font file into the app cache off the UI thread and, on success, appends its
	 * typeface to the shared list.
	 */
	class FontDownloadTask extends AsyncTask<String, Integer, String>{
		WeakReference<Context> contextRef;
		File file;
		FontDownloadTask(Context context){
			// Held weakly, so the running task alone does not keep the context from being
			// collected.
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
				// Used only for the progress percentage: 2048 of 8192 bytes read gives 100 * 2048
				// / 8192 = 25.
				int fileLength=conn.getContentLength();
				inputStream = conn.getInputStream();
				bis=new BufferedInputStream(inputStream);
				// Same naming rule as the click listener, so a later click can find the finished
				// file.
				String path = contextRef.get().getCacheDir()+"/picsjoin/"+url.split("/")[url.split("/").length-1];
				file = new File(path);
				if(!file.exists()){
					if(!file.getParentFile().exists()){
						file.getParentFile().mkdirs();
					}
					file.createNewFile();
				}
				// Opening the stream overwrites any earlier copy of the same file.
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
		 * Runs on the UI thread. A typeface already in the list is not added again, and clearing
		 * the flag lets getView start the next download.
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
