/*
 * Keeps one shared LRU cache of bitmaps. The cache is created eagerly, sized at a quarter of the
 * heap limit, and weighs every entry in kilobytes so that the limit and the entry sizes use the
 * same unit. release() shuts down the worker pool, empties the cache and clears the shared
 * instance, so the next getInstance() builds a fresh one.
 */
package meltavik.best.libfacestickercamera.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class BitmapCache {
	private static BitmapCache instance = new BitmapCache();
	private LruCache<String, Bitmap> cache = null;

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	private boolean released = false;
	private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(4);
	private ArrayList<Object> pendingA = new ArrayList<Object>();
	private ArrayList<Object> pendingB = new ArrayList<Object>();
	private boolean flag = false;
	private int limit = 50;

	public BitmapCache() {
		try {
			// The size is in KB: a 256 MB heap limit gives 262144 / 4 = 65536 KB of cache.
			int MAXMEMORY = (int) (Runtime.getRuntime().maxMemory() / 1024) / 4;
			cache = new LruCache<String, Bitmap>(MAXMEMORY) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					return this.bitmapSize(key, bitmap);
				}

				protected int bitmapSize(String key, Bitmap bitmap) {
					// A 1000x1000 ARGB_8888 bitmap has 4000 row bytes, so it weighs 4000*1000/1024
					// = 3906 KB.
					return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
				}
			};
		} catch (Exception err) {
			err.printStackTrace();
		} catch (Throwable err) {
			err.printStackTrace();
		}
	}

	public void release() {
		if (!released) {
			released = true;
			if (executor != null) {
				try {
					executor.shutdownNow();
				} catch (Exception err) {
					err.printStackTrace();
				} finally {
					executor = null;
				}
			}
			if (cache != null) {
				cache.evictAll();
				cache = null;
			}
			if (pendingA != null) {
				pendingA.clear();
				pendingA = null;
			}
			if (pendingB != null) {
				pendingB.clear();
				pendingB = null;
			}
			instance = null;
		}
	}
}
