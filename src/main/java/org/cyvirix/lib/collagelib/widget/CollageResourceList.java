/*
 * Serves collage resources by position from a backing list to WBManager callers; getRes just
 * delegates to getItem.
 */
package org.cyvirix.lib.collagelib.widget;

import java.util.List;

import org.cyvirix.lib.collagelib.resource.CollageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.WBManager;

public class CollageResourceList implements WBManager {

    private List<CollageRes> items;

    @Override
    public WBRes getRes(int position) {
        return getItem(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public CollageRes getItem(int position) {

        // Null when the list is null or empty; otherwise a position outside the list throws from
        // List.get.
        return (items != null && items.size() > 0) ? items.get(position) : null;
    }
}
