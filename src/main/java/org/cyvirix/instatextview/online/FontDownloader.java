/*
 * Downloads a font archive over HTTP on a background pool, unpacks it with ZipExtractor and
 * reports the outcome through a FontCallbacks.Callback. loadFontAsync queues one task per request;
 * each task calls downloadToFile to write the archive to zipPath, then extracts it into filePath.
 * Success is posted through a Handler created with the object, while failures are reported from
 * the worker thread.
 */
package org.cyvirix.instatextview.online;

import android.content.Context;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cyvirix.lib.unzip.ZipExtractor;

public class FontDownloader {

    static String TAG = "AsyncFontLoader";
    static String CACHE_PREFIX = "cache_";

    /**
     * Fixed pool of five threads, so up to five downloads run at once and further requests wait in
     * the queue.
     */
    private ExecutorService executor =
            Executors.newFixedThreadPool(5);

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so the object
     * must be created on a thread that has one, and success callbacks run on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * 异步下载并解压字体
     * @param context 上下文
     * @param fontUrl 字体资源的URL
     * @param zipPath 下载保存的压缩包路径
     * @param filePath 解压目标路径
     * @param callback 加载结果的回调
     */
    public void loadFontAsync(final Context context, final String fontUrl, final String zipPath, final String filePath, final FontCallbacks.Callback callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Extraction comes only after the archive is fully written, because unzip
                    // reads the file at zipPath.
                    downloadToFile(fontUrl, zipPath);
                    ZipExtractor.unzip(zipPath, filePath);
                    // 通过handler回调成功结果
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(fontUrl);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Called directly on the pool thread, not through the handler, with the
                    // exception's toString text.
                    if (callback != null) {
                        callback.onFailure(e.toString());
                    }
                }
            }
        });
    }



    public void downloadToFile(String urlString, String tempFilePath) throws IOException {

        URL url = new URL(urlString);

        HttpURLConnection urlConnection = (HttpURLConnection) url
                .openConnection();

        // Only the connect step is limited, to 5000 ms.
        urlConnection.setConnectTimeout(5000);
        urlConnection.setRequestMethod("GET");
        urlConnection.setDoInput(true);

        try {
            int statusCode = urlConnection.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                // A non-200 response aborts with the status code as the message, so a 404 gives a
                // RuntimeException with message 404, which loadFontAsync passes to onFailure.
                throw new RuntimeException(String.valueOf(statusCode));
            } else {
                int totalLen = urlConnection.getContentLength();
                InputStream is = urlConnection.getInputStream();
                // Creates or overwrites the file at tempFilePath.
                FileOutputStream fos = new FileOutputStream(tempFilePath);
                byte[] buffer = new byte[4096];
                int bytesRead;
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                while ((bytesRead = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, bytesRead);
                }
                is.close();
                fos.close();
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // Logged, then rethrown unchanged so the caller sees the original failure.
            throw e;
        }
    }
}
