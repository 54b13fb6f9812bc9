// Stand-in for the maker's ad SDK core (com.mineto.core), whose code is absent: web views loaded
// ahead of their show, by creative id. Nothing in this tree preloads one, so it starts empty.
package com.mineto.core.ad.web;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    private static final CacheManager instance = new CacheManager();
    private final Map<String, AdWebView> views = new HashMap<>();

    public static CacheManager getInstance() {
        return instance;
    }

    public AdWebView get(String id) {
        return views.get(id);
    }

    public void remove(String id) {
        views.remove(id);
    }
}
