/*
 * Builds a fixed palette of ColorRes entries once per instance, in display order, and exposes it
 * as a list of WBRes. Each entry uses its color int both as its color and as its icon ID. The
 * first entry, named none, also gets an asset image as its icon.
 */
package com.melralin.snappic.color;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.ColorRes;
import org.cyvirix.lib.resource.WBRes;

public class ColorList {
	
	private Context context;
	/**
	 * The order entries are added here is the order callers receive; index 0 is the none entry.
	 */
	private List<WBRes> colors = new ArrayList<WBRes>();
	
	public ColorList(Context context) {
		this.context = context;
		
		// Only this entry is named none, so only it receives the asset icon in createColorItem.
		colors.add(createColorItem("none", 0x455EEE));
		colors.add(createColorItem("", 0xffffe1eb));
		colors.add(createColorItem("", 0xffffbab1));
		colors.add(createColorItem("", 0xffffc9ac));
		colors.add(createColorItem("", 0xffe2b0a5));
		colors.add(createColorItem("", 0xffe4c6b1));
		colors.add(createColorItem("", 0xfff3e7d8));
		colors.add(createColorItem("", 0xfffef2bf));
		colors.add(createColorItem("", 0xffcfeeb4));
		colors.add(createColorItem("", 0xffb7efcf));
		colors.add(createColorItem("", 0xffc7edeb));
		colors.add(createColorItem("", 0xffe0e2ed));
		colors.add(createColorItem("", 0xff000000));
		colors.add(createColorItem("", 0xff112abc));
		colors.add(createColorItem("", 0xff00b9c2));
		colors.add(createColorItem("", 0xff55c33b));
		colors.add(createColorItem("", 0xffc3be3c));
		colors.add(createColorItem("", 0xffc8591b));
		colors.add(createColorItem("", 0xffc9000e));
		colors.add(createColorItem("", 0xffa20abd));
		colors.add(createColorItem("", 0xff362345));
		colors.add(createColorItem("", 0xff492340));
		colors.add(createColorItem("", 0xff60181f));
		colors.add(createColorItem("", 0xff40262a));
		colors.add(createColorItem("", 0xff50211f));
		colors.add(createColorItem("", 0xff672a28));
		colors.add(createColorItem("", 0xff865445));
		colors.add(createColorItem("", 0xff826445));
		colors.add(createColorItem("", 0xff826e61));
		colors.add(createColorItem("", 0xff6b5032));
		colors.add(createColorItem("", 0xff474228));
		colors.add(createColorItem("", 0xff405034));
		colors.add(createColorItem("", 0xff003631));
		colors.add(createColorItem("", 0xffd9d9d9));
		colors.add(createColorItem("", 0xffa8a8a8));
		colors.add(createColorItem("", 0xff545454));
		colors.add(createColorItem("", 0xff262626));
		colors.add(createColorItem("", 0xffb3427c));
		colors.add(createColorItem("", 0xffa7609f));
		colors.add(createColorItem("", 0xff624cbd));
		colors.add(createColorItem("", 0xff3448bb));
		colors.add(createColorItem("", 0xff1f7eaa));
		colors.add(createColorItem("", 0xff057a7f));
		colors.add(createColorItem("", 0xff00a294));
		colors.add(createColorItem("", 0xff22ba92));
		colors.add(createColorItem("", 0xff54a573));
		colors.add(createColorItem("", 0xff61bf82));
		colors.add(createColorItem("", 0xff82cc9b));
		colors.add(createColorItem("", 0xffb1ca75));
		colors.add(createColorItem("", 0xffc8d94d));
		colors.add(createColorItem("", 0xffdcea6d));
		colors.add(createColorItem("", 0xffeefe53));
		colors.add(createColorItem("", 0xfffef95f));
		colors.add(createColorItem("", 0xfffee86a));
		colors.add(createColorItem("", 0xfffccc6e));
		colors.add(createColorItem("", 0xffff9b34));
		colors.add(createColorItem("", 0xffff9877));
		colors.add(createColorItem("", 0xffea6331));
		colors.add(createColorItem("", 0xffe3484d));
		colors.add(createColorItem("", 0xfff52f37));
	}
	
	/**
	 * Wraps one color int in a ColorRes. The name check is exact and case-sensitive, and only the
	 * name none sets the icon file and the ASSERT location type.
	 */
	private WBRes createColorItem(String name, int color) {
		ColorRes item = new ColorRes();
		item.setName(name);
		item.setIconID(color);
		item.setColor(color);
		if(name.equals("none")) {
			item.setIconFileName("square/square_adjust_color_none.png");
			item.setIconType(WBRes.LocationType.ASSERT);
		}
		return item;
	}
	
	/**
	 * Returns the stored list itself, so any change a caller makes to it changes this instance's
	 * palette.
	 */
	public List<WBRes> getColors() {
		return colors;
	}

}
