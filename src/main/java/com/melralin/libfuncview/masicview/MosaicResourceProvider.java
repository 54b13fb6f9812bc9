/*
 * Builds a fixed catalogue of mosaic styles in the constructor, each a MosaicItem with a name,
 * label, thumbnail asset, image asset and DrawMosaic mode. The order of the add calls is the order
 * the entries are returned in. getItems hands out the catalogue as a List<WBRes>, which is the
 * type MosaicBarAdapter takes. Every file name is tagged as an asset location by the one helper
 * that builds items.
 */
package com.melralin.libfuncview.masicview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBRes;

public class MosaicResourceProvider {
    private List<MosaicItem> items;
    private Context context;
    /**
     * A fresh list is built because List<MosaicItem> cannot be assigned to List<WBRes> in Java
     * generics. Callers can add to or reorder the result without changing the catalogue, but the
     * item objects themselves are shared.
     */
    public List<WBRes> getItems() {
        List<WBRes> reses = new ArrayList<WBRes>();
        for(WBRes res: items)
        {
            reses.add(res);
        }
        return reses;
    }
    public MosaicResourceProvider(Context context)
    {
        this.context = context;
        items = new ArrayList<MosaicItem>();

        // The first two entries, BLUR and NORMAL, pass an empty image file name, unlike the CUSTOM
        // and BITMAP entries below.
        MosaicItem item = createItem("blur",
                "blur",
                "mosaic/001blur.jpg",
                "",
                DrawMosaic.Mode.BLUR);
        items.add(item);
        item = createItem("normal",
                "mosaic",
                "mosaic/002mosaic.jpg",
                "",
                DrawMosaic.Mode.NORMAL);
        items.add(item);

        // CUSTOM entries pair a JPEG thumbnail with a separate PNG as their image file.
        item = createItem("style1_01",
                "K01",
                "mosaic/003style1.jpg",
                "mosaic/paint_001.png",
                DrawMosaic.Mode.CUSTOM);
        items.add(item);
        item = createItem("style1_02",
                "K02",
                "mosaic/004style2.jpg",
                "mosaic/paint_002.png",
                DrawMosaic.Mode.CUSTOM);
        items.add(item);
        item = createItem("style1_03",
                "K03",
                "mosaic/005style3.jpg",
                "mosaic/paint_003.png",
                DrawMosaic.Mode.CUSTOM);
        items.add(item);

        // BITMAP entries use the same JPEG for both the icon and the image file.
        item = createItem("style2_01",
                "U01",
                "mosaic/027styleimg01.jpg",
                "mosaic/027styleimg01.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);
        item = createItem("style2_02",
                "U02",
                "mosaic/028styleimg02.jpg",
                "mosaic/028styleimg02.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);
        item = createItem("style2_03",
                "U03",
                "mosaic/029styleimg03.jpg",
                "mosaic/029styleimg03.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);
        item = createItem("style2_04",
                "U04",
                "mosaic/030styleimg04.jpg",
                "mosaic/030styleimg04.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);
        item = createItem("style2_05",
                "U05",
                "mosaic/031styleimg05.jpg",
                "mosaic/031styleimg05.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);

        // From here on, name suffixes and labels are out of numeric sequence (style2_16 comes
        // before style2_13). The bar still shows entries in the order of these add calls.
        item = createItem("style2_16",
                "U41",
                "mosaic/032styleimg06.jpg",
                "mosaic/032styleimg06.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);
        item = createItem("style2_17",
                "U42",
                "mosaic/033styleimg07.jpg",
                "mosaic/033styleimg07.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);
        item = createItem("style2_18",
                "U43",
                "mosaic/034styleimg08.jpg",
                "mosaic/034styleimg08.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);

        item = createItem("style2_13",
                "U38",
                "mosaic/015style13.jpg",
                "mosaic/015style13.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);
        item = createItem("style2_14",
                "U39",
                "mosaic/016style14.jpg",
                "mosaic/016style14.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);
        item = createItem("style2_15",
                "U40",
                "mosaic/017style15.jpg",
                "mosaic/017style15.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);
        item = createItem("style2_06",
                "U31",
                "mosaic/020style18.jpg",
                "mosaic/020style18.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);
        item = createItem("style2_07",
                "U32",
                "mosaic/021style19.jpg",
                "mosaic/021style19.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);

        item = createItem("style2_08",
                "U33",
                "mosaic/022style20.jpg",
                "mosaic/022style20.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);

        item = createItem("style2_10",
                "U35",
                "mosaic/024style22.jpg",
                "mosaic/024style22.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);
        item = createItem("style2_12",
                "U37",
                "mosaic/026style24.jpg",
                "mosaic/026style24.jpg",
                DrawMosaic.Mode.BITMAP);
        items.add(item);
    }

    /**
     * Both file names get the ASSERT location type. This matches MosaicBarAdapter, which loads
     * icons through BitmapUtils.getImageFromAsset.
     */
    private MosaicItem createItem(String name, String showText, String icon, String image, DrawMosaic.Mode mode)
    {
        MosaicItem item = new MosaicItem();
        item.setName(name);
        item.setIconFileName(icon);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setImageFileName(image);
        item.setImageType(WBRes.LocationType.ASSERT);
        item.setMode(mode);
        item.setShowText(showText);
        return item;
    }
}
