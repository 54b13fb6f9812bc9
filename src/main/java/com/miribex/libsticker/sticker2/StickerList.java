/*
 * Builds, once per process, the ordered list of sticker groups the picker shows, and serves it
 * through the ResManager.ResProvider interface. The private constructor first adds three asset
 * groups, then inserts groups from the config saved in preferences and from the bundled
 * native_sticker_json.json asset, each at the entry's own position. Preferences also record which
 * groups count as new: saved groups are compared against the previous config snapshot, and a
 * bundled group is marked new only once per name. Lock handling asks a LockCallback to prepare and
 * apply, but getInstance passes no LockCallback, so for the singleton that handling does nothing.
 */
package com.miribex.libsticker.sticker2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.miribex.libsticker.config.LockCallback;
import com.miribex.libsticker.config.StickerConfig;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.ResManager;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.stats.PrefsHelper;
import org.json.JSONArray;
import org.json.JSONObject;

public class StickerList implements ResManager.ResProvider {
    /**
     * Created lazily by getInstance and reused afterwards, so the context from the first call is
     * the one kept.
     */
    private static StickerList sInstance;
    private List<StickerItem> stickers;
    private Context context;
    private LockCallback lockManager;
    private StickerCallback callback;
    /**
     * Starts true and is cleared by the first handleLockState call that triggers locking, so later
     * locked groups no longer reach it.
     */
    private boolean flag = true;
    public static interface StickerCallback {

    }

    public static int getAppVersionCode(Context ctx) {
        // Reads versionCode from the package info; getPackageInfo2 yields null if the lookup
        // throws.
        PackageInfo packageInfo = getPackageInfo2(ctx);
        return packageInfo.versionCode;
    }

