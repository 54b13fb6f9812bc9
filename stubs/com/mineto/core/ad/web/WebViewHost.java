// Stand-in for the maker's ad SDK core (com.mineto.core), whose code is absent: the host of an ad
// web view decides on each link it opens.
package com.mineto.core.ad.web;

public interface WebViewHost {
    boolean shouldOverrideUrl(String url);
}
