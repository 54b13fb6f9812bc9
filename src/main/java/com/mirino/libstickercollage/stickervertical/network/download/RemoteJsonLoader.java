package com.mirino.libstickercollage.stickervertical.network.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirino.libstickercollage.stickervertical.sticker.BackgroundTasks;
import com.mirino.libstickercollage.stickervertical.sticker.ConfigFileStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches JSON over HTTP on a background thread and keeps the last answer per URL in a cache file,
 * with its expiry in shared preferences. Results reach the listener on the main thread. The system
 * property "materials.server" (scheme://host:port) sends the requests to another server.
 */
public class RemoteJsonLoader {
    private static final String PREFS = "remote_json_cache";
    private final File cacheDir;
    private final SharedPreferences prefs;
    private JsonLoadListener listener;

    public interface JsonLoadListener {
        void onLoaded(String json);

        void onFailed();
    }

    public RemoteJsonLoader(Context context) {
        cacheDir = new File(context.getFilesDir(), "remote_json");
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setListener(JsonLoadListener listener) {
        this.listener = listener;
    }

    /** True when there is no cached answer or it has expired. */
    public boolean needsRefresh(Context context, String url) {
        // A cache file with no saved expiry reads 0 and counts as expired.
        return !hasLocalCache(context, url)
                || System.currentTimeMillis() >= prefs.getLong("expiry_" + key(url), 0);
    }

    public boolean hasLocalCache(Context context, String url) {
        return cacheFile(url).exists();
    }

    /** 1 when a local copy exists before a fetch: a failed fetch then falls back to it. */
    public void setCacheState(String url, int state) {
        prefs.edit().putInt("state_" + key(url), state).apply();
    }

    /** Downloads the URL; a good answer is cached and stays fresh for maxAge ms. */
    public void fetch(Context context, final String url, final long maxAge) {
        // Runs on the BackgroundTasks executor. maxAge is added to the time the download ends.
        BackgroundTasks.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String json;
                try {
                    json = download(url);
                    // The file is written before the expiry, so an expiry is never saved for an
                    // answer that failed to write.
                    cacheDir.mkdirs();
                    try (OutputStream out = new FileOutputStream(cacheFile(url))) {
                        out.write(json.getBytes("UTF-8"));
                    }
                    prefs.edit().putLong("expiry_" + key(url), System.currentTimeMillis() + maxAge).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                    // readCache gives null when the file is missing, so even with state 1 a
                    // failure can reach onFailed.
                    json = prefs.getInt("state_" + key(url), 0) == 1 ? readCache(url) : null;
                }
                final String result = json;
                BackgroundTasks.MainThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read on the main thread at delivery, so the one set last
                        // gets the result. With none set, the result is dropped.
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.onLoaded(result);
                        } else {
                            listener.onFailed();
                        }
                    }
                });
            }
        });
    }

    /** The cached answer for the URL, or null when there is none. */
    public String readCache(String url) {
        try (InputStream in = new FileInputStream(cacheFile(url))) {
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** The url, sent to the "materials.server" setting's server when one is set. */
    static URL target(String url) throws IOException {
        String server = System.getProperty("materials.server");
        URL target = new URL(url);
        // getFile keeps the path and query, so only scheme, host and port change; any fragment is
        // dropped.
        return server == null ? target : new URL(server + target.getFile());
    }

    private String download(String url) throws IOException {
        URL target = target(url);
        HttpURLConnection conn = (HttpURLConnection) target.openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            // Any code but 200, other 2xx codes included, throws, and the cache keeps its old
            // answer.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + target);
            }
            return new String(readAll(conn.getInputStream()), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Reads the stream to its end into memory in 8 KB steps; it does not close the stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private File cacheFile(String url) {
        return new File(cacheDir, key(url));
    }

    /**
     * One key per URL names its cache file and both of its prefs entries, expiry_ and state_.
     */
    private static String key(String url) {
        return ConfigFileStore.md5(url);
    }
}
