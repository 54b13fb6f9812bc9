/*
 * Builds the ordered list of sticker groups from three sources: groups saved through
 * StickerDownloader, recommended groups not yet downloaded, and a bundled JSON asset. Each group
 * is assigned a range of eight-sticker pages. loadStickers clears the list and the page total,
 * then, once the downloader reports back, appends groups in a fixed order and calls the callback.
 * createGroup is the only place that advances totalPages, and each created group is appended right
 * after it, so start pages ascend in list order; indexOfPosition relies on this to map a page back
 * to a group. Missing icons for recommended groups are fetched on a background executor.
 */
package com.mirino.libstickercollage.stickervertical;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.mirino.libstickercollage.stickervertical.net.download.FileDownloader;
import com.mirino.libstickercollage.stickervertical.sticker.BackgroundTasks;
import com.mirino.libstickercollage.stickervertical.sticker.StickerDownloader;
import com.mirino.libstickercollage.stickervertical.sticker.StickerGroup;
import com.mirino.libstickercollage.stickervertical.sticker.StickerGroupManager;
import com.mirino.libstickercollage.stickervertical.sticker.StickerStorage;
import com.mirino.libstickercollage.stickervertical.sticker.StickerStoreEntity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.prefs.PreferencesUtil;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.ResourceManager;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ordered sticker groups plus a running page total. Each group's start page is the sum of the
 * pages of all groups created before it in the current load.
 */
public class StickerGroupSource implements ResourceManager {
	private List<StickerItem> groups = new ArrayList<StickerItem>();
	/**
	 * Used only to test whether a recommended group is already downloaded; fetchStickers builds
	 * its own downloader.
	 */
	StickerDownloader loader;
	private int totalPages = 0;

	@Override
	public int getCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public WBRes getRes(int index) {
		return getGroup(index);
	}

	public StickerItem getGroup(int index) {
		// Returns null for an empty list. An out-of-range index on a non-empty list throws.
		return groups != null && groups.size() > 0 ? groups.get(index) : null;
	}

	private Context context;

	public StickerGroupSource(Context context) {
		this.context = context;
		loader = new StickerDownloader(context);
	}

	/**
	 * Running page total across all groups created since the last load.
	 */
	public int b() {
		return totalPages;
	}

	public void loadStickers(final LoadCallback callback) {
		fetchStickers(context, callback);
	}

	private void fetchStickers(final Context ctx, final LoadCallback callback) {
		// Resets both the list and the total, so start pages begin at 0 again on each reload.
		if (groups != null)
			groups.clear();
		totalPages = 0;
		StickerDownloader sdl = new StickerDownloader(ctx);
		sdl.loadEntries(new StickerDownloader.LoadCallback() {
			@Override
			public void onLoaded(List<StickerStoreEntity> stickerStoreEntities) {
				// On success the order is JSON asset groups, then saved groups, then recommended
				// ones. On failure the recommended groups come before the JSON ones, so group
				// indexes differ between the two paths.
				parseGroupsJson(ctx);
				StickerStorage.getInstance().save(ctx, stickerStoreEntities);
				for (StickerStoreEntity entity : stickerStoreEntities) {
					// Saved groups use the same file path for image and icon, and get one page per
					// eight entries in the entity's sticker list.
					StickerItem item = createGroup(entity.getName(),
							entity.getPath() + entity.getIcon(), entity.getPath()
									+ entity.getIcon(), "", 0,
							entity.getStickers().length, 0, false, false,
							WBRes.LocationType.CACHE);
					item.setStickers(entity.getStickers());
					item.setPath(entity.getPath());
					item.setMaterial(entity.getMaterial());
					groups.add(item);
				}
				addDefaultGroups();
				if (callback != null) {
					callback.onLoaded();
				}
			}

			@Override
			public void onFailed() {
				addDefaultGroups();
				parseGroupsJson(ctx);
				if (callback != null) {
					callback.onLoaded();
				}
			}
		});
	}

	private void addDefaultGroups() {
		List<StickerGroup> list = StickerGroupManager.getInstance()
				.getRecommendedGroups();
		for (StickerGroup group : list) {
			// Only groups not downloaded yet are listed. Each becomes a placeholder with one
			// sticker, therefore one page, and is marked as needing download.
			if (!loader.isGroupDownloaded(group)) {
				downloadIcon(group);
				StickerItem item = createGroup(group.getName(),
						StickerDownloader.getStickerDir(context)
								+ StickerDownloader.getFileName(group.getIcon()),
						StickerDownloader.getStickerDir(context)
								+ StickerDownloader.getFileName(group.getIcon()), "", 0,
						1, 0, false, false, WBRes.LocationType.CACHE);
				item.setNeedDownload(true);
				groups.add(item);
			}
		}
	}

