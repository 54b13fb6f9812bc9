/*
 * An ImageButton that shows a bitmap fetched from a URL through its own AsyncImageLoader,
 * replacing the bitmap it displayed before and recycling it. Load errors leave the current image
 * untouched.
 */
package org.cyvirix.lib.onlineImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ImageButtonOnLine extends ImageButton {

    private AsyncImageLoader loader = new AsyncImageLoader();
    private Bitmap currentBitmap;


    public ImageButtonOnLine(Context context, AttributeSet attrs) {

        super(context, attrs);
    }


    public void setImageBitmapFromUrl(String imageUrl) {


        // Returns at once; the image appears later, when the loader's Handler delivers onLoaded.
        // Overlapping calls each replace the image in the order their downloads finish.
        Bitmap b = loader.loadBitmap(getContext(), imageUrl, new AsyncImageLoader.LoadCallback() {

            @Override
            public void onLoaded(Bitmap bitmap) {

                recycleBitmap();
                currentBitmap = bitmap;
                setImageBitmap(currentBitmap);
            }

            @Override
            public void onError(Exception ex) {
            }
        });

        if (b != null) {

            recycleBitmap();
            currentBitmap = b;
            setImageBitmap(currentBitmap);
        }
    }

    private void recycleBitmap() {

        // The bitmap is detached from the view before it is recycled, so the view never draws a
        // recycled bitmap; bitmaps set by other means are only detached, not recycled.
        super.setImageBitmap(null);

        if (currentBitmap != null && !currentBitmap.isRecycled()) {

            currentBitmap.recycle();
            currentBitmap = null;
        }
    }
}
