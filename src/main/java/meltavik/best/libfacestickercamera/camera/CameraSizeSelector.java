/*
 * Chooses preview, picture and video sizes from a camera's supported list. It filters on an aspect
 * ratio within a fixed tolerance and on width or height limits, and falls back to looser rules
 * when nothing qualifies. The single instance is created on the first getInstance call. Ordering
 * uses two width-only comparators. Picture and video selection sort the caller's list in place,
 * while preview selection sorts copies.
 */
package meltavik.best.libfacestickercamera.camera;

import android.hardware.Camera;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraSizeSelector {

    private static CameraSizeSelector instance = null;

    private CameraSizeSelector() {
    }

    public static CameraSizeSelector getInstance() {
        if (instance == null) {
            instance = new CameraSizeSelector();
        }
        return instance;
    }
    private SizeDescendingComparator descendingComparator = new SizeDescendingComparator();
    private SizeAscendingComparator ascendingComparator = new SizeAscendingComparator();

    /**
     * Keeps sizes that fit the screen when turned by 90 degrees (width within screen_h, height
     * within screen_w). It then takes the widest of those with width at most threshold and a
     * matching ratio. For a 1080x1920 screen, ratio 1.78 and sizes 1920x1080 and 1280x720, both
     * fit and 1920 exceeds 1280, so 1280x720 is chosen. Returns null only for a null or empty
     * list.
     */
    public Camera.Size chooseBestPreviewSize(List<Camera.Size> sizes, int threshold, int cameraid, int screen_w, int screen_h, float ratio) {

        if (sizes != null && sizes.size() > 0) {
            List<Camera.Size> sel_size = new ArrayList<Camera.Size>();

            for (int index = 0; index < sizes.size(); index++) {
                if (sizes.get(index).width <= screen_h && sizes.get(index).height <= screen_w) {
                    Log.i("xlb", "list_num: w = " + sizes.get(index).width + " h = " + sizes.get(index).height + " fazhi:"+threshold
                            +"screen_w"+screen_w
                            +"screen_h"+screen_h);
                    sel_size.add(sizes.get(index));
                }
            }
            Collections.sort(sel_size, descendingComparator);
            int num = 0;
            for (Camera.Size size : sel_size) {
               if (size.width<=threshold&&isRatioMatch(size,ratio)) {
                    Log.i("xlb", "最后:w = " + size.width + "h = " + size.height);
                    break;
                }
                num++;
            }


            // Nothing fit the screen and threshold, so the widest ratio match over all sizes is
            // used. If none matches the ratio, the widest size of any ratio is returned.
            if (num == sel_size.size()) {
                List<Camera.Size> temp_size = new ArrayList<>();
                for (int i = 0; i < sizes.size(); i++)
                    temp_size.add(sizes.get(i));
                Collections.sort(temp_size, descendingComparator);
                int temp_num = 0;
                for (Camera.Size temp : temp_size) {
                    if (isRatioMatch(temp,ratio)) {
                        Log.i("xlb", "最后:w = " + temp.width + "h = " + temp.height);
                        break;
                    }
                    temp_num++;
                }
                if (temp_size != null && temp_size.size() == 0)
                    return null;
                if (temp_num == temp_size.size())
                    return temp_size.get(0);
                return temp_size.get(temp_num);
            } else
                return sel_size.get(num);
        }
        return null;


    }


    /**
     * Returns the narrowest size at least threshold wide whose ratio matches, or null when none
     * does. For threshold 300 and ratio 1.33, 320x240 (1.3333) beats 640x480.
     */
    public Camera.Size choosePictureSize(List<Camera.Size> sizes, int threshold, float ratio) {

        if (sizes != null && sizes.size() > 0) {
            // Sorts the passed list in place. Because Collections.sort is stable, equal widths
            // keep their original order.
            Collections.sort(sizes, ascendingComparator);
            int num = 0;
            for (Camera.Size size : sizes) {

                if (size.width>=threshold&&isRatioMatch(size,ratio)) {
                    Log.i("CameraParam", "找到符合 最终设置图片尺寸:w = " + size.width + "h = " + size.height);
                    break;
                }
                num++;

            }
            if (num == sizes.size())
                return null;
            return sizes.get(num);
        }

        return null;

    }

    /**
     * Tests height against threshold instead of width. When nothing is tall enough, it takes the
     * widest ratio match, and returns null only when no size matches the ratio at all.
     */
    public Camera.Size chooseVideoSize(List<Camera.Size> sizes, int threshold, float ratio) {

        if (sizes != null && sizes.size() > 0) {
            Collections.sort(sizes, ascendingComparator);
            int num = 0;
            for (Camera.Size s : sizes)
                Log.d("xlb_video_size", "all :" + s.width + "x" + s.height);
            for (Camera.Size s1 : sizes) {
                if (s1.height>=threshold&&isRatioMatch(s1,ratio)) {
                    Log.d("xlb_video_size", "s1 :" + s1.width + "x" + s1.height);
                    break;
                }
                num++;
            }
            if (num == sizes.size()) {
                Collections.sort(sizes, descendingComparator);
                int decend_num = 0;
                for (Camera.Size s2 : sizes) {
                    if (isRatioMatch(s2,ratio)) {
                        Log.d("xlb_video_size", "s2 :" + s2.width + "x" + s2.height);
                        break;
                    }
                    decend_num++;
                }
                if (decend_num == sizes.size())
                    return null;
                else
                    return sizes.get(decend_num);
            }
            return sizes.get(num);
        }

        return null;

    }

    /**
     * Orders by width alone, widest first; sizes of equal width compare equal whatever their
     * heights.
     */
    public class SizeDescendingComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            return compareSizes((Camera.Size) obj1, (Camera.Size) obj2);
        }

        public int compareSizes(Camera.Size arg0, Camera.Size arg1) {
            return arg0.width == arg1.width ? 0 : arg0.width > arg1.width ? -1 : 1;
        }
    }

    /**
     * Width-only ordering, narrowest first.
     */
    public class SizeAscendingComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            return compareSizes((Camera.Size) obj1, (Camera.Size) obj2);
        }

        public int compareSizes(Camera.Size arg0, Camera.Size arg1) {
            return arg0.width == arg1.width ? 0 : arg0.width > arg1.width ? 1 : -1;
        }
    }

    /**
     * With a tolerance of 0.008, 1280x720 (1.7778) is within 0.0022 of 1.78, while 4:3 (1.3333) is
     * far from 1.78 and rejected.
     */
    public boolean isRatioMatch(Camera.Size size, float ratio) {
        return Math.abs((float) size.width / (float) size.height - ratio ) <= 0.008;
    }
}
