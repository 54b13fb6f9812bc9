package org.cyvirix.lib.resource;

/**
 * A resource with an image beside its icon, such as a frame or a sticker.
 */
public class WBImageRes extends WBRes {
    private String imageFileName;
    private LocationType imageType;

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public LocationType getImageType() {
        return imageType;
    }

    public void setImageType(LocationType imageType) {
        this.imageType = imageType;
    }
}
