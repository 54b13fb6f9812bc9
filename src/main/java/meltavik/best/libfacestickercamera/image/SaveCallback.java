package meltavik.best.libfacestickercamera.image;

import android.net.Uri;

/**
 * Told how a BitmapSaver save went; called on the main thread.
 */
public interface SaveCallback {
    void onSaveDone(String path, Uri uri);

    void onSaveFailed(Exception e);

    void onSaveProgress(int progress);
}
