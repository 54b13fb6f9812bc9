// Stand-in for the maker's ad SDK (com.obrivio), whose code is absent: the ad formats.
package com.obrivio;

public enum BatAdType {
    NATIVE(1), INTERSTITIAL_320X480(2);

    private final int type;

    BatAdType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public enum Banner {
        BANNER_320X50(3), MEDIUM_300X250(4);

        private final int type;

        Banner(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
