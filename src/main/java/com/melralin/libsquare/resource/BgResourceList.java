/*
 * Builds a fixed, ordered list of 24 backgrounds of three kinds, plain colors, two-color gradients
 * and asset images, and serves them by index through ResProvider. The constructor stores the
 * context first, then fills the list through three factory methods, each of which copies that
 * context into the resource it creates and turns its short display label on. Indices 0 to 6 are
 * colors, 7 to 13 gradients and 14 to 23 images, so reordering the add calls changes what each
 * index returns.
 */
package com.melralin.libsquare.resource;

import android.content.Context;
import android.graphics.drawable.GradientDrawable.Orientation;

import com.melralin.libfuncview.background.GradientBgRes;
import com.melralin.libsquare.R;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.ColorRes;
import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBImageRes.FitType;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.WBRes.LocationType;
import org.cyvirix.lib.resource.provider.ResProvider;

public class BgResourceList implements ResProvider {

    /**
     * Package-private and mutable; getItem hands out these same objects by index.
     */
    List<WBRes> items = new ArrayList<WBRes>();
    private Context context;

    /**
     * Assigning context first matters because every factory call below reads it, and
     * createGradientRes also resolves colors through it.
     */
    public BgResourceList(Context context) {
        this.context = context;
        items.clear();
        // Colors keep only the resource id; labels run P1 to P7 in add order.
        items.add(createColorRes("bg_fresh0", R.color.white, "P1"));
        items.add(createColorRes("bg_fresh30", R.color.black, "P2"));
        items.add(createColorRes("bg_fresh1", R.color.bg_fresh1, "P3"));
        items.add(createColorRes("bg_fresh2", R.color.bg_fresh2, "P4"));
        items.add(createColorRes("bg_fresh3", R.color.bg_fresh3, "P5"));
        items.add(createColorRes("bg_fresh7", R.color.bg_fresh7, "P6"));
        items.add(createColorRes("bg_fresh8", R.color.bg_fresh8, "P7"));


        // Each gradient takes its two color ids in the order given, so here bg_gradient_3_2
        // becomes the first color and bg_gradient_3_1 the second; every gradient passes 0 as its
        // type and is labelled G1 to G7.
        items.add(createGradientRes("gradient3", R.color.bg_gradient_3_2,
                R.color.bg_gradient_3_1, Orientation.TR_BL, 0, "G1"));
        items.add(createGradientRes("gradient4", R.color.bg_gradient_4_1,
                R.color.bg_gradient_4_2, Orientation.TL_BR, 0, "G2"));
        items.add(createGradientRes("gradient5", R.color.bg_gradient_5_2,
                R.color.bg_gradient_5_1, Orientation.TOP_BOTTOM, 0, "G3"));
        items.add(createGradientRes("gradient6", R.color.bg_gradient_6_1,
                R.color.bg_gradient_6_2, Orientation.TOP_BOTTOM, 0, "G4"));
        items.add(createGradientRes("gradient9", R.color.bg_gradient_9_1,
                R.color.bg_gradient_9_2, Orientation.TL_BR, 0, "G5"));
        items.add(createGradientRes("gradient10", R.color.bg_gradient_10_2,
                R.color.bg_gradient_10_1, Orientation.TOP_BOTTOM, 0, "G6"));
        items.add(createGradientRes("gradient11", R.color.bg_gradient_11_1,
                R.color.bg_gradient_11_2, Orientation.TOP_BOTTOM, 0,
                "G7"));

        // Image entries pair an asset icon with a full asset image, all with SCALE fit, labelled
        // B1 to B10.
        items.add(createImageRes("b1", FitType.SCALE, "bg/icon/icon_1.png",
                "bg/image/img_1.jpg", "B1"));
        items.add(createImageRes("b2", FitType.SCALE, "bg/icon/icon_2.png",
                "bg/image/img_2.jpg", "B2"));
        items.add(createImageRes("b3", FitType.SCALE, "bg/icon/icon_3.png",
                "bg/image/img_3.jpg", "B3"));
        items.add(createImageRes("b4", FitType.SCALE, "bg/icon/icon_4.png",
                "bg/image/img_4.jpg", "B4"));
        items.add(createImageRes("b5", FitType.SCALE, "bg/icon/icon_5.png",
                "bg/image/img_5.jpg", "B5"));
        items.add(createImageRes("b6", FitType.SCALE, "bg/icon/icon_6.png",
                "bg/image/img_6.jpg", "B6"));
        items.add(createImageRes("b7", FitType.SCALE, "bg/icon/icon_7.png",
                "bg/image/img_7.jpg", "B7"));
        items.add(createImageRes("b8", FitType.SCALE, "bg/icon/icon_8.png",
                "bg/image/img_8.jpg", "B8"));
        items.add(createImageRes("b9", FitType.SCALE, "bg/icon/icon_9.png",
                "bg/image/img_9.jpg", "B9"));
        items.add(createImageRes("b10", FitType.SCALE, "bg/icon/icon_10.png",
                "bg/image/img_10.jpg", "B10"));

    }

    /**
     * 图片类型的背景资源
     */
    protected WBImageRes createImageRes(String name, FitType fitType,
                                        String iconFileName, String imageFileName, String showText) {
        // Icon and image are both set as ASSERT locations, and the label flag is turned on
        // alongside showText.
        WBImageRes imageRes = new WBImageRes();
        imageRes.setContext(context);
        imageRes.setName(name);
        imageRes.setIconFileName(iconFileName);
        imageRes.setIconType(LocationType.ASSERT);
        imageRes.setImageFileName(imageFileName);
        imageRes.setImageType(LocationType.ASSERT);
        imageRes.setScaleType(fitType);
        imageRes.setShowText(showText);
        imageRes.setIsShowText(true);
        return imageRes;
    }


    /**
     * 颜色类型的背景
     */
    protected ColorRes createColorRes(String name, int color, String showText) {
        // Unlike createGradientRes, this keeps the color as a resource id and does not resolve it
        // here.
        ColorRes colorRes = new ColorRes();
        colorRes.setContext(context);
        colorRes.setName(name);
        colorRes.setColorId(color);
        colorRes.setShowText(showText);
        colorRes.setIsShowText(true);
        return colorRes;
    }

    /**
     * 渐变色的背景
     */
    protected GradientBgRes createGradientRes(String name, int color1,
                                              int color2, Orientation orientation, int gradientType, String showText) {
        // Resolves both color ids to ARGB ints now, so the gradient holds final values; an unknown
        // id makes getColor throw Resources.NotFoundException while the list is being built.
        int colors[] = new int[]{context.getResources().getColor(color1),
                context.getResources().getColor(color2)};
        GradientBgRes bgRes = new GradientBgRes();
        bgRes.setContext(context);
        bgRes.setName(name);
        bgRes.setColors(colors);
        bgRes.setOrientation(orientation);
        bgRes.setGradientType(gradientType);
        bgRes.setShowText(showText);
        bgRes.setIsShowText(true);
        return bgRes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public WBRes getItem(int pos) {
        return items.get(pos);
    }

}
