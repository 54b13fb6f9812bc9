// Stand-in for the maker's ad SDK core (com.mineto.core), whose code is absent: a served web
// creative, its id and its page.
package com.mineto.core.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdCreative implements Parcelable {
    private final String id;
    private final String url;

    public AdCreative(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
    }

    public static final Creator<AdCreative> CREATOR = new Creator<AdCreative>() {
        public AdCreative createFromParcel(Parcel in) {
            return new AdCreative(in.readString(), in.readString());
        }

        public AdCreative[] newArray(int size) {
            return new AdCreative[size];
        }
    };
}
