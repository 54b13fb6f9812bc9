/*
 * Plays a frame animation in a child ImageView as soon as the view is attached to a window, and
 * dismisses the owning dialog when the animation's end callback runs.
 */
package meltavik.best.libfacestickercamera.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import meltavik.best.libfacestickercamera.R;
import meltavik.best.libfacestickercamera.image.FrameAnimator;

public class TakePhotoResultAnimaView extends FrameLayout {

    private ImageView imageView;
    private Dialog dialog;

    /**
     * The dialog is needed because the end callback dismisses it.
     */
    protected TakePhotoResultAnimaView(Context context, Dialog dialog) {
        super(context);
        this.dialog = dialog;
        imageView = new ImageView(context);
        addView(imageView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting here ties playback to the moment the view is shown; the start callback only
        // logs.
        FrameAnimator.start(R.drawable.picpreview_anim, imageView, new Runnable() {
            @Override
            public void run() {
                Log.d("lucaanimation", "start");
            }
        }, new Runnable() {
            @Override
            public void run() {
                Log.d("lucaanimation", "end");
                dialog.dismiss();

            }
        }, false);
    }
}
