/*
 * Callbacks for an ad request: one ad, a list, an AdError failure, or a click.
 */
package com.obrivio.service;

import com.obrivio.Ad;
import com.obrivio.AdError;

import java.util.List;

public interface AdListener2 {
    void onAdLoaded(final Ad ad);

    void onAdFailed(AdError error);

    void onAdListLoaded(final List list);

    void onAdClicked(Ad ad);
}
