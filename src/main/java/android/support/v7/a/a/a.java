/*
 * Parses a color state list XML resource into a ColorStateList. The public a skips to the first
 * start tag, and the private a accepts only a selector root. b then walks the selector's item
 * children and reads each item's color, alpha and state attributes, resolving them through the
 * theme when one is given. The alpha factor scales the color's own alpha before the color and
 * state pair is stored.
 */
package android.support.v7.a.a;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class a {
    /**
     * Color an item gets when it has no color attribute, because getColor returns this default in
     * that case.
     */
    private static final int DEFAULT_COLOR = -65281;

    @NonNull
    public static ColorStateList a(@NonNull Resources resources, @NonNull XmlPullParser xmlPullParser, @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        AttributeSet attrs = Xml.asAttributeSet(xmlPullParser);
        int next;
        // skip ahead to the first start tag or the end of the document
        do {
            next = xmlPullParser.next();
        } while (next != 2 && next != 1);
        if (next == 2) {
            return a(resources, xmlPullParser, attrs, theme);
        }
        // Reached when the document ends before any start tag appears.
        throw new XmlPullParserException("No start tag found");
    }

    @NonNull
    private static ColorStateList a(@NonNull Resources resources, @NonNull XmlPullParser xmlPullParser, @NonNull AttributeSet attributeSet, @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = xmlPullParser.getName();
        if (name.equals("selector")) {
            return b(resources, xmlPullParser, attributeSet, theme);
        }
        throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": invalid color state list tag " + name);
    }

    private static ColorStateList b(@NonNull Resources resources, @NonNull XmlPullParser xmlPullParser, @NonNull AttributeSet attributeSet, @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        int listSize;
        // Depth of the selector's direct children. Start tags nested deeper than this fail the
        // item test below and are skipped.
        int depth = xmlPullParser.getDepth() + 1;
        // Working arrays start with 20 slots. After each item, the arrays returned by c.a take
        // their place, and listSize counts the entries stored so far.
        int[][] stateSpecs = new int[20][];
        int[] colors = new int[stateSpecs.length];
        int nextSize = 0;
        while (true) {
            listSize = nextSize;
            int next = xmlPullParser.next();
            if (next == 1) {
                break;
            }
            int depth2 = xmlPullParser.getDepth();
            // An end tag shallower than the child depth is the selector's own closing tag, so the
            // list is complete.
            if (depth2 < depth && next == 3) {
                break;
            } else if (next == 2 && depth2 <= depth && xmlPullParser.getName().equals("item")) {
                TypedArray obtainAttributes = a(resources, theme, attributeSet, R.styleable.ColorStateListItem);
                int color = obtainAttributes.getColor(R.styleable.ColorStateListItem_android_color, DEFAULT_COLOR);
                float f = 1.0f;
                int resourceId;
                // android:alpha wins over the app alpha attribute. With neither attribute, the
                // factor stays 1.0 and the color keeps its alpha.
                if (obtainAttributes.hasValue(R.styleable.ColorStateListItem_android_alpha)) {
                    f = obtainAttributes.getFloat(R.styleable.ColorStateListItem_android_alpha, 1.0f);
                } else if (obtainAttributes.hasValue(R.styleable.ColorStateListItem_alpha)) {
                    f = obtainAttributes.getFloat(R.styleable.ColorStateListItem_alpha, 1.0f);
                }
                obtainAttributes.recycle();
                // From here on, depth2 counts the state entries written into stateSpec.
                depth2 = 0;
                int attributeCount = attributeSet.getAttributeCount();
                int[] stateSpec = new int[attributeCount];
                int index = 0;
                while (index < attributeCount) {
                    resourceId = attributeSet.getAttributeNameResource(index);
                    // color and alpha attributes are not part of the state set
                    if (resourceId == 16843173 || resourceId == 16843551 || resourceId == R.attr.alpha) {
                        resourceId = depth2;
                    } else {
                        int nextCount = depth2 + 1;
                        // A state set to false is stored as its negated id, so that state must be
                        // absent for a match. For example, color, state_pressed=true and
                        // state_enabled=false give stateSpec [pressedId, -enabledId, 0] with a
                        // count of 2.
                        if (!attributeSet.getAttributeBooleanValue(index, false)) {
                            resourceId = -resourceId;
                        }
                        stateSpec[depth2] = resourceId;
                        resourceId = nextCount;
                    }
                    index++;
                    depth2 = resourceId;
                }
                // Cuts off the unused tail left by the skipped color and alpha attributes, keeping
                // exactly depth2 entries.
                int[] trimStateSet = StateSet.trimStateSet(stateSpec, depth2);
                color = a(color, f);
                if (listSize != 0 && trimStateSet.length == 0) {
                }
                colors = c.a(colors, listSize, color);
                stateSpecs = c.a(stateSpecs, listSize, trimStateSet);
                nextSize = listSize + 1;
            } else {
                nextSize = listSize;
            }
        }
        // Only the first listSize entries are copied into exact-size arrays, so spare capacity is
        // dropped. A selector with no items yields an empty list.
        int[] colorList = new int[listSize];
        int[][] stateSpecList = new int[listSize][];
        System.arraycopy(colors, 0, colorList, 0, listSize);
        System.arraycopy(stateSpecs, 0, stateSpecList, 0, listSize);
        return new ColorStateList(stateSpecList, colorList);
    }

    /**
     * With a theme, item attributes can refer to theme attributes. Without one, only raw resource
     * values resolve.
     */
    private static TypedArray a(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        return theme == null ? resources.obtainAttributes(attributeSet, attrs) : theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }

    /**
     * Multiplies the existing alpha by f and rounds, keeping the RGB channels. For example, alpha
     * 200 with f 0.5 gives 100, while f 1.0 leaves the color unchanged.
     */
    private static int a(int i, float f) {
        return ColorUtils.setAlphaComponent(i, Math.round(((float) Color.alpha(i)) * f));
    }
}
