/*
 * Keeps one shared loader, created lazily by getInstance under the class lock, that owns a fixed
 * pool of five threads and a handler bound to the looper of whichever thread first calls
 * getInstance.
 */
package com.mirino.libstickercollage.stickervertical;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cyvirix.lib.onlineImage.AsyncImageLoader.LoadCallback;

public class AsyncImageLoader {

    static String tag = "AsyncImageLoader";
    static String cachePrefix = "cache_";
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Built during the first getInstance call, so that thread must have a looper or the Handler
     * constructor throws.
     */
    private final Handler mainHandler = new Handler();
    private static AsyncImageLoader instance = null;

    private AsyncImageLoader() {

    }

    public static synchronized AsyncImageLoader getInstance() {
        if (instance == null) {
            instance = new AsyncImageLoader();
        }
        return instance;
    }

    public Bitmap loadBitmap(Context context, final String path, final LoadCallback listener, final int downloadIcon) {

        return null;
    }
}
