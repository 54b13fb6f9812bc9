// Stand-in for uCrop (not served): an image view that loads a picture from a Uri and keeps its
// zoom and rotation.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

public class TransformImageView extends ImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected Bitmap bitmap;
    protected Uri outputUri;
    protected float currentAngle;
    protected float currentScale = 1f;
    protected TransformImageListener transformListener;
    private int maxBitmapSize;

    public TransformImageView(Context context) {
        super(context);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformListener = listener;
    }

    /** The longest side a loaded picture keeps; 0 or less keeps it whole. */
    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    /**
     * Opens and decodes the picture on the calling thread before returning, and ignores any EXIF
     * rotation. uCrop decodes in the background and turns the picture by its EXIF orientation.
     */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        this.outputUri = outputUri;
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            if (transformListener != null) {
                transformListener.onLoadFailure(new Exception("cannot decode " + imageUri));
            }
            return;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxBitmapSize > 0 && longest > maxBitmapSize) {
            float ratio = maxBitmapSize / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight() * ratio), true);
        }
        setImageBitmap(bitmap);
        updateMatrix();
        if (transformListener != null) {
            transformListener.onLoadComplete();
        }
    }

    public float getCurrentAngle() {
        return currentAngle;
    }

    public float getCurrentScale() {
        return currentScale;
    }

    /** Turns the picture by deltaAngle degrees about the crop centre. */
    public void postRotate(float deltaAngle) {
        if (deltaAngle != 0) {
            currentAngle += deltaAngle;
            updateMatrix();
            if (transformListener != null) {
                transformListener.onRotate(currentAngle);
            }
        }
    }

    protected void updateMatrix() {
    }
}
