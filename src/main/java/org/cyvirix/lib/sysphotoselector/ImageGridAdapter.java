/*
 * Fills a GridView with square ImageView cells: getView shows a cached thumbnail or queues a
 * decode on a background thread, whose bitmap is cached and set back on the main thread. Each view
 * carries its item as a tag, so late results skip cells recycled for another photo. setThumbLayout
 * sets cell size and cache capacity, and stopLoading and startLoading gate new decodes.
 */
package org.cyvirix.lib.sysphotoselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cyvirix.lib.service.ImageMediaItem;

/**
 * Square thumbnails of the photos, decoded on a background thread. About one screen of
 * thumbnails (the view count) is kept in memory.
 */
public class ImageGridAdapter extends BaseAdapter {
    /**
     * Static, so the decodes of every adapter run one at a time, in the order they were queued.
     */
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<ImageMediaItem> images = new ArrayList<>();
    /**
     * Keyed by media id; LruCache's default sizing counts entries, so capacity is a number of
     * thumbnails.
     */
    private LruCache<String, Bitmap> thumbs = new LruCache<>(1);
    private GridView gridView;
    private int imageWidth;
    private volatile boolean loading = true;

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    public void setImages(List<ImageMediaItem> images) {
        this.images = images == null ? new ArrayList<ImageMediaItem>() : images;
        notifyDataSetChanged();
    }

    public void setThumbLayout(int imageWidth, int viewCount) {
        this.imageWidth = imageWidth;
        // The new cache drops all earlier thumbnails; at least one entry is kept because LruCache
        // rejects a capacity of zero.
        thumbs = new LruCache<>(Math.max(1, viewCount));
        notifyDataSetChanged();
    }

    public void stopLoading() {
        // Queued tasks then return early; a decode already running still finishes and caches its
        // bitmap.
        loading = false;
    }

    public void startLoading() {
        loading = true;
        // The redraw makes visible cells without a thumbnail queue their loads again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        view.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));
        final ImageMediaItem item = images.get(position);
        final ImageView target = view;
        target.setTag(item);
        Bitmap thumb = thumbs.get(item.getMediaId());
        // A null thumb clears the picture a recycled view still holds.
        target.setImageBitmap(thumb);
        if (thumb == null && loading) {
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    // Skips the decode when loading stopped or the view was recycled for another
                    // item while the task waited.
                    if (!loading || target.getTag() != item) {
                        return;
                    }
                    final Bitmap bitmap = item.loadThumbnail(context, Math.max(1, imageWidth));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                // Cached even when the cell has moved on, so scrolling back needs
                                // no second decode; it goes into whichever cache is current when
                                // this runs.
                                thumbs.put(item.getMediaId(), bitmap);
                                if (target.getTag() == item) {
                                    target.setImageBitmap(bitmap);
                                }
                            }
                        }
                    });
                }
            });
        }
        return view;
    }
}
