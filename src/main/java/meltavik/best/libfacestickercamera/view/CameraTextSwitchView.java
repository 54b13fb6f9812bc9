/*
 * A ViewPager that also switches page when a finger lifts over a page that is not the current one:
 * on ACTION_UP it finds the child under the touch and selects that child's index before normal
 * paging dispatch runs.
 */
package meltavik.best.libfacestickercamera.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CameraTextSwitchView extends ViewPager {

    private int viewOffsetX = 0;

    public CameraTextSwitchView(Context context) {
        super(context);
    }

    public CameraTextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the release is checked, so drags still page normally; every event is passed on to
        // the ViewPager afterwards.
        if (ev.getAction() == MotionEvent.ACTION_UP){
            View view = findTouchedChild(ev);
            if(view!=null){
                int index=indexOfChild(view);
                if(getCurrentItem() != index){
                    setCurrentItem(indexOfChild(view));
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Scans children in order and returns the first whose on-screen span contains the touch, or
     * null. The touch x is local to this view, so child 0's screen x is added as an offset; e.g.
     * with an offset of 0 and a child at screen x 200 of width 100, a touch at x 250 matches.
     * Bounds are exclusive, and the vertical range is this view's full height.
     */
    private View findTouchedChild(MotionEvent ev){
        View result = null;
        int len = getChildCount();
        int[] loc = new int[2];
        for (int i = 0; i < len; i++) {
            View view = getChildAt(i);
            view.getLocationOnScreen(loc);
            if(i == 0){
                //第一个View，其实也就是最左侧的View，设置一个全局偏移量
                viewOffsetX = loc[0];
            }

            int left = loc[0];
            int top = 0;
            int right = left + view.getWidth();
            int bottom = getHeight();

            float x = ev.getX() + viewOffsetX;
            float y = ev.getY();

            if (x > left && x < right && y > top && y < bottom) {
                result = view;
                break;
            }
        }
        return result;
    }
}
