/*
 * Builds the same horizontal filter strip as the theme-2 bar, a FilterBarAdapter over a
 * FilterManager's filters in a horizontal RecyclerView, but without a like toggle. Filter taps
 * record the name and go to an OnFilterBarThemePreviewListener. The same listener also receives
 * taps on the pull area once setIsPreviewbar(true) wires them up. setTextColor recolours the item
 * text and, for opaque black only, loads a black pull icon through loadBitmap. The bar height is
 * fixed when initView runs, taken from the int constructor or the default 150.
 */
package meltavik.best.libfacestickercamera.widget.filterbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import meltavik.best.libfacestickercamera.R;

import org.cyvirix.instafilter.resource.FilterItem;

import java.io.IOException;
import java.io.InputStream;

public class FilterBarThemePreviewView extends FrameLayout {
    private Context context;
    private OnFilterBarThemePreviewListener itemClickListener;
    private FilterManager filterDataSource;
    /**
     * Read only in initView, so it must be assigned before that call, as the int constructor does.
     */
    private int barHeight = 150;
    private ImageView likeImage;
    private String selectedFilterName;
    private FilterBarAdapter filterAdapter;

    public FilterBarThemePreviewView(Context context) {
        super(context);
        this.initView(context);
    }

    public FilterBarThemePreviewView(Context context, int filterBarHeight) {
        super(context);
        this.barHeight = filterBarHeight;
        this.initView(context);
    }

    public FilterBarThemePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public FilterBarThemePreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    /**
     * This one listener receives filter taps and, after setIsPreviewbar(true), pull taps as well.
     */
    public void setOnFilterBarTheme2ViewItemClickListener(OnFilterBarThemePreviewListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Only drops the FilterManager reference; the adapter and RecyclerView stay attached.
     */
    public void releaseResources() {
        if(this.filterDataSource != null) {
            this.filterDataSource = null;
        }

    }

    private void initView(final Context context) {
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_filter_bar_theme_preview, this, true);
        this.context = context;
        LinearLayout mainView = (LinearLayout)this.findViewById(R.id.ly_container);
        LayoutParams layoutParams = (LayoutParams)mainView.getLayoutParams();
        layoutParams.height = this.barHeight;
        this.likeImage = (ImageView)this.findViewById(R.id.btn_filte_like);


        RecyclerView recycleView = (RecyclerView)findViewById(R.id.recycler_view);

        this.filterDataSource = new FilterManager(context);
        this.filterAdapter = new FilterBarAdapter(context, this.filterDataSource.filters, -1, false);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // 0 is LinearLayoutManager.HORIZONTAL.
        layoutManager.setOrientation(0);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(this.filterAdapter);
        this.filterAdapter.setOnItemClickListener(new FilterBarAdapter.OnFilterItemClickListener() {
            @Override
            public void onItemClick(View view, int position, FilterItem item) {
                selectedFilterName = item.getName();
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(view, position, item);
                }

            }
        });

    }

    public void setBgColor(int bgColor) {
        ((LinearLayout)this.findViewById(R.id.ly_container)).setBackgroundColor(bgColor);
    }

    public void setTextColor(int textColor) {
        this.filterAdapter.setTextColor(textColor);
        this.filterAdapter.notifyDataSetChanged();
        // Only exact opaque black, 0xFF000000, swaps the icon. Any other colour leaves whichever
        // pull icon is already shown, so a later non-black call does not bring back the first
        // icon.
        if(textColor == Color.argb(255, 0, 0, 0)) {
            ((ImageView)this.findViewById(R.id.btn_filte_pull)).setImageBitmap(loadBitmap(R.drawable.icon_filterbar_pull_black));
        }

    }

    public void setIsPreviewbar(boolean isPreviewbar) {
        if(isPreviewbar) {
            // Tapping the pull area calls onPullClicked on itemClickListener directly, so a
            // listener must be set before the area can be tapped.
            this.findViewById(R.id.ly_camera_filter_pull).setVisibility(View.VISIBLE);
            this.findViewById(R.id.ly_camera_filter_pull).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    itemClickListener.onPullClicked();
                }
            });
        } else {
            // INVISIBLE keeps the pull area's space in the row.
            this.findViewById(R.id.ly_camera_filter_pull).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Decodes the resource from its raw stream. The result is null when decodeStream cannot decode
     * the data. An IOException from closing the stream is printed, and whatever was decoded is
     * still returned.
     */
    public Bitmap loadBitmap(int resId) {
        Bitmap bitmap = null;

        try {
            InputStream stream = this.context.getResources().openRawResource(resId);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public interface OnFilterBarThemePreviewListener {
        void onItemClick(View view, int position, FilterItem item);
        void onPullClicked();
    }
}
