package com.dorbetor.core.http;

import java.util.Map;

/**
 * The parameters a request sends.
 */
public interface HttpParams {
    /**
     * Each entry is one parameter, and values may be of any type.
     */
    Map<String, Object> getParams();
}
