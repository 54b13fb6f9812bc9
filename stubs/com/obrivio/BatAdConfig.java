// Stand-in for the maker's ad SDK (com.obrivio), whose code is absent: the SDK's settings.
package com.obrivio;

public class BatAdConfig {
    private String channel;

    public String getChannel() {
        return channel;
    }
}
