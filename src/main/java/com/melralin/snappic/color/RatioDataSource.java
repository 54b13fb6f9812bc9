/*
 * Builds the crop ratio items once per instance, pairing each name with the string at the same
 * index through BottomBarDataSource's factory.
 */
package com.melralin.snappic.color;

import android.content.Context;

import com.melralin.stylesnappic.R;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBRes;

/**
 * The crop bar's ratio presets, named as CropBar reads them.
 */
public class RatioDataSource {
    private final List<WBRes> items = new ArrayList<WBRes>();

    public RatioDataSource(Context context) {
        String[] names = {"crop_ori", "crop_free", "crop_gold", "crop_1to1", "crop_4to3", "crop_3to4", "crop_16to9", "crop_9to16"};
        int[] texts = {R.string.crop_ori, R.string.crop_free, R.string.crop_gold, R.string.crop_1to1, R.string.crop_4to3, R.string.crop_3to4, R.string.crop_16to9, R.string.crop_9to16};
        // The two arrays must keep the same length and order; the loop counts by names, so a
        // shorter texts array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < names.length; i++) {
            items.add(BottomBarDataSource.createItem(context, names[i], texts[i]));
        }
    }

    public List<WBRes> getItems() {
        return items;
    }
}
