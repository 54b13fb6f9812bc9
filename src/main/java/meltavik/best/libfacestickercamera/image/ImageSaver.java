/*
 * Writes a bitmap to a file on one background thread and reports progress, errors and the finished
 * location on the main thread. init() creates the shared instance and starts its single-thread
 * executor. Callers then call configure(), setCallback() and saveImage(), or use the static
 * saveImage, which does all of that with a generated file name. The single thread runs queued
 * saves one at a time, in the order they were submitted.
 */
package meltavik.best.libfacestickercamera.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.cyvirix.lib.bitmap.output.save.SaveDIR;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageSaver {

    /**
     * Null until init() runs and again after release(); getInstance() returns it as is.
     */
    private static ImageSaver instance;

    final private Handler mainHandler = new Handler(Looper.getMainLooper());
    Bitmap bitmap;
    String filePath;
    ImageSaver.SaveCallback callback;
    Bitmap.CompressFormat format;
    private Context context;
    private ExecutorService executor;

    public static ImageSaver getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ImageSaver();
        }
        // Runs on every init, so calling init again swaps in a new executor through stop().
        instance.start();
    }

    public static void release() {
        if (instance != null) {
            instance.stop();
        }
        instance = null;
    }

    public void start() {
        if (executor != null) {
            stop();
        }
        executor = Executors.newFixedThreadPool(1);
    }

    /**
     * shutdown lets saves already submitted finish; each keeps the bitmap it was given, while the
     * bitmap field is cleared here.
     */
    public void stop() {
        if (executor != null) {
            executor.shutdown();
        }
        context = null;
        bitmap = null;
    }

    /**
     * 配置保存图片的一些必要信息
     */
    public void configure(Context context, Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        this.bitmap = bitmap;
        this.context = context;
        this.filePath = filePath;
        this.format = format;
    }

    public void setCallback(ImageSaver.SaveCallback callback) {
        this.callback = callback;
    }

    /**
     * Requires start() first. The task uses the bitmap, format, filePath and callback set when it
     * is submitted.
     */
    public void saveImage() {
        final Bitmap bitmap = this.bitmap;
        final Bitmap.CompressFormat format = this.format;
        final String filePath = this.filePath;
        final ImageSaver.SaveCallback callback = this.callback;
        executor.submit(new Runnable() {

            @Override
            public void run() {
                ByteArrayOutputStream baos = null;
                FileOutputStream fos = null;
                try {
                    baos = new ByteArrayOutputStream();
                    // Compresses the whole image into memory first, at quality 100, so the byte
                    // count is known before writing and progress can be split.
                    bitmap.compress(format, 100, baos);

                    byte[] datas = baos.toByteArray();
                    int max = datas.length;

                    fos = new FileOutputStream(filePath);

                    int progress_max = 100;
                    // With 1,000,050 bytes, step is 10000 and remain 50: the loop writes 100
                    // chunks covering 1,000,000 bytes and the tail writes the last 50. Under 100
                    // bytes step is 0, so the loop writes nothing and the whole image goes out as
                    // the remainder.
                    int step = max / progress_max;
                    int remain = max - step * progress_max;
                    if (remain < 0) {
                        remain = 0;
                    }

                    for (int i = 0; i < progress_max; i++) {
                        fos.write(datas, step * i, step);
                        Log.i("lucaprogress", "aaa " + " progress:" + i);
                        // Copied to a local so that each posted Runnable reports its own index, 0
                        // to 99.
                        int progress = i;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onProgress(progress);
                                }
                            }
                        });
                    }

                    // Progress 100 is posted on both branches, after the final bytes are written.
                    if (remain > 0) {
                        fos.write(datas, step * progress_max, remain);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onProgress(progress_max);
                                }
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onProgress(progress_max);
                                }
                            }
                        });
                    }

                    fos.close();
                    baos.close();
                    final Uri uri = Uri.fromFile(new File(filePath));

                    // onSaved is posted after all the progress posts, so on the main thread it
                    // arrives after progress 100.
                    if (callback != null) {
                        mainHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                callback.onSaved(filePath, uri);
                            }
                        });
                    }

                } catch (final Exception exception) {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignore) {}
                    }

                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(exception);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Saves the picture as IMG_<time> in the Camera folder of dir, through the shared saver. Throws
     * when the folder cannot be made.
     */
    public static void saveImage(Context context, Bitmap bitmap, SaveDIR dir, Bitmap.CompressFormat format,
                                 SaveCallback callback) throws IOException {
        // dir.getDir() supplies the base, and the Camera subfolder is created when missing. If
        // mkdirs fails and the folder does not exist, the call throws IOException before anything
        // is queued.
        File folder = new File(dir.getDir(), "Camera");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot make " + folder);
        }
        // Names are IMG_ followed by date, time and milliseconds, formatted with Locale.US. PNG
        // gets .png and every other format gets .jpg.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
                + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
        // Creates the shared saver on first use.
        if (instance == null) {
            init(context);
        }
        instance.configure(context, bitmap, new File(folder, name).getPath(), format);
        instance.setCallback(callback);
        instance.saveImage();
    }

    public interface SaveCallback {
		void onProgress(int progress);
		void onError(Exception e);
        void onSaved(String fileName, Uri location);
    }
}
