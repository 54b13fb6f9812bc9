/*
 * Holds one update configuration parsed from the server response and carries it to UpdateActivity
 * as a Parcelable. CheckImpl fills it through the setters. The Parcel constructor and
 * writeToParcel must keep the same field order (updateType, title, updateMsg, frequency,
 * fontColor, link, logoLayoutId) so unparceling rebuilds the same values.
 */
package com.solvefen;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新信息实体类
 */
public class UpdateInfo implements Parcelable {

    /**
     * Only the value 1 marks a forced update; any other value, including the default 0, is treated
     * as optional.
     */
    private int updateType;
    private String title;
    private String updateMsg;
    /**
     * Minimum gap in hours between two displays of the prompt, compared with the stored last show
     * time in CheckImpl.
     */
    private int frequency;
    private String fontColor;
    private String link;
    /**
     * -1 means no custom logo layout, so UpdateView keeps its default logo.
     */
    private int logoLayoutId = -1;

    public UpdateInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other would shift values into the wrong fields.
     */
    public UpdateInfo(Parcel source) {
        updateType = source.readInt();
        title = source.readString();
        updateMsg = source.readString();
        frequency = source.readInt();
        fontColor = source.readString();
        link = source.readString();
        logoLayoutId = source.readInt();
    }

    public boolean isForceUpdate() {
        return updateType == 1;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLogoLayoutId() {
        return logoLayoutId;
    }

    public void setLogoLayoutId(int logoLayoutId) {
        this.logoLayoutId = logoLayoutId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.updateType);
        dest.writeString(this.title);
        dest.writeString(this.updateMsg);
        dest.writeInt(this.frequency);
        dest.writeString(this.fontColor);
        dest.writeString(this.link);
        dest.writeInt(this.logoLayoutId);
    }

    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel source) {
            return new UpdateInfo(source);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
