/*
 * Represents one downloadable store material: it holds its online URIs, local paths and group
 * metadata, and manages the files for them. Callers set contentType, contentUriPath, cacheDir,
 * rootFileName and uniqueName through the setters before using downloadContent, extractContent or
 * the clear methods, because those read the fields directly. downloadContent passes cacheDir to a
 * new FileDownloader, and extractContent later passes cacheDir to ZipExtractor.unzip with a folder
 * under rootFileName. The clear methods remove directory trees with the private recursive delete
 * helpers. Equality between two materials depends only on uniqueName.
 */
package org.cyvirix.lib.onlinestore.material;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cyvirix.lib.onlinestore.download.FileDownloader;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.unzip.ZipExtractor;

public class MaterialRes extends WBRes{
	
	/**
	 * Used as the download target in downloadContent, as the source given to unzip in
	 * extractContent, and as the tree that clearCacheDir removes.
	 */
	private String cacheDir;
	
	/**
	 * downloadContent does nothing but report failure unless this is ONLINE.
	 */
	private WBRes.LocationType contentType;
	
	private String funName;
	
	/**
	 * Base folder: extractContent unpacks into rootFileName/uniqueName/, and clearContent empties
	 * it but keeps the "icon" and "JSONInfo.txt" entries.
	 */
	private String rootFileName;
	
	private String materialJSONInfo;//file Info
	
	private String iconUriPath;//net iconpath
	
	private String contentUriPath;//net contentpath
	
	private String contentFilePath;//local path
	
	private String materialUTC;
	
	private String materialID;
	
	private int contentOrder;
	
	private String contentMinVersion;
	
	private String contentHot;
	
	/**
	 * Names the extraction subfolder and is the only key that equals compares.
	 */
	private String uniqueName;
	
	private String groupID;
	
	private String groupName;
	
	private String uniqueGroupName;
	
	private int groupOrder;
	
	private String groupIconUriPath;
	
	private String groupIconFilePath;

	private Object[] extras;
	
	/**
	 * Each guard calls onFailure (only when a listener is given) and returns before any downloader
	 * exists. The context is only checked for null. Every call that passes the guards creates its
	 * own FileDownloader.
	 */
	public void downloadContent(Context context, FileDownloader.DownloadListener listener){
		if (context == null) {
			if (listener != null)
				listener.onFailure();
			return;
		}
		
		if(contentType != WBRes.LocationType.ONLINE){
			if (listener != null)
				listener.onFailure();
			return;
		}
		
		if(getContentUriPath()==null){
			if (listener != null)
				listener.onFailure();
			return;
		}
		
		FileDownloader downloader = new FileDownloader();
		downloader.setListener(listener);
		downloader.start(contentUriPath, cacheDir);
	}
	
	/**
	 * Saves to getIconFileName(), which is the same path that getIconBitmap later checks and
	 * decodes.
	 */
	public void downloadIcon(Context context, FileDownloader.DownloadListener listener){
		if (context == null) {
			if (listener != null)
				listener.onFailure();
			return;
		}
		if(getIconType() != WBRes.LocationType.ONLINE){
			if (listener != null)
				listener.onFailure();
			return;
		}
		if(getIconUriPath()==null){
			if (listener != null)
				listener.onFailure();
			return;
		}
		FileDownloader downloader = new FileDownloader();
		downloader.setListener(listener);
		downloader.start(iconUriPath, getIconFileName());
	}
	
	/**
	 * Example: rootFileName "/sdcard/mat" and uniqueName "heart" give the target
	 * "/sdcard/mat/heart/". Meant to run after downloadContent has filled cacheDir.
	 */
	public void extractContent() {
		ZipExtractor.unzip(cacheDir, rootFileName+"/"+uniqueName+"/");
	}
	
	public void clearRootDir() {
		deleteFile(rootFileName);

	}
	
	public void clearCacheDir() {
		deleteFile(cacheDir);
	}
	
