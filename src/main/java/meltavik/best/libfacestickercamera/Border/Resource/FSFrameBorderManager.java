/*
 * Builds and serves a fixed catalogue of frame-border resources for one frame shape, which is
 * chosen once at construction. The constructor stores the shape and then fills the list. getCount,
 * getBorder and the interface method getRes all read that same list by position, and getBorders
 * hands out the list itself. Every entry is made by createBorder, which copies its arguments onto
 * a new FSFrameBorderRes.
 */
package meltavik.best.libfacestickercamera.Border.Resource;

import meltavik.best.libfacestickercamera.Border.FSBorderInfo;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.ResourceManager;

public class FSFrameBorderManager implements ResourceManager {

    /**
     * Backing list shared by every accessor; the constructor fills it once, and its indices are
     * the positions callers pass to getRes and getBorder. getBorders returns this same list
     * object, so a caller that changes it also changes what getCount reports.
     */
    List<FSFrameBorderRes> borders = new ArrayList<FSFrameBorderRes>();

    /**
     * The constructor replaces this RECTANGLE initial value with its argument before fillBorders
     * reads it, so the initial value never decides which list is built.
     */
    private FrameShape shape = FrameShape.RECTANGLE;

    /**
     * Generic entry point of ResourceManager; it returns the same object getBorder gives for that
     * position.
     */
    @Override
    public WBRes getRes(int position) {
        return getBorder(position);
    }

    /**
     * Selects which list fillBorders builds: SQUARE and RECTANGLE each yield twelve entries, while
     * FULLSCREEN matches neither branch and leaves the list empty.
     */
    public static enum FrameShape{
        SQUARE,
        RECTANGLE,
        FULLSCREEN,
    }

    public FSFrameBorderManager(FrameShape f){
        // The shape must be set before fillBorders runs, because fillBorders branches on this
        // field; swapping the two lines would always build from the initial RECTANGLE value.
        shape = f;
        fillBorders(borders);
    }

    /**
     * Zero for FULLSCREEN and twelve for SQUARE or RECTANGLE, as built by the constructor.
     */
    @Override
    public int getCount() {
        return borders.size();
    }

    /**
     * There is no range check: a position below zero, or at or above getCount, makes List.get
     * throw IndexOutOfBoundsException, so for FULLSCREEN every call throws.
     */
    public FSFrameBorderRes getBorder(int position) {
        FSFrameBorderRes borderRes = borders.get(position);
        return borderRes;
    }

    /**
     * Copies the arguments onto a new resource. The icon location is always set to ASSERT, while
     * the image location comes from imageType; tag and lightMode are stored as given.
     */
    protected FSFrameBorderRes createBorder(String name,
                                          String tag,
                                          String iconFileName,
                                          String imageFileName,
                                          WBRes.LocationType imageType,
                                          FSFrameBorderRes.LightMode lightMode,
                                          int red,
                                          int green,
                                          int blue,
                                          FSBorderInfo.BorderType type,
                                          float scale) {
        FSFrameBorderRes res = new FSFrameBorderRes();
        res.setName(name);
        res.setIconFileName(iconFileName);
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setRed(red);
        res.setGreen(green);
        res.setBlue(blue);
        res.setImageFileName(imageFileName);
        res.setImageType(imageType);
        res.setLightMode(lightMode);
        res.setTag(tag);
        res.setBorderType(type);
        res.setScale(scale);
        return res;
    }

    /**
     * Returns the live list rather than a copy, and null instead of an empty list, so callers must
     * check for null; a FULLSCREEN manager always returns null here.
     */
    public List<FSFrameBorderRes> getBorders() {

        if(borders != null && borders.size() > 0){
            return borders;
        }else{
            return null;
        }
    }

