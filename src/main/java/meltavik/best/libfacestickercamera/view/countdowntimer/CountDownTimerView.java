/*
 * A frame layout that shows one countdown image, starting on the drawable for number three. Every
 * constructor runs initView, which adds the image and sets the counter state. A finish listener
 * can be stored through setFinishLintener, but its interface declares no methods.
 */
package meltavik.best.libfacestickercamera.view.countdowntimer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import meltavik.best.libfacestickercamera.R;

public class CountDownTimerView extends FrameLayout {
    private Context context;

    private ImageView countImageView;
    private int startNumber;
    private boolean running;
    private int elapsed = 0;

    private OnFinishListener finishListener;

    public CountDownTimerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Runs from every constructor, so each instance starts with one child image, elapsed at 0,
     * running false and startNumber at 3, whatever attributes were passed.
     */
    private void initView() {
        countImageView = new ImageView(context);
        countImageView.setBackgroundResource(R.drawable.camera_count_down_num_3);

        this.addView(countImageView);
        elapsed = 0;
        running = false;

        startNumber = 3;
    }


    public void setFinishLintener(OnFinishListener listener) {
        this.finishListener = listener;

    }

    public interface OnFinishListener {

    }

}
