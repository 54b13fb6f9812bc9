/*
 * Builds the fixed list of aspect-ratio items shown by the radio view. Each item is a WBImageRes
 * whose icon is read from assets. In list order they are 16:9, 4:3 and 1:1.
 */
package meltavik.best.libfacestickercamera.view.radioview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;

public class RadioItemProvider {
    private Context context;
    List<WBImageRes> items = new ArrayList<>();

    private WBImageRes createItem(String name, String file) {
        WBImageRes ir = new WBImageRes();
        ir.setContext(context);
        ir.setName(name);
        ir.setIconType(WBRes.LocationType.ASSERT);
        ir.setIconFileName(file);
        return ir;
    }
    public RadioItemProvider(Context context) {
        this.context = context;
        // The order decides adapter positions. Index 0, the 16:9 item, is the one CameraRadioView
        // selects at start.
        items.add(createItem("radio_16_9", "radio/radio_16_9.png"));
        items.add(createItem("radio_4_3", "radio/radio_4_3.png"));
        items.add(createItem("radio_1_1", "radio/radio_1_1.png"));
    }

    /**
     * Returns the provider's own list rather than a copy.
     */
    public List<WBImageRes> getItems() {
        return items;
    }
}
