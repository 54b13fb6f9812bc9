/*
 * Wraps a SeekBar in a FrameLayout of fixed height and forwards each progress change to a
 * BeautyBarChangedListener. The listener is set from outside after construction.
 */
package meltavik.best.libfacestickercamera.widget.beautyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import meltavik.best.libfacestickercamera.R;

public class Beautybarview extends FrameLayout {
    private Context context;
    private BeautyBarChangedListener listener;
    private SeekBar seekBar;
    /**
     * Height in pixels written into the container's layout params; no constructor changes it.
     */
    private int barHeight = 150;
    private int progress;

    public Beautybarview(Context context) {
        super(context);
        this.initView(context);
    }

    public Beautybarview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public Beautybarview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    public void setBeautyBarChangedListener(BeautyBarChangedListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_beauty_bar, this, true);
        FrameLayout mainView = (FrameLayout)this.findViewById(R.id.ly_container);
        // The params object is changed in place, so the new height is used when the view is first
        // laid out.
        FrameLayout.LayoutParams layoutParams = (LayoutParams)mainView.getLayoutParams();
        layoutParams.height = this.barHeight;
        this.seekBar = (SeekBar)this.findViewById(R.id.seekbar_beauty);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // Fires for user drags and for setProgress calls alike, because fromUser is not
            // checked. Nothing is reported while no listener is set.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(listener != null) {
                    listener.onProgressChanged2(progress);
                }

            }
        });
        // progress is still its default 0 here, and no listener can be set yet inside the
        // constructor, so this initial value reaches no listener.
        this.seekBar.setProgress(this.progress);
    }

    public interface BeautyBarChangedListener {
        void onProgressChanged2(int progress);
    }
}
