// Stand-in for the maker's ad SDK (com.obrivio), whose code is absent: the SDK's settings.
package com.obrivio;

public class BatAdConfig {
    private String channel;
    private String[] creatives;

    public void setCreatives(String... creatives) {
        this.creatives = creatives;
    }

    public String getChannel() {
        return channel;
    }
}
