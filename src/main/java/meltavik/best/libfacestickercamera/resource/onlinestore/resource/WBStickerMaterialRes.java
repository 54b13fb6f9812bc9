/*
 * Carries the settings for one face sticker material as a serializable subclass of the store
 * material type. These settings are scale factors, a face type and sticker type code, background
 * and sticker file names with their frame timings, a tongue frame timing, a total sticker count
 * and three point arrays. Each field is private and is read or written only through a plain getter
 * and setter. None of them checks its input or derives a value, so any range rules rest with the
 * callers.
 */
package meltavik.best.libfacestickercamera.resource.onlinestore.resource;

import org.cyvirix.lib.onlinestore.material.MaterialRes;

import java.io.Serializable;

/**
 * Java serialization writes the superclass's fields only if MaterialRes is itself serializable;
 * otherwise they are rebuilt through its no-argument constructor.
 */
public class WBStickerMaterialRes extends MaterialRes implements Serializable {

    private float eyeScale;

    private int faceType;

    private String bg_file;
    private int bg_time_frame;
    private int tongue_time_frame;
    private String sticker_file;
    private int sticker_time_frame;
    private int stickerAllCount;

    private int stickerType;

    private float stickerScale;

    /**
     * The setters store these arrays by reference and the getters return that same reference, so a
     * caller that edits a returned array changes this object's state.
     */
    private float[] pointsFace;
    private float[] pointsTooth;
    private float[] pointsEar;

    public float getStickerScale() {
        return stickerScale;
    }

    public void setStickerScale(float stickerScale) {
        this.stickerScale = stickerScale;
    }

    public float getEyeScale() {
        return eyeScale;
    }

    public void setEyeScale(float eyeScale) {
        this.eyeScale = eyeScale;
    }

    public int getFaceType() {
        return faceType;
    }

    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }

    public String getBg_file() {
        return bg_file;
    }

    public void setBg_file(String bg_file) {
        this.bg_file = bg_file;
    }

    public int getBg_time_frame() {
        return bg_time_frame;
    }

    public void setBg_time_frame(int bg_time_frame) {
        this.bg_time_frame = bg_time_frame;
    }

    public int getTongue_time_frame() {
        return tongue_time_frame;
    }

    public void setTongue_time_frame(int tongue_time_frame) {
        this.tongue_time_frame = tongue_time_frame;
    }

    public String getSticker_file() {
        return sticker_file;
    }

    public void setSticker_file(String sticker_file) {
        this.sticker_file = sticker_file;
    }

    public int getSticker_time_frame() {
        return sticker_time_frame;
    }

    public void setSticker_time_frame(int sticker_time_frame) {
        this.sticker_time_frame = sticker_time_frame;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    public int getStickerType() {
        return stickerType;
    }

    public int getStickerAllCount() {
        return stickerAllCount;
    }

    public void setStickerAllCount(int stickerAllCount) {
        this.stickerAllCount = stickerAllCount;
    }

    public float[] getPointsFace() {
        return pointsFace;
    }

    public void setPointsFace(float[] pointsFace) {
        this.pointsFace = pointsFace;
    }

    public float[] getPointsTooth() {
        return pointsTooth;
    }

    public void setPointsTooth(float[] pointsTooth) {
        this.pointsTooth = pointsTooth;
    }

    public float[] getPointsEar() {
        return pointsEar;
    }

    public void setPointsEar(float[] pointsEar) {
        this.pointsEar = pointsEar;
    }
    @Override
    public String toString() {
        // Leaves out the scales, the face and sticker types and the point arrays; the unique name
        // comes from the superclass accessor.
        return "uniqueName:" + getUniqueName() + " stickerAllCount:" + stickerAllCount + " bg_time_frame:" + bg_time_frame + "  sticker_time_frame:" +
                sticker_time_frame + "  tongue_time_frame:" + tongue_time_frame + " bg_file:" + bg_file + " sticker_file:" + sticker_file;
    }
}
