/*
 * An ImageView that loads its picture from a URL through its own AsyncImageLoader. When a load
 * succeeds, it recycles the bitmap it displayed before, shows the new one, and then reports
 * success to an optional Callback. Failures leave the displayed image as it is and report only
 * onFailure. Passing a null callback, as the one-argument overload does, turns reporting off.
 */
package org.cyvirix.lib.onlineImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewOnline extends ImageView {

    private AsyncImageLoader loader = new AsyncImageLoader();
    private Bitmap currentBitmap;


    public ImageViewOnline(Context context, AttributeSet attrs) {

        super(context, attrs);
    }


    public void setImageBitmapFromUrl(String imageUrl) {
        // Same behaviour with no outcome reporting.
        setImageBitmapFromUrl(imageUrl, null);
    }

    public void setImageBitmapFromUrl(String imageUrl, final Callback callback) {
        // Returns at once. onLoaded arrives on the loader's Handler thread, and onError arrives on
        // the download thread.
        Bitmap b = loader.loadBitmap(getContext(), imageUrl, new AsyncImageLoader.LoadCallback() {

            @Override
            public void onLoaded(Bitmap bitmap) {

                recycleBitmap();
                currentBitmap = bitmap;
                setImageBitmap(currentBitmap);

                if (callback != null) {

                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Exception ex) {

                if (callback != null) {

                    callback.onFailure();
                }
            }
        });

        if (b != null) {

            recycleBitmap();
            currentBitmap = b;
            setImageBitmap(currentBitmap);

            if (callback != null) {

                callback.onSuccess();
            }
        }
    }

    public void recycleBitmap() {

        // Public so owners can release the bitmap; the drawable is cleared first, so the view
        // never draws a recycled bitmap.
        super.setImageBitmap(null);

        if (currentBitmap != null && !currentBitmap.isRecycled()) {

            currentBitmap.recycle();
            currentBitmap = null;
        }
    }


    /**
     * Reports only the outcome: onSuccess fires after the bitmap is displayed, and onFailure
     * receives no exception details.
     */
    public interface Callback {

        void onSuccess();

        void onFailure();
    }
}
