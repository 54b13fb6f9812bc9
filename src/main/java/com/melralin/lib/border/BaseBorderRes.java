/*
 * Base for border image resources: keeps a location type and a public loaded flag, and offers
 * subclasses a helper that decodes a bitmap from the app assets.
 */
package com.melralin.lib.border;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cyvirix.lib.resource.WBImageRes;

public class BaseBorderRes extends WBImageRes {
    protected LocationType resType;
    public boolean loaded = false;
    public BaseBorderRes() {
    }

    public void setResType(LocationType resType) {
        this.resType = resType;
    }

    /**
     * Returns null when the asset cannot be opened or decoded; the IOException is only printed.
     */
    protected Bitmap loadAssetBitmap(Context context, String path) {
        Bitmap bitmap = null;
        AssetManager assetManager = context.getAssets();

        try {
            InputStream ims = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(ims);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
