/*
 * A frame layout that inflates a horizontal RecyclerView of ratio icons. It fills the list from
 * RadioItemProvider and wires a RadioAdapter to it. Clicks reach the adapter's listener and are
 * forwarded to whatever OnRadioItemClickListener the owner has set. Each item click supplies the
 * clicked view, the adapter position and that item's image resource.
 */
package meltavik.best.libfacestickercamera.view.radioview;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import meltavik.best.libfacestickercamera.R;

import org.cyvirix.lib.resource.WBImageRes;

public class CameraRadioView extends FrameLayout {

    public interface OnRadioItemClickListener {
        void onItemClick(View view, int position, WBImageRes imageRes);
    }

    private OnRadioItemClickListener itemClickListener;

    public void setOnCameraRadioViewItemClickListener(OnRadioItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private Context context;
    public CameraRadioView(Context context) {
        super(context);
        init(context);
    }

    public CameraRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraRadioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflating with attachToRoot true puts the layout inside this frame, so findViewById below
     * can reach the recycler view.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_camera_radio, this, true);

        this.context = context;

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RadioItemProvider itemProvider = new RadioItemProvider(context);
        // The adapter starts with position 0 selected, which is the first item from
        // RadioItemProvider.
        final RadioAdapter adapter = new RadioAdapter(context, itemProvider.getItems(), 0, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new RadioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, WBImageRes imageRes) {
                // Clicks made before a listener is set are dropped here. The adapter still moves
                // its selection highlight.
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(view, position, imageRes);
                }
            }
        });



    }
}
