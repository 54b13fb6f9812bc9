package org.cyvirix.lib.resource;

/**
 * A resource with an image beside its icon, such as a frame or a sticker.
 */
public class WBImageRes extends WBRes {

    /** How the image fills its place: tiled, or scaled to cover it. */
    public enum FitType {
        TITLE, SCALE
    }

    private String imageFileName;
    /**
     * Says how imageFileName is found, as iconType does for the icon; null until set.
     */
    private LocationType imageType;
    /**
     * Null until setScaleType is called.
     */
    private FitType scaleType;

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

    public void setScaleType(FitType scaleType) {
        this.scaleType = scaleType;
    }
}
