/*
 * Saves a picture by calling ImageSaver.saveImage and passing its progress, error and done events
 * to the caller's SaveCallback one for one. An IOException thrown by the call itself is also
 * reported as onSaveFailed, so the caller handles every failure in one place.
 */
package meltavik.best.libfacestickercamera.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

import org.cyvirix.lib.bitmap.output.save.SaveDIR;

/**
 * Saves a picture to a shared folder through ImageSaver, reporting to a SaveCallback.
 */
public class BitmapSaver {

    public static void save(Context context, Bitmap bitmap, SaveDIR dir, Bitmap.CompressFormat format,
                            final SaveCallback callback) {
        try {
            ImageSaver.saveImage(context, bitmap, dir, format, new ImageSaver.SaveCallback() {
                @Override
                public void onProgress(int progress) {
                    callback.onSaveProgress(progress);
                }

                @Override
                public void onError(Exception e) {
                    callback.onSaveFailed(e);
                }

                @Override
                public void onSaved(String fileName, Uri location) {
                    // ImageSaver's file name arrives as SaveCallback's path argument.
                    callback.onSaveDone(fileName, location);
                }
            });
        } catch (IOException e) {
            callback.onSaveFailed(e);
        }
    }
}
