package com.melralin.snappic.color;

import android.content.Context;

import com.melralin.stylesnappic.R;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBRes;

/**
 * The tools of the snappic editor's bottom bar, in bar order; each item's name says which tool
 * it opens.
 */
public class BottomBarDataSource {
    private final List<WBRes> items = new ArrayList<WBRes>();

    public BottomBarDataSource(Context context) {
        // Names are matched when an item is picked and also form the icon path, so renaming one
        // needs a matching asset.
        items.add(createItem(context, "crop", R.string.tool_crop));
        items.add(createItem(context, "square", R.string.tool_square));
        items.add(createItem(context, "background", R.string.tool_background));
        items.add(createItem(context, "shape", R.string.tool_shape));
    }

    /** An item named name, showing the text textId and the asset icon snappic/name.png. */
    public static WBRes createItem(Context context, String name, int textId) {
        WBRes item = new WBRes();
        item.setName(name);
        item.setShowText(context.getString(textId));
        // For example, "crop" gives snappic/crop.png.
        item.setIconFileName("snappic/" + name + ".png");
        return item;
    }

    public List<WBRes> getItems() {
        // The list itself, not a copy, so a caller's changes alter it.
        return items;
    }
}
