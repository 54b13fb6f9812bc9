package org.cyvirix.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.cyvirix.lib.bitmap.BitmapUtils;

/**
 * A named resource shown in the pickers: its icon is read from where its location type says.
 */
public class WBRes {

    /** Where a file of the resource lies: app assets, a drawable, the net, a cache file, or made by a filter. */
    public enum LocationType {
        /**
         * loadBitmap reads RES, ASSERT, ONLINE and CACHE; FILTERED gives null there.
         */
        RES, ASSERT, ONLINE, CACHE, FILTERED
    }

    /**
     * Must be set before loading ASSERT or RES files, which go through its resources.
     */
    protected Context context;
    private String name;
    private String iconFileName;
    private LocationType iconType;
    private String showText;
    private boolean isShowText;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public LocationType getIconType() {
        return iconType;
    }

    public void setIconType(LocationType iconType) {
        this.iconType = iconType;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public boolean getIsShowText() {
        return isShowText;
    }

    public void setIsShowText(boolean isShowText) {
        this.isShowText = isShowText;
    }

    /** The icon, or null when it cannot be read. */
    public Bitmap getIconBitmap() {
        return loadBitmap(iconType, iconFileName);
    }

    /** Decodes a file of this resource: an asset, a drawable by name, or a file on disk. */
    protected Bitmap loadBitmap(LocationType type, String fileName) {
        // If either the name or the type is missing, this returns null without trying a lookup.
        if (fileName == null || type == null) {
            return null;
        }
        switch (type) {
            case ASSERT:
                return BitmapUtils.getImageFromAsset(context.getResources(), fileName);
            case RES:
                // For RES, the name is a drawable's resource name. An id of 0 means there is no
                // such drawable.
                int id = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
                return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
            case ONLINE:
            case CACHE:
                // Even for ONLINE, the name must be a local file path. decodeFile returns null
                // when that file is missing or unreadable.
                return BitmapFactory.decodeFile(fileName);
            default:
                return null;
        }
    }
}