	/**
	 * Removes every entry directly under rootFileName except "icon" and "JSONInfo.txt". This keeps
	 * the icon and the stored metadata and drops the extracted content. Exceptions are printed,
	 * not thrown.
	 */
	public void clearContent()
	{
		try {
			
			File file = new File(rootFileName);
			String[] filelist = file.list();
			if (filelist != null) {
				for (String filename : filelist) {
					// An empty branch means the entry is kept.
					if(filename.equals("icon") ||filename.equals("JSONInfo.txt")){
						
					}else{
						deleteFile(rootFileName + "/" + filename);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * First empties the tree, then deletes the path itself. A null path is ignored and exceptions
	 * are swallowed.
	 */
	private void deleteFile(String path) {
		try {
			if (path != null) {
				deleteDirectoryContents(path);
				String filePath = path.toString();
				File myDelFile = new File(filePath);
				myDelFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Returns true if at least one subdirectory was removed.
	private boolean deleteDirectoryContents(String path) {
		// Stays false when the path does not exist or names a plain file, because only
		// subdirectories set it.
		boolean hasDeleteedDirectory = false;
		File dir = new File(path);
		if (dir == null || dir.exists() == false)
			return hasDeleteedDirectory;
		if (dir.isDirectory() == true) {
			String[] files = dir.list();
			for (int i = 0; i < files.length; i++) {
				File file;
				// Adds a separator only when one is missing, so "a/" and "a" both give "a/b" for
				// child "b".
				if (path.endsWith(File.separator)) {
					file = new File(path + files[i]);
				} else {
					file = new File(path + File.separator + files[i]);
				}
				if (file.isFile() == true) {
					file.delete();
				}
				// Recurses to empty the subdirectory, then deleteFile empties it again and removes
				// the directory itself.
				if (file.isDirectory() == true) {
					deleteDirectoryContents(path + "/" + files[i]);
					deleteFile(path + "/" + files[i]);
					hasDeleteedDirectory = true;
				}
			}
		}
		return hasDeleteedDirectory;
	}
	
	@Override
	public Bitmap getIconBitmap() {
		// The existence check runs before the type branch, so even a non-online icon returns null
		// when no file exists at getIconFileName().
		if (getIconFileName() == null || new File(getIconFileName()).exists() == false)
			return null;
		Bitmap bmp = null;
		if (getIconType() == WBRes.LocationType.ONLINE) {
			// Online icons are decoded from the downloaded file at full size (sample size 1),
			// using the inherited context field.
			bmp = decodeSampledBitmap(context, getIconFileName(), 1);
		}else{
				bmp = super.getIconBitmap();
			}
		
		return bmp;
	}
	
	/**
	 * Opens the file, decodes it with the options below, then closes the stream. An IOException,
	 * such as a missing file, is printed and the method returns null. A sampleSize of 2 would
	 * halve each dimension.
	 */
	private Bitmap decodeSampledBitmap(Context context, String filename, int sampleSize)
    {
		Bitmap resultBitmap = null;
        try 
        {
        	InputStream inputStream = new FileInputStream(filename);

        	if(inputStream != null){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // RGB_565 uses 2 bytes per pixel and keeps no alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            
            resultBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();}

        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return resultBitmap;
    }
	
	/**
	 * True when contentFilePath names a directory or any existing file, and false when the path is
	 * null or nothing exists there.
	 */
	public boolean isContentAvailable() {
		if (getContentFilePath() == null)
			return false;
		boolean isAvailable = false;
		File directory = new File(contentFilePath);
		if (directory != null) {
			if (directory.isDirectory()) {
				isAvailable = true;
			}else{
			isAvailable = directory.exists();
			}
		}

		return isAvailable;
	}

	public String getFunName() {
		return funName;
	}

	public void setFunName(String funName) {
		this.funName = funName;
	}

	public String getContentUriPath() {
		return contentUriPath;
	}

	public void setContentUriPath(String contentUriPath) {
		this.contentUriPath = contentUriPath;
	}

	public String getContentFilePath() {
		return contentFilePath;
	}

	public void setContentFilePath(String contentFilePath) {
		this.contentFilePath = contentFilePath;
	}

	public void setMaterialUTC(String materialUTC) {
		this.materialUTC = materialUTC;
	}

	public void setMaterialID(String materialID) {
		this.materialID = materialID;
	}

	public void setGroupOrder(int groupOrder) {
		this.groupOrder = groupOrder;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupIconUriPath(String groupIconUriPath) {
		this.groupIconUriPath = groupIconUriPath;
	}

	public void setGroupIconFilePath(String groupIconFilePath) {
		this.groupIconFilePath = groupIconFilePath;
	}

	public void setContentType(WBRes.LocationType contentType) {
		this.contentType = contentType;
	}

	public String getIconUriPath() {
		return iconUriPath;
	}

	public void setIconUriPath(String iconUriPath) {
		this.iconUriPath = iconUriPath;
	}

	public void setContentOrder(int contentOrder) {
		this.contentOrder = contentOrder;
	}

	public String getRootFileName() {
		return rootFileName;
	}

	public void setRootFileName(String rootFileName) {
		this.rootFileName = rootFileName;
	}

	public String getMaterialJSONInfo() {
		return materialJSONInfo;
	}

	public void setMaterialJSONInfo(String wbTextureJSONInfo) {
		this.materialJSONInfo = wbTextureJSONInfo;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}
	
	@Override
	public boolean equals(Object o){
		boolean equals = false;
		if (o instanceof MaterialRes) {
			MaterialRes obj = (MaterialRes)o;
			// Two materials are equal exactly when their uniqueName strings match, so this
			// object's uniqueName must be non-null.
			equals = this.getUniqueName().equals(obj.getUniqueName());
		}else {
			// Any object that is not a MaterialRes falls back to WBRes equality.
			equals = super.equals(o);
		}
		return equals;
	}

	public String getUniqueGroupName() {
		return uniqueGroupName;
	}

	public void setUniqueGroupName(String uniqueGroupName) {
		this.uniqueGroupName = uniqueGroupName;
	}

	public void setContentMinVersion(String contentMinVersion) {
		this.contentMinVersion = contentMinVersion;
	}

	public void setContentHot(String contentHot) {
		this.contentHot = contentHot;
	}

	@Override
	public String toString() {
		// Leaves out cacheDir and extras.
		return "WBMaterialRes [contentType=" + contentType + ", funName="
				+ funName + ", rootFileName=" + rootFileName
				+ ", materialJSONInfo=" + materialJSONInfo + ", iconUriPath="
				+ iconUriPath + ", contentUriPath=" + contentUriPath
				+ ", contentFilePath=" + contentFilePath + ", materialUTC="
				+ materialUTC + ", materialID=" + materialID
				+ ", contentOrder=" + contentOrder + ", contentMinVersion="
				+ contentMinVersion + ", contentHot=" + contentHot
				+ ", uniqueName=" + uniqueName + ", groupID=" + groupID
				+ ", groupName=" + groupName + ", uniqueGroupName="
				+ uniqueGroupName + ", groupOrder=" + groupOrder
				+ ", groupIconUriPath=" + groupIconUriPath
				+ ", groupIconFilePath=" + groupIconFilePath + "]";
	}

	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	/**
	 * Keeps the varargs array as it was passed in, so it is null only when a caller passes null
	 * explicitly.
	 */
	public void setExtras(Object... extras) {
		this.extras = extras;
	}
	
}