	private void downloadIcon(final StickerGroup group) {
		final String iconPath = StickerDownloader.getStickerDir(context)
				+ StickerDownloader.getFileName(group.getIcon());
		File iconFile = new File(iconPath);
		// Skips the fetch when the icon file already exists. Download failures are only printed,
		// so the placeholder keeps pointing at a file that may not exist.
		if (!iconFile.exists()) {
			final FileDownloader downloader = new FileDownloader();
			BackgroundTasks.getExecutor().execute(new Runnable() {
				public void run() {
					try {
						downloader.download(group.getIcon(), iconPath, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Each entry of the "stickers_data" array becomes an online group. A missing key or malformed
	 * JSON silently ends the loop, keeping the groups added so far.
	 */
	private void parseGroupsJson(Context ctx) {
		String json = readStickerJson(ctx);
		if (json != null) {
			try {
				JSONObject results = new JSONObject(json);
				JSONArray stickers_data = results.getJSONArray("stickers_data");
				for (int i = 0; i < stickers_data.length(); i++) {
					JSONObject object = stickers_data.getJSONObject(i);
					String icon = object.getString("icon");
					String name = object.getString("name");
					String image = object.getString("image");
					String stickers = object.getString("stickers");
					int position = object.getInt("position");
					int sticker_number = object.getInt("sticker_number");
					int version = object.getInt("version");
					// isLock is optional and defaults to 0; only the value 1 marks the group
					// locked.
					int isLock = 0;
					if (object.has("isLock")) {
						isLock = object.getInt("isLock");
					}

					// A group is flagged new when its version is at least the app's version code
					// and no "sticker_native_newtag" preference is stored for its name.
					if (version >= getVersionCode(ctx)
							&& PreferencesUtil.get(context,
									"sticker_native_newtag", name) == null) {
						groups.add(createGroup(name, icon, icon, stickers,
								position, sticker_number, isLock, true, true,
								WBRes.LocationType.ONLINE));
					} else {
						groups.add(createGroup(name, icon, icon, stickers,
								position, sticker_number, isLock, false, true,
								WBRes.LocationType.ONLINE));
					}
				}
			} catch (Exception e) {
			}
		}
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo3(context).versionCode;
	}

	/**
	 * Returns null if the package lookup throws.
	 */
	private static PackageInfo getPackageInfo3(Context context) {
		PackageInfo pi = null;
		try {
			// 获取PackageInfo对象的几个方法，
			// 这里用这个方法来获取，第一个参数是包名；
			// 第二个就是要要获取的内容的标志；(有下边包含的信息) 然后获得PackageInfo对象
			pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(),
					// flags ：The type of information to retrieve
					// PackageManager.GET_ACTIVITIES:检索活动
					// PackageManager.GET_CONFIGURATIONS:检索配置
					// PackageManager.GET_GIDS:检索有关应用程序的GIDS（组ID）
					// PackageManager.GET_INSTRUMENTATION:检索仪器包信息
					// PackageManager.GET_INTENT_FILTERS:检索意图过滤器
					// PackageManager.GET_META_DATA:检索元数据
					// PackageManager.GET_PERMISSIONS:检索应用程序的权限
					// PackageManager.GET_PROVIDERS:检索内容提供商
					// PackageManager.GET_RECEIVERS:检索广播接收器
					// PackageManager.GET_SERVICES:检索服务
					// PackageManager.GET_SIGNATURES:检索包的签名
					// PackageManager.GET_URI_PERMISSION_PATTERNS:检索URI权限
					PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}

	/**
	 * Reads the whole asset in 4096-byte chunks. On IOException, whatever was read so far is
	 * returned as text, and parseGroupsJson drops anything that fails to parse.
	 */
	private static String readStickerJson(Context ctx) {
		BufferedInputStream is = null;
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		try {
			is = new BufferedInputStream(ctx.getAssets().open(
					"native_sticker_json.json"));
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) > 0)
				data.write(buffer, 0, len);
		} catch (IOException e) {
			Log.e("", "IOException :" + e.getMessage());
		} finally {
			closeQuietly(is);
		}
		// Bytes are decoded with the platform default charset.
		return data.toString();
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Sets up the item and assigns its page range. It must be called in the same order in which
	 * items are added to groups, or start pages stop matching list positions.
	 */
	protected StickerItem createGroup(String name, String image, String icon,
									  String stickers, int position, int sticker_number, int lockVlaue,
									  boolean isNew, boolean isOnlie, WBRes.LocationType type) {
		StickerItem item = new StickerItem();
		item.setContext(context);
		item.setName(name);
		item.setIconType(type);
		item.setOnline(isOnlie);
		item.setIconFileName(image);
		item.setGroupIcon(icon);
		item.setStickersUrl(stickers);
		item.setStickerNumber(sticker_number);
		item.setPosition(position);
		item.setLock(lockVlaue == 1);
		item.setNew(isNew);
		// Pages are the sticker count divided by eight, rounded up. 20 stickers give 20/8+1 = 3
		// pages and 16 give 2. 0 stickers give 0 pages, so the next group starts on the same page.
		int pages = 0;
		if (sticker_number % 8 > 0)
			pages = sticker_number / 8 + 1;
		else
			pages = sticker_number / 8;
		item.setPageCount(pages);
		item.setStartPage(totalPages);
		totalPages += pages;
		return item;
	}

	/**
	 * 根据页码获取所在表情组的序号
	 * 
	 * @param position
	 * @return
	 */
	public int indexOfPosition(int position) {
		// Scans for the group whose page range start..start+count-1 contains position, and returns
		// the list size if none matches. For example, groups of 3 and 2 pages cover pages 0–2 and
		// 3–4, so page 3 gives 1.
		int i = 0;
		for (StickerItem item : groups) {
			int pos = item.getStartPage();
			int end = item.getPageCount() + item.getStartPage() - 1;
			if (position >= pos && position <= end) {
				break;
			}
			i = i + 1;
		}
		return i;
	}

	/**
	 * 根据分类文件夹名字获取大表情ID
	 * 
	 * @param groupName
	 * @return
	 */
	public int indexOfGroup(String groupName) {
		// Returns the index of the first group whose name equals groupName exactly, else -1. A
		// null groupName throws.
		int i = -1;
		for (StickerItem item : groups) {
			i = i + 1;
			if (groupName.equals(item.getName())) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * Called once per load, after the groups are filled, on both the success and the failure path.
	 */
	interface LoadCallback {
		void onLoaded();
	}
}
