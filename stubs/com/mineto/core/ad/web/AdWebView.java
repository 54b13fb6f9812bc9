// Stand-in for the maker's ad SDK core (com.mineto.core), whose code is absent: a web view for a
// creative's page, stale an hour after it was loaded, whose links go to its host.
package com.mineto.core.ad.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebView extends WebView {
    private static final long LIFETIME = 60 * 60 * 1000L;
    private long loadTime;

    public AdWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public void load(String url) {
        loadTime = System.currentTimeMillis();
        loadUrl(url);
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - loadTime > LIFETIME;
    }

    public void setWebViewHost(final WebViewHost host) {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return host.shouldOverrideUrl(url);
            }
        });
    }
}
