/*
 * Supplies background images to a picker through the ResProvider interface, built once at
 * construction from one group code. The constructor stores the context before calling loadImages,
 * because createImageRes copies that context into every WBImageRes it builds. loadImages fills the
 * images list, and getCount and getItem then only read it by index. Every entry uses asset
 * locations (ASSERT) for both icon and image, with the fit type set to SCALE.
 */
package com.melralin.libsquare.resource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBImageRes.FitType;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.WBRes.LocationType;
import org.cyvirix.lib.resource.provider.ResProvider;

public class BgImageList implements ResProvider {


    /**
     * Set before loadImages runs; each created resource receives this same context.
     */
    private Context context;

    /**
     * Package-private and mutable; getCount and getItem read it directly, so any outside change
     * alters what the provider reports.
     */
    List<WBImageRes> images = new ArrayList<WBImageRes>();

    /**
     * pos must be -1 or one of the group codes tested in loadImages; any other value leaves the
     * list empty, so getCount returns 0.
     */
    public BgImageList(Context context, int pos) {
        this.context = context;
        loadImages(pos);

    }

    /**
     * The context field must already be set, which is why the constructor assigns it before
     * loading.
     */
    protected WBImageRes createImageRes(String name, FitType fitType, String iconFileName, String imageFileName) {
        WBImageRes imageRes = new WBImageRes();
        imageRes.setContext(context);
        imageRes.setName(name);
        imageRes.setIconFileName(iconFileName);
        imageRes.setIconType(LocationType.ASSERT);
        imageRes.setImageFileName(imageFileName);
        imageRes.setImageType(LocationType.ASSERT);
        imageRes.setScaleType(fitType);
        return imageRes;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public WBRes getItem(int pos) {
        return images.get(pos);
    }

    // pos selects one group of backgrounds; -1 loads all groups
    private void loadImages(int pos) {
        // Clearing first makes a repeat call replace the list rather than append a second copy.
        images.clear();
        // Each group has its own if rather than else-if, so -1 passes every test and gets all
        // groups appended in the order the blocks appear, not in numeric order of the codes.
        if (pos == 0xff00 || pos == -1)
        {
            // Entries in this group give only an icon path; their image file name is left empty.
            images.add(createImageRes("none", FitType.SCALE, "bg/total/none.png", ""));
            images.add(createImageRes("color", FitType.SCALE, "bg/total/color.png", ""));
            images.add(createImageRes("grid", FitType.SCALE, "bg/total/gridient.png", ""));

            images.add(createImageRes("bg1", FitType.SCALE, "bg/total/total_bg1.png", ""));
            images.add(createImageRes("bg2", FitType.SCALE, "bg/total/total_bg2.png", ""));
            images.add(createImageRes("bg3", FitType.SCALE, "bg/total/total_bg3.png", ""));
            images.add(createImageRes("bg5", FitType.SCALE, "bg/total/total_bg5.png", ""));
        }

        // With -1 this group follows the first one, taking indices 7 to 13.
        if (pos == 0xff03 || pos == -1) {
            // From here on each entry pairs a small icon under bg/icon with a full image under
            // bg/image, both named after the entry.
            images.add(createImageRes("2_1", FitType.SCALE, "bg/icon/2/2_1_i.jpg", "bg/image/2/2_1.jpg"));
            images.add(createImageRes("2_2", FitType.SCALE, "bg/icon/2/2_2_i.jpg", "bg/image/2/2_2.jpg"));
            images.add(createImageRes("2_3", FitType.SCALE, "bg/icon/2/2_3_i.jpg", "bg/image/2/2_3.jpg"));
            images.add(createImageRes("2_4", FitType.SCALE, "bg/icon/2/2_4_i.jpg", "bg/image/2/2_4.jpg"));
            images.add(createImageRes("2_5", FitType.SCALE, "bg/icon/2/2_5_i.jpg", "bg/image/2/2_5.jpg"));
            images.add(createImageRes("2_6", FitType.SCALE, "bg/icon/2/2_6_i.jpg", "bg/image/2/2_6.jpg"));
            images.add(createImageRes("2_8", FitType.SCALE, "bg/icon/2/2_8_i.jpg", "bg/image/2/2_8.jpg"));

        }

        // With -1 this group takes indices 14 to 19.
        if (pos == 0xff01 || pos == -1) {

            images.add(createImageRes("3_1", FitType.SCALE, "bg/icon/3/3_1_i.jpg", "bg/image/3/3_1.jpg"));
            images.add(createImageRes("3_2", FitType.SCALE, "bg/icon/3/3_2_i.jpg", "bg/image/3/3_2.jpg"));
            images.add(createImageRes("3_3", FitType.SCALE, "bg/icon/3/3_3_i.jpg", "bg/image/3/3_3.jpg"));

            images.add(createImageRes("3_6", FitType.SCALE, "bg/icon/3/3_6_i.jpg", "bg/image/3/3_6.jpg"));
            images.add(createImageRes("3_7", FitType.SCALE, "bg/icon/3/3_7_i.jpg", "bg/image/3/3_7.jpg"));
            images.add(createImageRes("3_8", FitType.SCALE, "bg/icon/3/3_8_i.jpg", "bg/image/3/3_8.jpg"));
        }

        // With -1 this group takes indices 20 to 33.
        if (pos == 0xff05 || pos == -1) {

            images.add(createImageRes("4_4", FitType.SCALE, "bg/icon/4/4_4_i.jpg", "bg/image/4/4_4.jpg"));
            images.add(createImageRes("4_5", FitType.SCALE, "bg/icon/4/4_5_i.jpg", "bg/image/4/4_5.jpg"));
            images.add(createImageRes("4_15", FitType.SCALE, "bg/icon/4/4_15_i.jpg", "bg/image/4/4_15.jpg"));
            images.add(createImageRes("4_16", FitType.SCALE, "bg/icon/4/4_16_i.jpg", "bg/image/4/4_16.jpg"));
            images.add(createImageRes("4_19", FitType.SCALE, "bg/icon/4/4_19_i.jpg", "bg/image/4/4_19.jpg"));
            images.add(createImageRes("4_24", FitType.SCALE, "bg/icon/4/4_24_i.jpg", "bg/image/4/4_24.jpg"));

            images.add(createImageRes("4_32", FitType.SCALE, "bg/icon/4/4_32_i.jpg", "bg/image/4/4_32.jpg"));
            images.add(createImageRes("4_35", FitType.SCALE, "bg/icon/4/4_35_i.jpg", "bg/image/4/4_35.jpg"));
            images.add(createImageRes("4_36", FitType.SCALE, "bg/icon/4/4_36_i.jpg", "bg/image/4/4_36.jpg"));
            images.add(createImageRes("4_41", FitType.SCALE, "bg/icon/4/4_41_i.jpg", "bg/image/4/4_41.jpg"));
            images.add(createImageRes("4_42", FitType.SCALE, "bg/icon/4/4_42_i.jpg", "bg/image/4/4_42.jpg"));
            images.add(createImageRes("4_43", FitType.SCALE, "bg/icon/4/4_43_i.jpg", "bg/image/4/4_43.jpg"));
            images.add(createImageRes("4_44", FitType.SCALE, "bg/icon/4/4_44_i.jpg", "bg/image/4/4_44.jpg"));
            images.add(createImageRes("4_46", FitType.SCALE, "bg/icon/4/4_46_i.jpg", "bg/image/4/4_46.jpg"));
        }


        // With -1 this last group takes indices 34 to 42.
        if (pos == 0xff02 || pos == -1) {

            images.add(createImageRes("5_6", FitType.SCALE, "bg/icon/5/5_6_i.jpg", "bg/image/5/5_6.jpg"));
            images.add(createImageRes("5_10", FitType.SCALE, "bg/icon/5/5_10_i.jpg", "bg/image/5/5_10.jpg"));
            images.add(createImageRes("5_11", FitType.SCALE, "bg/icon/5/5_11_i.jpg", "bg/image/5/5_11.jpg"));
            images.add(createImageRes("5_18", FitType.SCALE, "bg/icon/5/5_18_i.jpg", "bg/image/5/5_18.jpg"));
            images.add(createImageRes("5_20", FitType.SCALE, "bg/icon/5/5_20_i.jpg", "bg/image/5/5_20.jpg"));


            images.add(createImageRes("5_23", FitType.SCALE, "bg/icon/5/5_23_i.jpg", "bg/image/5/5_23.jpg"));
            images.add(createImageRes("5_24", FitType.SCALE, "bg/icon/5/5_24_i.jpg", "bg/image/5/5_24.jpg"));
            images.add(createImageRes("5_25", FitType.SCALE, "bg/icon/5/5_25_i.jpg", "bg/image/5/5_25.jpg"));
            images.add(createImageRes("5_27", FitType.SCALE, "bg/icon/5/5_27_i.jpg", "bg/image/5/5_27.jpg"));


        }
    }

}
