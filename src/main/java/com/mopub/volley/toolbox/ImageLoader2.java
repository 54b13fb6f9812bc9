package com.mopub.volley.toolbox;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.mopub.volley.Request;
import com.mopub.volley.RequestQueue;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Loads images from remote URLs through a request queue, caches the results and
 * batches the delivery of responses on the main thread.
 */
public class ImageLoader2 {
    /** The queue that will be used to make the requests. */
    private final RequestQueue requestQueue;

    /** The cache used for storing response bitmaps. */
    private final ImageCache imageCache;

    /**
     * Delay in milliseconds before batched responses are delivered. Every response that arrives
     * while a batch is pending is delivered by the same posted runnable.
     */
    private int batchDelayMs = 100;

    /** The runnable that will be used to batch responses. */
    private Runnable pendingBatch;

    /** The map of the in-flight image requests. */
    private final HashMap<String, BatchedImageRequest> inFlightRequests =
            new HashMap<String, BatchedImageRequest>();

    /** The map of the batched image requests. */
    private final HashMap<String, BatchedImageRequest> batchedRequests =
            new HashMap<String, BatchedImageRequest>();

    /** The handler that will be used to post pending batches. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The cache interface that this loader uses for caching bitmaps.
     */
    public static interface ImageCache {
        /**
         * Keys come from getCacheKey, so one URL requested at different maximum sizes is stored
         * under different keys.
         */
        public Bitmap getBitmap(String key);
        public void putBitmap(String key, Bitmap bitmap);
    }

    /**
     * The image listener that is used when we fetch an image from the network.
     */
    public interface ImageListener extends Response.ErrorListener {
        /**
         * isImmediate is true for calls made synchronously inside get(), and false for calls made
         * later by the batch runnable. An immediate call with a null bitmap means the load is
         * still pending.
         */
        public void onResponse(ImageContainer response, boolean isImmediate);
    }

    /**
     * Constructs a new loader, which is required for all requests through this class.
     */
    public ImageLoader2(RequestQueue requestQueue, ImageCache imageCache) {
        this.requestQueue = requestQueue;
        this.imageCache = imageCache;
    }

    /**
     * Returns an ImageContainer for the requested URL.
     *
     * The ImageContainer will contain either the cached bitmap or no bitmap yet.
     * If no bitmap was available, the listener will be invoked again when the
     * request is fulfilled.
     *
     * @param requestUrl The URL of the image to be loaded.
     */
    public ImageContainer get(String requestUrl, final ImageListener listener) {
        return get(requestUrl, listener, 0, 0);
    }

    /**
     * Issues a bitmap request with the given URL if that image is not available
     * in the cache, and returns a bitmap container that contains all of the data
     * relating to the request.
     * @param requestUrl The url of the remote image
     * @param maxWidth The maximum width of the returned image.
     * @param maxHeight The maximum height of the returned image.
     * @return A container object that contains all of the properties of the request, as well as
     *     the currently available image (null if it is not loaded yet).
     */
    public ImageContainer get(String requestUrl, final ImageListener listener, int maxWidth, int maxHeight) {
        // only fulfill requests that were initiated from the main thread.
        throwIfNotOnMainThread();

        // The key includes both maximum dimensions. The same URL at 100x100 and at 200x200 gives
        // two cache entries and two network requests.
        final String cacheKey = getCacheKey(requestUrl, maxWidth, maxHeight);

        // Try to look up the request in the cache of remote images.
        Bitmap cachedBitmap = imageCache.getBitmap(cacheKey);
        // A cache hit calls the listener synchronously and returns a container with no cache key
        // and no listener, so cancelRequest on it does nothing.
        if (cachedBitmap != null) {
            // Return the cached bitmap.
            ImageContainer container = new ImageContainer(cachedBitmap, requestUrl, null, null);
            listener.onResponse(container, true);
            return container;
        }

        // The bitmap did not exist in the cache, fetch it!
        ImageContainer imageContainer =
                new ImageContainer(null, requestUrl, cacheKey, listener);

        // Let the caller know right away that the bitmap is not available yet.
        listener.onResponse(imageContainer, true);

        // Check to see if a request is already in-flight.
        BatchedImageRequest request = inFlightRequests.get(cacheKey);
        // A second get for a key already in flight attaches its container and issues no new
        // network request; all containers get the one result.
        if (request != null) {
            // If it is, add this request to the list of listeners.
            request.addContainer(imageContainer);
            return imageContainer;
        }

        // The request is not already in flight. Send the new request to the network and
        // track it.
        Request<Bitmap> newRequest =
                makeImageRequest(requestUrl, maxWidth, maxHeight, cacheKey);

        requestQueue.add(newRequest);
        // This entry is what later get calls join, and what onGetImageSuccess and onGetImageError
        // look up by the same key.
        inFlightRequests.put(cacheKey,
                new BatchedImageRequest(newRequest, imageContainer));
        return imageContainer;
    }

