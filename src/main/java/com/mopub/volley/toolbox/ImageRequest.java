package com.mopub.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mopub.volley.DefaultRetryPolicy;
import com.mopub.volley.NetworkResponse;
import com.mopub.volley.ParseError;
import com.mopub.volley.Request;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyLog;

/**
 * A canned request for getting an image at a given URL and calling
 * back with a decoded Bitmap.
 */
public class ImageRequest extends Request {

    /** Socket timeout in milliseconds for image requests */
    private static final int IMAGE_TIMEOUT_MS = 1000;

    /** Default number of retries for image requests */
    private static final int IMAGE_MAX_RETRIES = 2;

    /** Backoff multiplier for image requests */
    private static final float IMAGE_BACKOFF_MULT = 2f;

    private final Response.Listener<Bitmap> listener;
    private final Bitmap.Config decodeConfig;
    private final int maxWidth;
    private final int maxHeight;

    /** Decoding lock so that we don't decode more than one image at a time (to avoid OOM's) */
    private static final Object sDecodeLock = new Object();

    /**
     * The raw Request type hands the response over as Object. parseNetworkResponse only produces a
     * Bitmap on success, so the cast holds.
     */
    @Override
    protected void deliverResponse(Object response) {
        deliverBitmap((Bitmap) response);
    }

    /**
     * Creates a new image request, decoding to a maximum specified width and
     * height. If both width and height are zero, the image will be decoded to
     * its natural size. If one of the two is nonzero, that dimension will be
     * clamped and the other one will be set to preserve the image's aspect
     * ratio. If both width and height are nonzero, the image will be decoded to
     * be fit in the rectangle of dimensions width x height while keeping its
     * aspect ratio.
     *
     * @param url URL of the image
     * @param listener Listener to receive the decoded bitmap
     * @param maxWidth Maximum width to decode this bitmap to, or zero for none
     * @param maxHeight Maximum height to decode this bitmap to, or zero for
     *            none
     * @param decodeConfig Format to decode the bitmap to
     * @param errorListener Error listener
     */
    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
            Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        // 0 is the GET method
        super(0, url, errorListener);
        // The timeout grows by itself times the multiplier on each retry: 1000 ms, then 3000 ms,
        // then 9000 ms, across three attempts in all.
        setRetryPolicy(
                new DefaultRetryPolicy(IMAGE_TIMEOUT_MS, IMAGE_MAX_RETRIES, IMAGE_BACKOFF_MULT));
        this.listener = listener;
        this.decodeConfig = decodeConfig;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Priority getPriority() {
        // Image loads yield to requests of higher priority in the queue.
        return Priority.LOW;
    }

    /**
     * Calculates the desired draw-time size of the image based on specified
     * max width/height and the intrinsic size to be resized.
     *
     * @param requestedWidth Max width allowed at drawtime (0 if unbounded)
     * @param requestedHeight Max height allowed at drawtime (0 if unbounded)
     * @param actualWidth The actual intrinsic width of the image
     * @param actualHeight The actual intrinsic height of the image
     * @return The calculated size of the resized image
     */
    private static int getResizedDimension(int requestedWidth, int requestedHeight,
            int actualWidth, int actualHeight) {
        // If no dominant value at all, just return the actual.
        if ((requestedWidth == 0) && (requestedHeight == 0)) {
            // Also used for the height axis with swapped arguments, so "width" here means the axis
            // being computed.
            return actualWidth;
        }

        // If owner expects a fixed size, but no specified constraint for that size,
        // then adjust size according to the ratio of image's dimensions.
        if (requestedWidth == 0) {
            // Only the other axis is bounded, so this axis follows the aspect ratio. Request 0x200
            // on an 800x600 image: 200 / 600 * 800 = 266.
            return (int) ((double) requestedHeight / actualHeight * actualWidth);
        }

        // Only this axis is bounded: it takes the requested value, and the mirrored call derives
        // the other axis.
        if (requestedHeight == 0) {
            return requestedWidth;
        }

        // If the request specifies a max width and height, they both need to be considered.
        double hRatio = (double) actualHeight / (double) actualWidth;
        int resized = requestedWidth;
        // Fit inside both bounds. Max 200x100 on 800x600 gives hRatio 0.75; 200 * 0.75 = 150 >
        // 100, so the width becomes 100 / 0.75 = 133, giving 133x100.
        if (resized * hRatio > requestedHeight) {
            resized = (int) (requestedHeight / hRatio);
        }
        return resized;
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        // Serialize all decode on a global lock to reduce concurrent heap usage.
        synchronized (sDecodeLock) {
            try {
                return doParse(response);
            } catch (OutOfMemoryError e) {
                // OOM is turned into a ParseError, so the error listener is called instead of the
                // error propagating.
                VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
                return Response.error(new ParseError(e));
            }
        }
    }

    /**
     * The real guts of parseNetworkResponse. Broken out for readability.
     */
    private Response<Bitmap> doParse(NetworkResponse response) {
        byte[] data = response.data;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        Bitmap bitmap = null;
        if (maxWidth == 0 && maxHeight == 0) {
            decodeOptions.inPreferredConfig = decodeConfig;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        } else {
            // If we have to resize this image, first get the natural bounds.
            decodeOptions.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;

            // Then compute the dimensions we would ideally like to decode to.
            int desiredWidth = getResizedDimension(maxWidth, maxHeight,
                    actualWidth, actualHeight);
            // Arguments are swapped, so the same function computes the height.
            int desiredHeight = getResizedDimension(maxHeight, maxWidth,
                    actualHeight, actualWidth);

            // Decode to the nearest power of two scaling factor.
            decodeOptions.inJustDecodeBounds = false;
            // For 800x600 into 133x100 both ratios are 6.0, so the sample size is 4. The decode
            // yields 200x150, which is then scaled below.
            decodeOptions.inSampleSize =
                calculateInSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
            Bitmap tempBitmap =
                BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);

            // If necessary, scale down to the maximal acceptable size.
            if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth ||
                    tempBitmap.getHeight() > desiredHeight)) {
                bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
                // The intermediate is recycled, so only the scaled copy is kept.
                tempBitmap.recycle();
            } else {
                bitmap = tempBitmap;
            }
        }

        // decodeByteArray returns null for data it cannot decode; that becomes a ParseError.
        if (bitmap == null) {
            return Response.error(new ParseError(response));
        } else {
            // Cache headers are attached so the response can be stored under the HTTP caching
            // rules.
            return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    /**
     * Delivers the decoded bitmap to the listener.
     */
    protected void deliverBitmap(Bitmap bitmap) {
        listener.onResponse(bitmap);
    }

    /**
     * Returns the largest power-of-two divisor for use in downscaling a bitmap
     * that will not result in the scaling past the desired dimensions.
     *
     * @param actualWidth Actual width of the bitmap
     * @param actualHeight Actual height of the bitmap
     * @param desiredWidth Desired width of the bitmap
     * @param desiredHeight Desired height of the bitmap
     */
    static int calculateInSampleSize(int actualWidth, int actualHeight,
            int desiredWidth, int desiredHeight) {
        // Find the largest power-of-2 factor that is still smaller than the desired dimens.
        float scaled = 1;
        // Doubling stops before passing the smaller ratio, so neither axis is sampled below its
        // desired size. A ratio of 6 stops at 4.
        while ((scaled * 2) <= Math.min(
                (double) actualWidth / desiredWidth, (double) actualHeight / desiredHeight)) {
            scaled *= 2;
        }

        // Always a power of two and at least 1.
        return (int) scaled;
    }
}
