/*
 * An ImageView whose drawing catches anything thrown by the standard draw and logs it, labelled
 * with an optional name and location set by the caller, so the exception does not escape onDraw.
 */
package meltavik.best.libfacestickercamera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class MyImageView extends ImageView{

    private String location;

    private String name;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The first catch handles Exceptions; the second receives only other Throwables, such as
        // Errors. In both, the name line is logged only when the name is non-empty, with the
        // location appended only if it is also non-empty. The Throwable branch also logs the view
        // id in every case, so Errors are reported even for unnamed views.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            if(name!=null && !name.equals("")) {
                if(location!=null && !location.equals("")) {
                    Log.i("Halden", "ImageView_Recycle_Error:" + name + ",location:" + location);
                }else{
                    Log.i("Halden", "ImageView_Recycle_Error:" + name);
                }
            }
        } catch (Throwable e) {
            if(name!=null && !name.equals("")) {
                if(location!=null && !location.equals("")) {
                    Log.i("Halden", "ImageView_Recycle_Error:" + name + ",location:" + location);
                }else{
                    Log.i("Halden", "ImageView_Recycle_Error:" + name);
                }
            }

            Log.i("Halden", "ImageView_Recycle_Error:" + getId());
        }
    }
}
