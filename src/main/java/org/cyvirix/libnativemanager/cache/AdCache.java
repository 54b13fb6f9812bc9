/*
 * Wraps an LruCache of CachedAd values keyed by string, capped at 1024*1024 entries.
 */
package org.cyvirix.libnativemanager.cache;

import android.support.v4.util.LruCache;

public class AdCache {
    private LruCache<String,CachedAd> cache;
    public AdCache(){
        cache = new LruCache<String,CachedAd>(1024*1024);
    }
}