    /**
     * Overridable factory. The returned request must report to onGetImageSuccess or
     * onGetImageError with this same cacheKey, or waiting containers are never notified. RGB_565
     * decodes without an alpha channel.
     */
    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
            final String cacheKey) {
        return new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        onGetImageSuccess(cacheKey, response);
                    }
                }, maxWidth, maxHeight,
                Bitmap.Config.RGB_565, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onGetImageError(cacheKey, error);
                    }
                });
    }

    /**
     * The bitmap is cached before delivery, so a get made during the batch delay is answered from
     * the cache at once.
     */
    protected void onGetImageSuccess(String cacheKey, Bitmap response) {
        // cache the image that was fetched.
        imageCache.putBitmap(cacheKey, response);

        // remove the request from the list of in-flight requests.
        BatchedImageRequest request = inFlightRequests.remove(cacheKey);

        // Null when every container cancelled while in flight; the bitmap is still cached, but
        // nothing is delivered.
        if (request != null) {
            // Set the bitmap to the request so that it can be used in subsequent batch requests.
            request.responseBitmap = response;

            // Start the batch timer.
            batchResponse(cacheKey, request);
        }
    }

    /**
     * Errors are not cached. A get for the same key after this point starts a new network request.
     */
    protected void onGetImageError(String cacheKey, VolleyError error) {
        // Remove this request from the list of in-flight requests.
        BatchedImageRequest request = inFlightRequests.remove(cacheKey);

        if (request != null) {
            // Set the error for this request, so that subsequent requests check the stored error
            // values rather than initiating a new request and overwriting the error field with
            // the new request.
            request.setError(error);
            // Errors go through the same batch as successes, so error listeners are also called
            // only after the batch delay.
            batchResponse(cacheKey, request);
        }
    }

    /**
     * Container object for all of the data surrounding an image request.
     */
    public class ImageContainer {
        /**
         * The bitmap for this container, or null while it has not been loaded.
         */
        private Bitmap bitmap;

        /**
         * Null for containers made on a cache hit. cancelRequest treats such a container as having
         * nothing to cancel.
         */
        private final ImageListener listener;

        /** The cache key that was associated with the request */
        private final String cacheKey;

        /** The request URL that was specified */
        private final String requestUrl;

        /**
         * Constructs a BitmapContainer object.
         * @param bitmap The final bitmap (if it exists).
         * @param requestUrl The requested URL for this container.
         * @param cacheKey The cache key that identifies the requested URL for this container.
         */
        public ImageContainer(Bitmap bitmap, String requestUrl,
                String cacheKey, ImageListener listener) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }

        /**
         * Releases interest in the in-flight request (and cancels it if no one else is listening).
         */
        public void cancelRequest() {
            // A cache-hit container was never registered with an in-flight or batched request.
            if (listener == null) {
                return;
            }

            // While in flight, removing the last container cancels the network request and drops
            // the entry, so a later get issues a fresh request.
            BatchedImageRequest request = inFlightRequests.get(cacheKey);
            if (request != null) {
                boolean canceled = request.removeContainerAndCancelIfEmpty(this);
                if (canceled) {
                    inFlightRequests.remove(cacheKey);
                }
            } else {
                // check to see if it is already batched for delivery.
                request = batchedRequests.get(cacheKey);
                // The response has already arrived here. Dropping the empty entry leaves the batch
                // runnable nothing to deliver for this key.
                if (request != null) {
                    request.removeContainerAndCancelIfEmpty(this);
                    if (request.containers.size() == 0) {
                        batchedRequests.remove(cacheKey);
                    }
                }
            }
        }

        /**
         * Returns the bitmap associated with the request URL if it has been loaded, null otherwise.
         */
        public Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * Returns the requested URL for this container.
         */
        public String getRequestUrl() {
            return requestUrl;
        }
    }

    /**
     * Wrapper class used to map a Request to the set of active ImageContainer objects that are
     * interested in its results.
     */
    private class BatchedImageRequest {
        /** The request being tracked */
        private final Request<?> request;

        /** The result of the request being tracked by this group */
        private Bitmap responseBitmap;

        /** Error if one occurred for this response */
        private VolleyError error;

        /** List of all of the active ImageContainers that are interested in the request */
        private final LinkedList<ImageContainer> containers = new LinkedList<ImageContainer>();

        /**
         * Constructs a new BatchedImageRequest object
         * @param request The request being tracked
         * @param container The ImageContainer of the caller who initiated the request.
         */
        public BatchedImageRequest(Request<?> request, ImageContainer container) {
            this.request = request;
            // A tracked request always starts with the container of the caller that initiated it.
            containers.add(container);
        }

        /**
         * Set the error for this response
         */
        public void setError(VolleyError error) {
            this.error = error;
        }

        /**
         * Get the error for this response
         */
        public VolleyError getError() {
            return error;
        }

        /**
         * Adds another ImageContainer to the list of those interested in the results of
         * the request.
         */
        public void addContainer(ImageContainer container) {
            containers.add(container);
        }

        /**
         * Detatches the bitmap container from the request and cancels the request if no one is
         * left listening.
         * @param container The container to remove from the list
         * @return True if the request was canceled, false otherwise.
         */
        public boolean removeContainerAndCancelIfEmpty(ImageContainer container) {
            // ImageContainer does not override equals, so this removes by identity. Removing a
            // container that is not present changes nothing.
            containers.remove(container);
            if (containers.size() == 0) {
                request.cancel();
                return true;
            }
            return false;
        }
    }

    /**
     * Starts the runnable for batched delivery of responses if it is not already started.
     * @param cacheKey The cacheKey of the response being delivered.
     * @param request The BatchedImageRequest to be delivered.
     */
    private void batchResponse(String cacheKey, BatchedImageRequest request) {
        // One runnable serves all keys. A response arriving while a batch is pending joins it and
        // waits only the rest of the delay.
        batchedRequests.put(cacheKey, request);
        // If we don't already have a batch delivery runnable in flight, make a new one.
        // Note that this will be used to deliver responses to all callers in {@link #batchedRequests}.
        if (pendingBatch == null) {
            pendingBatch = new Runnable() {
                @Override
                public void run() {
                    for (BatchedImageRequest bir : batchedRequests.values()) {
                        for (ImageContainer container : bir.containers) {
                            // If one of the callers in the batched request canceled the request
                            // after the response was received but before it was delivered,
                            // skip them.
                            if (container.listener != null  ) {
                                if (bir.getError() == null) {
                                    container.bitmap = bir.responseBitmap;
                                    container.listener.onResponse(container, false);
                                } else {
                                    container.listener.onErrorResponse(bir.getError());
                                }
                            }
                        }
                    }
                    batchedRequests.clear();
                    // Clearing the field lets the next response schedule a new runnable.
                    pendingBatch = null;
                }
            };

            // Post the runnable.
            mainHandler.postDelayed(pendingBatch, batchDelayMs);
        }
    }

    /**
     * The maps and pendingBatch are unsynchronized. Confining get to the main thread, where the
     * batch runnable is also posted, keeps access single-threaded.
     */
    private void throwIfNotOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }
    }

    /**
     * Creates a cache key for use with the L1 cache.
     * @param url The URL of the request.
     * @param maxWidth The max-width of the output.
     * @param maxHeight The max-height of the output.
     */
    private static String getCacheKey(String url, int maxWidth, int maxHeight) {
        StringBuilder keyBuilder = new StringBuilder(url.length() + 12);
        keyBuilder.append("#W").append(maxWidth)
                .append("#H").append(maxHeight);

        keyBuilder.append(url);

        return keyBuilder.toString();
    }

}
