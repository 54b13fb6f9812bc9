package com.business.optimize.core.model;

/**
 * A page of the optimizer's content, found in the cache by its key.
 */
public class Page {
    private String key;

    public String getKey() {
        return key;
    }
}
