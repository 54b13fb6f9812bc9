/*
 * A loadable, playable video ad that reports to one listener until clearListener is called.
 */
package com.jalnotia.ads;

import android.content.Context;

public interface VideoAd {
    void clearListener();

    boolean isAdPlayable();

    void load();

    void playAd(Context context);

    void setListener(VideoAdListener listener);

    void setSUD(String sud);
}
