// Stand-in for the maker's ad SDK core (com.mineto.core), whose code is absent: a served ad's
// ad-choice mark (id, size, icon).
package com.mineto.core.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdPrivacy implements Parcelable {
    private final String id;
    private final int width;
    private final int height;
    private final String iconUrl;

    public AdPrivacy(String id, int width, int height, String iconUrl) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(iconUrl);
    }

    public static final Creator<AdPrivacy> CREATOR = new Creator<AdPrivacy>() {
        public AdPrivacy createFromParcel(Parcel in) {
            return new AdPrivacy(in.readString(), in.readInt(), in.readInt(), in.readString());
        }

        public AdPrivacy[] newArray(int size) {
            return new AdPrivacy[size];
        }
    };
}
