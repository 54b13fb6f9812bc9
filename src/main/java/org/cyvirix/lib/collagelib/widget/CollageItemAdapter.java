/*
 * Shows collage resources in an adapter view, one item layout per row with the resource's icon.
 * getView reuses a recycled row when one is given, inflates a new one otherwise, then binds the
 * item at that position.
 */
package org.cyvirix.lib.collagelib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import org.cyvirix.lib.collagelib.resource.CollageRes;
import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.syscollage.R;

public class CollageItemAdapter extends ArrayAdapter<Object> {
    private LayoutInflater inflater;
    private Context context;

    public CollageItemAdapter(Context context, WBRes[] objects) {
        super(context, R.layout.view_scroll_item, (Object[]) objects);
        // The string is the layout inflater service name, the same value as
        // Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.view_scroll_item, parent, false);
        }

        ImageView image = (ImageView) convertView.findViewById(R.id.item_icon);

        // Each item is cast to CollageRes and given the context before its icon is read, and only
        // image resources set a bitmap. Any exception is dropped, which leaves the row's image as
        // it was, so a recycled row keeps its earlier icon.
        try {
            CollageRes res = (CollageRes) this.getItem(position);
            res.setContext(context);
            if (res instanceof WBImageRes) {
                image.setImageBitmap((res.getIconBitmap()));
            }
        } catch (Exception e) {
            ;
        }


        return convertView;
    }
}
