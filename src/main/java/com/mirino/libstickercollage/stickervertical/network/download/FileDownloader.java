/*
 * Streams one HTTP resource into a file in 8 KB chunks. download creates the download directory,
 * opens a connection to the address target gives, and requires HTTP 200. It then copies the body,
 * reporting the running byte count after each chunk. onFinished runs only after a complete copy.
 */
package com.mirino.libstickercollage.stickervertical.network.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads a file on the calling thread, reporting progress and the end to a listener. A failed
 * download throws and leaves no file behind. Requests go where RemoteJsonLoader sends its own.
 */
public class FileDownloader {
    private String downloadDir;

    public abstract static class DownloadListener {
        public void onProgress(int current, int total) {
        }

        public abstract void onFinished();
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public void download(String url, String path, DownloadListener listener) throws IOException {
        // setDownloadDir must be called first: with no directory set, new File(null) throws
        // NullPointerException.
        new File(downloadDir).mkdirs();
        HttpURLConnection conn = (HttpURLConnection) RemoteJsonLoader.target(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        File file = new File(path);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            // getContentLength gives -1 when the server sends no length, so a listener must check
            // total before dividing by it.
            int total = conn.getContentLength();
            int current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    listener.onProgress(current, total);
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            conn.disconnect();
        }
        // Called outside the try, so an exception thrown by the listener here does not delete the
        // finished file.
        listener.onFinished();
    }
}
