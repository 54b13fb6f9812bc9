package com.mineto.interstitial;

import java.util.HashMap;
import java.util.Map;

/**
 * The callbacks of the interstitials being shown, by creative id, so that a recreated screen finds
 * its own again.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private final Map<String, InterstitialCallback> callbacks = new HashMap<>();

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * A second put under the same id replaces the first callback. Callbacks stay held until
     * removed.
     */
    public void put(String id, InterstitialCallback callback) {
        callbacks.put(id, callback);
    }

    /**
     * Null for an id never put or already removed.
     */
    public InterstitialCallback getCallback(String id) {
        return callbacks.get(id);
    }

    public void remove(String id) {
        callbacks.remove(id);
    }
}