    /**
     * Looks up this app's own package; any exception is printed and null is returned.
     */
    private static PackageInfo getPackageInfo2(Context context) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * Reads the whole asset into memory in 4 KB chunks and decodes it with the platform default
     * charset. On IOException it returns whatever was read so far, and the caller's JSON parse
     * decides what happens next.
     */
    private static String readNativeStickerJson(Context context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedInputStream reader = null;
        try {
            reader = new BufferedInputStream(context.getAssets().open("native_sticker_json.json"));
            byte[] b = new byte[4096];
            int n;
            while ((n = reader.read(b)) > 0) {
                out.write(b, 0, n);
            }
        } catch (IOException e) {
            Log.e("", "IOException :" + e.getMessage());
        } finally {
            closeQuietly(reader);
        }
        return out.toString();
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {}
        }
    }

    private StickerList(Context context, LockCallback lockManager) {
        stickers = new ArrayList<StickerItem>();
        this.context = context;

        if (lockManager != null) {
            this.lockManager = lockManager;
        }

        // The three asset groups are added first, so positions in both configs count against a
        // list that already holds them; an entry with position 1 lands between the first and
        // second asset group.
        StickerItem recommendSticker = createLocalSticker("Face U", "sticker/group/popular.png",
                "sticker/group/popular.png");
        stickers.add(recommendSticker);

        StickerItem stickerItem = createLocalSticker("emoji", "sticker/group/emoji_one.png",
                "sticker/group/emoji_one_select.png");
        stickers.add(stickerItem);
        StickerItem stickerItem2 = createLocalSticker("heart", "sticker/group/emoji_two.png",
                "sticker/group/emoji_two_select.png");
        stickers.add(stickerItem2);
        // Snapshot of the group list saved by the previous run. It stays null when none exists or
        // it fails to parse, and then every saved group counts as new.
        JSONArray childArray_old = null;
        String oldconf = PrefsHelper.get(this.context, "config", "stickerconfigold");
        if (oldconf != null) {
            try {
                JSONObject object = new JSONObject(oldconf);
                childArray_old = object.getJSONArray("stickers_data");
            } catch (Exception e) {

            }

        }

        String jsonStr = PrefsHelper.get(this.context, StickerConfig.configName, StickerConfig.stickerConfigName);
        if (jsonStr != null) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                JSONArray childArray = object.getJSONArray("stickers_data");
                for (int i = 0; i < childArray.length(); i++) {
                    JSONObject objectChild = childArray.getJSONObject(i);

                    String icon = objectChild.getString("icon");
                    String name = objectChild.getString("name");
                    objectChild.getString("image");
                    String stickers = objectChild.getString("stickers");
                    int pos = objectChild.getInt("position");
                    int sticker_number = objectChild.getInt("sticker_number");
                    boolean isLock = false;
                    if (objectChild.has("isLock")) {
                        isLock = objectChild.getInt("isLock") == 1 ? true : false;
                    }
                    // Lock state is checked only until one group triggers locking.
                    if (flag) {
                        handleLockState(isLock, name);
                    }
                    // groups already present in the previously saved config are not marked as new
                    if (childArray_old != null) {
                        // If the inner loop finds no match, nameold ends as the last old name, or
                        // null for an empty old array, so the check after the loop marks the group
                        // new. Example: old names [a, b] and new name c leave nameold as b, so c
                        // is added as new.
                        String nameold = null;
                        for (int j = 0; j < childArray_old.length(); j++) {
                            JSONObject objectChildold = childArray_old.getJSONObject(j);
                            nameold = objectChildold.getString("name");
                            if (name.equals(nameold)) {
                                StickerItem sticker = createOnlineSticker(name, icon, icon,
                                        stickers, pos, sticker_number, isLock ? 1 : 0, false, false);
                                // List.add throws when pos exceeds the current size, and the outer
                                // catch then stops reading the remaining saved groups.
                                this.stickers.add(pos, sticker);
                                Log.e("initsticker", "1");
                                break;
                            }

                        }
                        if (!name.equals(nameold)) {
                            StickerItem sticker = createOnlineSticker(name, icon, icon,
                                    stickers, pos, sticker_number, isLock ? 1 : 0, true, false);
                            this.stickers.add(pos, sticker);
                            Log.e("initsticker", "2");
                        }

                    } else {
                        StickerItem sticker = createOnlineSticker(name, icon, icon, stickers,
                                pos, sticker_number, isLock ? 1 : 0, true, false);
                        this.stickers.add(pos, sticker);
                        Log.e("initsticker", "3");
                    }
                }
                // Saved only after the whole array parsed, so this config becomes the baseline for
                // the next run's new flags.
                PrefsHelper.put(this.context, "config", "stickerconfigold", jsonStr);
            } catch (Exception e) {
                Log.e("initsticker fail", e.toString());
            }
        }
        // Bundled groups are inserted after the saved groups, so their positions count against a
        // list that already includes those.
        String jsonNativeStr = readNativeStickerJson(context);
        if (jsonNativeStr != null) {
            try {
                JSONObject object = new JSONObject(jsonNativeStr);
                JSONArray childArray = object.getJSONArray("stickers_data");
                for (int i = 0; i < childArray.length(); i++) {
                    JSONObject objectChild = childArray.getJSONObject(i);

                    String icon = objectChild.getString("icon");
                    String name = objectChild.getString("name");
                    objectChild.getString("image");
                    String stickers = objectChild.getString("stickers");
                    int pos = objectChild.getInt("position");
                    int sticker_number = objectChild.getInt("sticker_number");
                    boolean isLock = false;
                    int native_version_int = objectChild.getInt("version");
                    if (objectChild.has("isLock")) {
                        isLock = objectChild.getInt("isLock") == 1 ? true : false;
                    }
                    if (flag) {
                        handleLockState(isLock, name);
                    }
                    // a bundled group is shown as new only once, and only if its version is not older than the app
                    boolean isNew = false;
                    // Example: an entry with version 30, an app versionCode of 28 and no stored
                    // tag for its name is new. The tag is then written, so the next run shows it
                    // as not new.
                    if ((native_version_int >= StickerList.getAppVersionCode(context))
                            && PrefsHelper.get(this.context,
                            "sticker_native_newtag", name) == null) {
                        isNew = true;
                    }
                    StickerItem sticker = createOnlineSticker(name, icon, icon, stickers, pos,
                            sticker_number, isLock ? 1 : 0, isNew, true);
                    this.stickers.add(pos, sticker);
                    if (isNew) {
                        PrefsHelper.put(this.context,
                                "sticker_native_newtag", name, name);
                    }

                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static StickerList getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new StickerList(context, null);
        }
        return sInstance;
    }

    @Override
    public int getCount() {
        return stickers != null ? stickers.size() : 0;
    }

    @Override
    public WBRes getRes(int index) {
        return getSticker(index);
    }

    public StickerItem getSticker(int index) {
        // Returns null for an empty list; on a non-empty list, an out-of-range index throws from
        // List.get.
        return stickers != null && stickers.size() > 0 ? stickers.get(index) : null;
    }

    protected StickerItem createLocalSticker(String title, String icon, String select) {
        StickerItem sticker = new StickerItem();
        sticker.setContext(context);
        sticker.setName(title);
        sticker.setIconFileName(icon);
        // Asset groups carry only a name and icons, with no sticker data, position or lock state.
        sticker.setIconType(WBRes.LocationType.ASSERT);
        sticker.setSelectedIconFileName(select);
        return sticker;
    }

    /**
     * Used for both saved and bundled groups, which isNativeSticker tells apart. A Lock value of 1
     * means locked and any other value means unlocked.
     */
    protected StickerItem createOnlineSticker(String title, String icon, String select,
                                              String stickers, int pos, int sticker_number,
                                              int Lock, boolean isnew,
                                              boolean isNativeSticker) {
        StickerItem sticker = new StickerItem();
        sticker.setContext(context);
        sticker.setName(title);
        sticker.setIconType(org.cyvirix.lib.resource.WBRes.LocationType.ONLINE);
        sticker.setNative(isNativeSticker);
        sticker.setIconFileName(icon);
        sticker.setSelectedIconFileName(select);

        sticker.setStickers(stickers);
        sticker.setStickerNumber(sticker_number);
        sticker.setPosition(pos);
        sticker.setLocked(Lock == 1 ? true : false);
        sticker.setNew(isnew);
        return sticker;
    }

    /**
     * Locking happens only when a LockCallback exists, the group is marked locked and no
     * preference entry exists under the group's name. In that case flag is cleared and the
     * callback is prepared, then applied.
     */
    private void handleLockState(boolean isLocked, String key) {
        if (lockManager != null) {
            boolean purchased = PrefsHelper.get(context, StickerConfig.configName, key) != null;
            if (!purchased && isLocked) {
                flag = false;
                lockManager.prepare(context);
                lockManager.apply(new LockCallback.Observer() {
                });
            }
        }
    }

    public boolean tryShowAd(Activity activity) {
        // False whenever no LockCallback is set; otherwise it is the callback's isLocked answer
        // for the activity.
        return lockManager != null && lockManager.isLocked(activity);
    }
    public void setCallback(StickerCallback callback) {
        this.callback = callback;
    }

}
