/*
 * Downloads one HTTP resource to a local file on a background thread and reports progress, failure
 * and the final result to a listener. start stores the source URL and destination path, then runs
 * this object on a new thread; run calls downloadFile and posts onFinished. Progress and result
 * callbacks are posted through a Handler, and the progress runnables read the shared byte counters
 * when they execute.
 */
package org.cyvirix.lib.onlinestore.download;

import android.os.Handler;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader implements Runnable {
    private String[] urls;
    private DownloadListener listener = null;
    /**
     * Created at construction, so callbacks posted here run on the constructing thread's Looper;
     * that thread must have one.
     */
    private Handler handler = new Handler();
    private int bytesRead = 0;
    private long totalBytesRead = 0;
    private int contentLength = 0;

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    protected void onProgress(Integer... progress) {
        if (this.listener != null) {
            this.listener.onProgress(progress);
        }
    }

    protected boolean downloadFile() {
        try {
            URL localURL = new URL(this.urls[0]);
            URLConnection conn = localURL.openConnection();
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setConnectTimeout(5000);
            httpConn.setRequestMethod("GET");
            httpConn.setDoInput(true);
            // Any status other than 200 becomes an exception, which the catch turns into
            // onFailure.
            if (httpConn.getResponseCode() != 200) {
                throw new RuntimeException(String.valueOf(httpConn.getResponseCode()));
            }
            // getContentLength returns -1 when the server sends no length, which makes the final
            // check fail.
            this.contentLength = conn.getContentLength();
            InputStream in = httpConn.getInputStream();
            FileOutputStream out = new FileOutputStream(this.urls[1]);
            byte[] buffer = new byte[4096];
            while (true) {
                this.bytesRead = in.read(buffer);
                if (this.bytesRead == -1) {
                    break;
                }
                this.totalBytesRead += this.bytesRead;
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, 2048 of 8192 bytes gives 204800 / 8192 = 25 percent; the
                        // total is read when the runnable runs, not when it was posted.
                        FileDownloader.this.onProgress(Integer.valueOf((int) ((FileDownloader.this.totalBytesRead * 100) / FileDownloader.this.contentLength)));
                    }
                });
                out.write(buffer, 0, this.bytesRead);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.onFailure();
            }
        }
        // Reports success only with a destination path, a known nonzero length and exactly that
        // many bytes read; onFailure may already have fired.
        return (this.urls[1] == null || this.contentLength == 0 || ((long) this.contentLength) != this.totalBytesRead) ? false : true;
    }

    @Override
    public void run() {
        final boolean success = downloadFile();
        // Posted after every progress update, so onResult arrives last on the handler thread.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                FileDownloader.this.onFinished(success);
            }
        });
    }

    // The first argument is the source URL, the second the destination file path.
    public void start(String... urls) {
        this.urls = urls;
        new Thread(this).start();
    }

    protected void onFinished(boolean success) {
        if (this.listener != null) {
            this.listener.onResult(Boolean.valueOf(success));
        }
    }

    public interface DownloadListener {
        void onFailure();

        void onProgress(Integer... progress);

        void onResult(Object result);
    }
}
