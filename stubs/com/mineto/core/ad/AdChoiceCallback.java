// Stand-in for the maker's ad SDK core (com.mineto.core), whose code is absent: what an ad-choice
// button asks of its host.
package com.mineto.core.ad;

public interface AdChoiceCallback {
    int getAdChoiceWidth();

    int getAdChoiceHeight();

    String getAdChoiceIconUrl();

    void onAdChoiceClick();
}
