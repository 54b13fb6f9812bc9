// Stand-in for the maker's ad SDK core (com.mineto.core), whose code is absent: the ad-choice
// page is the ad service's, so a tap on the mark opens nothing here.
package com.mineto.core.privacy;

public class PrivacyManager {
    private static final PrivacyManager instance = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return instance;
    }

    public void onAdChoiceClick(String id) {
    }
}
