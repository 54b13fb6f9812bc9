/*
 * Holds one media item's fields (identity, labels, selection and visibility flags, thumbnail
 * references, album, added time and pixel size) and lets it travel between Android components as a
 * Parcel. writeToParcel and the Parcel constructor handle the same eleven fields in the same
 * order, because Parcel values carry no names and are read back purely by position. CREATOR
 * connects that constructor to Android's unparcelling. The item's content URI is derived on demand
 * from mediaId against the external images collection.
 */
package org.cyvirix.lib.media;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class MediaItemRes implements Parcelable {


    protected String mediaId;


    protected String title;


    protected boolean checked;


    protected String thumbPath;

    protected String displayName;


    protected String album;

    protected long dateAdded;


    protected String thumbnail;

    protected boolean visible;

    protected int width;


    protected int height;

    /**
     * New items start with no thumbnail reference and not visible; every other field keeps its
     * Java default of null, false or 0.
     */
    public MediaItemRes() {

        thumbnail = null;

        visible = false;
    }

    /**
     * Reads in exactly the sequence writeToParcel wrote; each boolean arrives as one byte, and any
     * non-zero byte means true.
     */
    protected MediaItemRes(Parcel in) {

        thumbnail = null;

        visible = false;

        this.mediaId = in.readString();
        this.title = in.readString();
        this.checked = in.readByte() != 0;
        this.thumbPath = in.readString();
        this.displayName = in.readString();
        this.album = in.readString();
        this.dateAdded = in.readLong();
        this.thumbnail = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.visible = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order is the wire format: adding, removing or moving a field requires the same
        // change in the Parcel constructor, or every later read picks up the wrong value.
        dest.writeString(mediaId);
        dest.writeString(title);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(thumbPath);
        dest.writeString(displayName);
        dest.writeString(album);
        dest.writeLong(dateAdded);
        dest.writeString(thumbnail);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeByte((byte) (visible ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild items from a Parcel and to allocate
     * arrays of them.
     */
    public static final Creator<MediaItemRes> CREATOR = new Creator<MediaItemRes>() {

        @Override
        public MediaItemRes createFromParcel(Parcel in) {

            return new MediaItemRes(in);
        }

        @Override
        public MediaItemRes[] newArray(int size) {

            return new MediaItemRes[size];
        }
    };


    public String getThumbnail() {

        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {

        this.mediaId = mediaId;

    }

    public Uri getMediaUri() {

        // Appends mediaId as the last path segment of the external images collection URI, so an id
        // of 42 yields that collection's URI ending in /42.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);

        return uri;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean Checked) {
        this.checked = Checked;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String DisplayName) {
        this.displayName = DisplayName;
    }


    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String Path) {
        this.thumbPath = Path;
    }


    public void setWidth(int Width) {
        this.width = Width;
    }

    public Bitmap loadThumbnail(Context context) {

        // Defaults to a size of 120 and the ARGB_4444 config, delegating to the three-argument
        // overload.
        return loadThumbnail(context, 120, Bitmap.Config.ARGB_4444);
    }

    public Bitmap loadThumbnail(Context context, int ThumbSize) {

        // Keeps the caller's size but defaults the config to ARGB_4444.
        return loadThumbnail(context, ThumbSize, Bitmap.Config.ARGB_4444);
    }

    public Bitmap loadThumbnail(Context context, int ThumbSize, Bitmap.Config config) {

        return null;
    }

    public String queryPath(ContentResolver cr, String filePath) {

        String thumbString = null;

        return thumbString;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
