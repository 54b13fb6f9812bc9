/*
 * Keeps a single JSON config file inside a directory and gives subclasses helpers to read it,
 * write it after validation and delete files recursively. The constructor wipes the directory the
 * first time a SharedPreferences flag is absent, then makes sure the directory exists. Writes go
 * through the protected writer field, which subclasses also use. serialExecutor runs queued tasks
 * one at a time on the BackgroundTasks pool, and md5 gives hex digests that are used as file
 * names.
 */
package com.mirino.libstickercollage.stickervertical.sticker;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigFileStore {
    /**
     * Shared by every subclass instance, so all tasks given to it run one after another even
     * across stores.
     */
    public static final Executor serialExecutor = new SerialExecutor();
    protected File configFile;
    protected Writer writer;
    private String fileName;
    private File configDir;

    public ConfigFileStore(Context context, File configDir, String fileName) {
        // Runs before the directory is created, so on the first launch any leftover content is
        // removed and the directory is then rebuilt empty.
        clearDirOnce(context, configDir);

        this.fileName = fileName;
        this.configDir = configDir;

        if (!this.configDir.exists()) {
            this.configDir.mkdirs();
        }

        configFile = new File(configDir, this.fileName);
    }

    private void clearDirOnce(Context context, File dir) {
        SharedPreferences sp = context.getSharedPreferences("sp_loaded", Context.MODE_PRIVATE);
        if (!sp.getBoolean("key_loaded", false)) {
            deleteRecursively(dir);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("key_loaded", true);
            // commit writes synchronously, so the flag is stored before the constructor goes on,
            // and later constructions skip the wipe.
            editor.commit();
        }
    }

    /**
     * Returns the whole file as a string decoded with the platform default charset, or null if the
     * file is missing or unreadable; callers test the result with TextUtils.isEmpty, so null and
     * empty count alike.
     */
    public String readConfig() {
        String results = null;
        try (InputStream inputStream = new BufferedInputStream(new FileInputStream(configFile), 8 * 1024 * 1024)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = inputStream.read(b)) != -1; ) {
                buffer.write(b, 0, n);
            }
            results = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;

    }

    public void writeConfig(String json) {
        try {
            // Parses only to validate: malformed JSON throws JSONException before the file is
            // opened for truncation, so the old contents stay untouched.
            new JSONObject(json);
            writer = new BufferedWriter(new FileWriter(configFile, false), 8 * 1024 * 1024);
            writer.write(json);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("tag", "c1");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("tag", "c2");
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                writer = null;
            }
        }
    }

    protected abstract void removeEntry();

    /**
     * Removes only the child directories of dir and keeps plain files; it is used after unzipping
     * to drop nested folders.
     */
    protected void deleteSubdirectories(String dir) {
        File savePath = new File(dir);
        if (savePath.isDirectory()) {
            File[] sons = savePath.listFiles();
            for (int i = 0; i < sons.length; i++) {
                if (sons[i].isDirectory()) {
                    deleteRecursively(sons[i]);
                }
            }
        }
    }

    protected void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else {
                File[] sons = file.listFiles();
                for (int i = 0; i < sons.length; i++) {
                    deleteRecursively(sons[i]);
                }
                file.delete();
            }
        }
    }

    public void clearAll() {
        if (configDir.exists()) {
            deleteRecursively(configDir);
        }
    }

    /**
     * Hashes the string's default-charset bytes and hex-encodes them; if MD5 is unavailable it
     * falls back to the decimal hashCode, so names stay stable but are shorter.
     */
    public static String md5(String s) {
        String ret;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(s.getBytes());
            ret = toHex(md5.digest());
        } catch (NoSuchAlgorithmException nsae) {
            ret = String.valueOf(s.hashCode());
        }
        return ret;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"); a small value
            // such as 0x0a gives "a", so it gets a leading zero and each byte always yields two
            // characters.
            String hexString = Integer.toHexString(0x00FF & bytes[i]);
            if (hexString.length() == 1) builder.append('0');
            builder.append(hexString);
        }
        return builder.toString();
    }

    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        Runnable active;

        @Override
        public synchronized void execute(final Runnable command) {
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        command.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            // active becomes null when the queue is empty, which is the signal execute uses to
            // restart the chain.
            if ((active = tasks.poll()) != null) {
                BackgroundTasks.getExecutor().execute(active);
            }
        }

    }
}