    /**
     * 生成边框效果列表
     */
    private void fillBorders(List<FSFrameBorderRes> borders){
        // The parameter shadows the field, but the constructor passes the field, so this clears
        // the manager's own list; clearing first keeps a repeated call from appending duplicates.
        borders.clear();


        // Each square entry pairs a numbered asset path, used for both icon and image, with one
        // BorderType and one scale; all entries share the tag, MULTIPLY mode and colour 220, 0,
        // 255.
        if(shape == FrameShape.SQUARE){
        borders.add(createBorder("frame_s_01", "sky", "sticker_frame/frame/s/frame_01.png", "sticker_frame/frame/s/frame_01.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.ONE_SINGLE_SQUARE, 1.0f));
        borders.add(createBorder("frame_s_02", "sky", "sticker_frame/frame/s/frame_02.png", "sticker_frame/frame/s/frame_02.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.TWO_HORIZONTAL_SQUARE, 2.0f));
        borders.add(createBorder("frame_s_03", "sky", "sticker_frame/frame/s/frame_03.png", "sticker_frame/frame/s/frame_03.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.TWO_VERTICAL_SQUARE, 0.5f));
        borders.add(createBorder("frame_s_04", "sky", "sticker_frame/frame/s/frame_04.png", "sticker_frame/frame/s/frame_04.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.THREE_HORIZONTAL_SQUARE, 3.0f));
        borders.add(createBorder("frame_s_05", "sky", "sticker_frame/frame/s/frame_05.png", "sticker_frame/frame/s/frame_05.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.THREE_VERTICAL_SQUARE, 0.33333334f));
        borders.add(createBorder("frame_s_06", "sky", "sticker_frame/frame/s/frame_06.png", "sticker_frame/frame/s/frame_06.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.THREE_LEFT_SQUARE, 2.0f));
        borders.add(createBorder("frame_s_07", "sky", "sticker_frame/frame/s/frame_07.png", "sticker_frame/frame/s/frame_07.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.THREE_TOP_SQUARE, 0.5f));
        borders.add(createBorder("frame_s_08", "sky", "sticker_frame/frame/s/frame_08.png", "sticker_frame/frame/s/frame_08.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.FOUR_SQUARE, 1.0f));
        borders.add(createBorder("frame_s_09", "sky", "sticker_frame/frame/s/frame_09.png", "sticker_frame/frame/s/frame_09.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.SIX_VERTICAL_SQUARE, 0.6666667f));
        borders.add(createBorder("frame_s_10", "sky", "sticker_frame/frame/s/frame_10.png", "sticker_frame/frame/s/frame_10.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.FOUR_RIGHTTOP_SMALL_SQUARE, 0.75f));
        borders.add(createBorder("frame_s_11", "sky", "sticker_frame/frame/s/frame_11.png", "sticker_frame/frame/s/frame_11.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.THREE_LEFTTBOTTOM_SMALL_SQUARE, 1.3333334f));
        borders.add(createBorder("frame_s_12", "sky", "sticker_frame/frame/s/frame_12.png", "sticker_frame/frame/s/frame_12.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.TWO_BOTTOM_SMALL_SQUARE, 0.6666667f));
        }else if(shape == FrameShape.RECTANGLE) {
            // The rectangle list mirrors the square list entry for entry, with the matching
            // RECTANGLE border type and the square scale multiplied by 1.3333334f. For example,
            // frame_r_02 gets 2.0f * 1.3333334f, about 2.6666667f, and frame_r_03 gets 0.5f *
            // 1.3333334f, about 0.6666667f.
            borders.add(createBorder("frame_r_01", "sky", "sticker_frame/frame/r/frame_01.png", "sticker_frame/frame/r/frame_01.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.ONE_SINGLE_RECTANGLE, 1.0f * 1.3333334f));
            borders.add(createBorder("frame_r_02", "sky", "sticker_frame/frame/r/frame_02.png", "sticker_frame/frame/r/frame_02.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.TWO_HORIZONTAL_RECTANGLE, 2.0f * 1.3333334f));
            borders.add(createBorder("frame_r_03", "sky", "sticker_frame/frame/r/frame_03.png", "sticker_frame/frame/r/frame_03.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.TWO_VERTICAL_RECTANGLE, 0.5f * 1.3333334f));
            borders.add(createBorder("frame_r_04", "sky", "sticker_frame/frame/r/frame_04.png", "sticker_frame/frame/r/frame_04.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.THREE_HORIZONTAL_RECTANGLE, 3.0f * 1.3333334f));
            // Here 0.33333334f * 1.3333334f comes to about 0.44444445f.
            borders.add(createBorder("frame_r_05", "sky", "sticker_frame/frame/r/frame_05.png", "sticker_frame/frame/r/frame_05.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.THREE_VERTICAL_RECTANGLE, 0.33333334f * 1.3333334f));
            borders.add(createBorder("frame_r_06", "sky", "sticker_frame/frame/r/frame_06.png", "sticker_frame/frame/r/frame_06.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.THREE_LEFT_RECTANGLE, 2.0f * 1.3333334f));
            borders.add(createBorder("frame_r_07", "sky", "sticker_frame/frame/r/frame_07.png", "sticker_frame/frame/r/frame_07.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.THREE_TOP_RECTANGLE, 0.5f * 1.3333334f));
            borders.add(createBorder("frame_r_08", "sky", "sticker_frame/frame/r/frame_08.png", "sticker_frame/frame/r/frame_08.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.FOUR_RECTANGLE, 1.0f * 1.3333334f));
            borders.add(createBorder("frame_r_09", "sky", "sticker_frame/frame/r/frame_09.png", "sticker_frame/frame/r/frame_09.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.SIX_VERTICAL_RECTANGLE, 0.6666667f * 1.3333334f));
            borders.add(createBorder("frame_r_10", "sky", "sticker_frame/frame/r/frame_10.png", "sticker_frame/frame/r/frame_10.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.FOUR_RIGHTTOP_SMALL_RECTANGLE, 0.75f * 1.3333334f));
            // Here the square scale is itself 1.3333334f, so the product is about 1.7777778f.
            borders.add(createBorder("frame_r_11", "sky", "sticker_frame/frame/r/frame_11.png", "sticker_frame/frame/r/frame_11.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.THREE_LEFTTBOTTOM_SMALL_RECTANGLE, 1.3333334f * 1.3333334f));
            borders.add(createBorder("frame_r_12", "sky", "sticker_frame/frame/r/frame_12.png", "sticker_frame/frame/r/frame_12.png", WBRes.LocationType.ASSERT, FSFrameBorderRes.LightMode.MULTIPLY, 220, 0, 255, FSBorderInfo.BorderType.TWO_BOTTOM_SMALL_RECTANGLE, 0.6666667f * 1.3333334f));
        }

    }
}
