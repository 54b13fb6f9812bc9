// Stand-in for the maker's video ad SDK (com.telvaria.sdk's video part), whose code is absent: one placement's video ad. A load makes it playable; playing it starts and ends it.
package com.telvaria.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ZzVideoAd {
    private final List<ZzVideoAdListener> listeners = new ArrayList<>();
    private boolean playable;

    public void addListener(ZzVideoAdListener listener) {
        listeners.add(listener);
    }

    public void clearListener() {
        listeners.clear();
    }

    public void setSUD(String sud) {
    }

    public void load() {
        playable = true;
        for (ZzVideoAdListener listener : listeners) {
            listener.onAdPlayable();
        }
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd(Context context) {
        if (!playable) {
            return;
        }
        playable = false;
        for (ZzVideoAdListener listener : listeners) {
            listener.onAdStart();
            listener.onAdEnd(new AdResult());
        }
    }
}
