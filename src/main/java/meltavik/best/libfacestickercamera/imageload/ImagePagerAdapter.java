/*
 * Pages a fixed list of prebuilt views, with each page a third of the pager width so that three
 * are visible at once, and reports taps by position to a listener. instantiateItem adds the list
 * view to the container and returns that view as the page key. isViewFromObject compares by
 * identity and destroyItem removes the same view. setListener must be called before any tap,
 * because the click handler calls the listener directly.
 */
package meltavik.best.libfacestickercamera.imageload;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<View> views;
    private ImagePagerAdapter.OnItemClickListener listener;
    public ImagePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        views.get(position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reports the page position that was captured when the page was
                // instantiated.
                listener.onItemClick(position);
            }
        });
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public float getPageWidth(int position) {
        return 0.333F;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }



}
