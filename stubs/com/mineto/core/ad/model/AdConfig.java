// Stand-in for the maker's ad SDK core (com.mineto.core), whose code is absent: how a served ad
// is shown (0 portrait, 1 landscape, else as is; with or without its ad-choice mark).
package com.mineto.core.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdConfig implements Parcelable {
    private final int orientation;
    private final boolean adChoice;

    public AdConfig(int orientation, boolean adChoice) {
        this.orientation = orientation;
        this.adChoice = adChoice;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean hasAdChoice() {
        return adChoice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orientation);
        dest.writeInt(adChoice ? 1 : 0);
    }

    public static final Creator<AdConfig> CREATOR = new Creator<AdConfig>() {
        public AdConfig createFromParcel(Parcel in) {
            return new AdConfig(in.readInt(), in.readInt() == 1);
        }

        public AdConfig[] newArray(int size) {
            return new AdConfig[size];
        }
    };
}
