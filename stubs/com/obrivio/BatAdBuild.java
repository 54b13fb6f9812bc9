// Stand-in for the maker's ad SDK (com.obrivio), whose code is absent: one ad request.
package com.obrivio;

import android.content.Context;

public class BatAdBuild {
    final Context context;
    final String placementId;
    final int type;
    final IListAdListener listener;
    final int adsNum;
    final String[] creatives;

    private BatAdBuild(Builder builder) {
        context = builder.context;
        placementId = builder.placementId;
        type = builder.type;
        listener = builder.listener;
        adsNum = builder.adsNum;
        creatives = builder.creatives;
    }

    public static class Builder {
        private final Context context;
        private final String placementId;
        private final int type;
        private final IListAdListener listener;
        private int adsNum = 1;
        private String[] creatives;

        public Builder(Context context, String placementId, int type, IListAdListener listener) {
            this.context = context;
            this.placementId = placementId;
            this.type = type;
            this.listener = listener;
        }

        public Builder setAdsNum(int adsNum) {
            this.adsNum = adsNum;
            return this;
        }

        public Builder setCreatives(String... creatives) {
            this.creatives = creatives;
            return this;
        }

        public BatAdBuild build() {
            return new BatAdBuild(this);
        }
    }
}
