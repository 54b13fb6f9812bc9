/*
 * Fetches images over HTTP and decodes them into Bitmaps, either blocking through downloadBitmap
 * or in the background through loadBitmap. Every loader instance shares one static pool of two
 * threads, so at most two downloads run at once. A decoded bitmap returns through a Handler bound
 * to the Looper of the thread that created the loader, so views may use it to update their UI.
 * Failures reach the callback's onError. The views in this package each create one loader as a
 * field.
 */
package org.cyvirix.lib.onlineImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {

    /**
     * Shared by all instances, so queued downloads from many views wait for the same two threads.
     */
    private static final ExecutorService executor= Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler();

    // Loads in the background and reports through the callback; always returns null
    public Bitmap loadBitmap(Context context, final String url, final LoadCallback callback) {


        Log.w(logTag, "loadImageBitmap");

        executor.submit(new Runnable() {

            @Override
            public void run() {

                try {

                    final Bitmap bitmap = downloadBitmap(url);

                    // Posting hands onLoaded to the Handler's thread, so view callbacks may touch
                    // the UI there.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            if (callback != null) {

                                callback.onLoaded(bitmap);
                            }
                        }
                    });

                } catch (Exception ex) {

                    if (callback != null) {

                        callback.onError(ex);
                    }
                }
            }
        });

        return null;
    }

    /**
     * Blocks the caller: a GET with a 5-second connect timeout, decoded only on status 200;
     * otherwise a RuntimeException carries the status code as its message, e.g. "500".
     * decodeStream yields null when the body is not a decodable image.
     */
    public Bitmap downloadBitmap(String url) throws IOException {

        URL httpUrl = new URL(url);

        HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");

        int responseCode = conn.getResponseCode();

        if (responseCode == HttpURLConnection.HTTP_OK) {

            Log.w(logTag, "success " + url);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();

            return bitmap;
        }
        else {

            Log.w(logTag, "failed");

            throw new RuntimeException(String.valueOf(responseCode));
        }
    }


    /**
     * Through loadBitmap, onLoaded runs on the Handler's thread and onError runs on the worker
     * thread that failed.
     */
    public interface LoadCallback {

        void onLoaded(Bitmap bitmap);

        void onError(Exception ex);
    }


    static String cachePrefix = "cache_";
    /**
     * A static tag shared by every log line the loader writes.
     */
    static String logTag = "AsyncImageLoader";
}
