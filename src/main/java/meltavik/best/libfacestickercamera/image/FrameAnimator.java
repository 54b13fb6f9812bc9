/*
 * Plays a frame-by-frame animation in an ImageView from an XML resource of item elements, each
 * naming a drawable and a duration. start() records the loop flag, and parseXml reads each item's
 * raw image bytes and hands the list to the main thread. showFrame then walks the list, keeping
 * only the current and next frames decoded and recycling each bitmap once its successor is shown.
 * A frame's shown flag links its display timer and its decoding: whichever finishes first sets the
 * flag, and the second calls showFrame for that frame.
 */
package meltavik.best.libfacestickercamera.image;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FrameAnimator {

    /**
     * Static, so every animation shares it: starting a new one also changes whether one already
     * running loops.
     */
    private static boolean loop;

    /**
     * 创建有规律的Android动画
     * @param frameRes 动画资源文件
     * @param imageView 渲染View ImageView
     * @param onReady 加载资源成功后回调
     * @param onFinish 播放完成回调
     * @param loop 是否循环播放
     */
    public static void start(int frameRes, ImageView imageView, final Runnable onReady, final Runnable onFinish, boolean loop) {
        FrameAnimator.loop = loop;
        loadFrames(frameRes, imageView.getContext(), new FrameListener() {
            @Override
            public void onLoaded(final List<AnimationFrame> frames) {
                if (onReady != null)
                    onReady.run();
                // This runs on the main thread, because parseXml posts the listener call through a
                // Handler on the main looper.
                showFrames(frames, imageView, onFinish);
            }
        });
    }

    private static void loadFrames(int frameRes, Context context, FrameListener frameListener) {
        parseXml(frameRes, context, frameListener);
    }

    private static void showFrames(List<AnimationFrame> frames, ImageView imageView, Runnable onFinish) {
        int index = 0;
        showFrame(frames, imageView, onFinish, index);
    }

    /**
     * run() is called directly, so parsing happens on the calling thread before parseXml returns;
     * only the listener call is deferred to the main looper.
     */
    private static void parseXml(final int id, final Context context, final FrameListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AnimationFrame> frames = new ArrayList<>();
                XmlResourceParser dd = context.getResources().getXml(id);
                try {
                    int eventType = dd.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:
                                break;
                            case XmlPullParser.START_TAG:
                                if (dd.getName().equals("item")) {
                                    byte[] data = null;
                                    int duration = 1000;
                                    for (int i = 0; i < dd.getAttributeCount(); i++) {
                                        if (dd.getAttributeName(i).equals("drawable")) {
                                            // The value comes as '@' followed by a numeric
                                            // resource id, and substring(1) drops the '@'. The
                                            // resource's bytes are kept undecoded, so a frame
                                            // costs only its compressed size until it is shown.
                                            int res = Integer.parseInt(dd.getAttributeValue(i).substring(1));
                                            InputStream inputStream = context.getResources().openRawResource(res);
                                            data = org.apache.commons.io.IOUtils.toByteArray(inputStream);
                                        } else if (dd.getAttributeName(i).equals("duration")) {
                                            // Falls back to 1000 ms, the same default used when
                                            // the item has no duration attribute.
                                            duration = dd.getAttributeIntValue(i, 1000);
                                        }
                                    }
                                    AnimationFrame af = new AnimationFrame();
                                    af.data = data;
                                    af.duration = duration;
                                    // An item without a drawable attribute still adds a frame,
                                    // with null data.
                                    frames.add(af);
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                break;
                        }
                        eventType = dd.next();
                    }
                } catch (IOException e) {
                    // Parse errors are only printed; the frames read so far are still delivered
                    // below.
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                Handler handler = new Handler(context.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.onLoaded(frames);
                    }
                });
            }
        }).run();
    }

    private static void showFrame(final List<AnimationFrame> frames, final ImageView imageView, final Runnable onFinish, final int index) {
        // frames must hold at least one item, because index 0 is read on the first call.
        final AnimationFrame frame = frames.get(index);
        // Frame 0 is decoded here because no earlier step decodes it ahead. Later frames were
        // decoded by the previous call, so that branch instead recycles the previous bitmap and
        // resets its flag for the next pass.
        if (index == 0) {
            frame.drawable = new BitmapDrawable(imageView.getContext().getResources(), BitmapFactory.decodeByteArray(frame.data, 0, frame.data.length));
        } else {
            AnimationFrame pFrame = frames.get(index - 1);
            ((BitmapDrawable) pFrame.drawable).getBitmap().recycle();
            pFrame.drawable = null;
            pFrame.shown = false;
        }
        imageView.setImageDrawable(frame.drawable);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Continues only while this frame is still the view's image; if anything else
                // replaced the drawable, the chain stops without advancing or calling onFinish.
                if (imageView.getDrawable() == frame.drawable) {
                    if (index + 1 < frames.size()) {
                        AnimationFrame nFrame = frames.get(index + 1);
                        if (nFrame.shown) {
                            showFrame(frames, imageView, onFinish, index + 1);
                        } else {
                            nFrame.shown = true;
                        }
                    } else {
                        // After the last frame: with loop set, restart at 0, which decodes frame 0
                        // afresh; otherwise report completion once.
                        if (loop) {
                            frame.shown = false;
                            showFrame(frames, imageView, onFinish, 0);
                        } else {
                            if (onFinish != null)
                                onFinish.run();
                        }
                    }
                }
            }
        }, frame.duration);

        if (index + 1 < frames.size()) {
            // Decodes the next frame ahead of its turn, then joins the same shown-flag handoff as
            // the timer above.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AnimationFrame nFrame = frames.get(index + 1);
                    nFrame.drawable = new BitmapDrawable(imageView.getContext().getResources(), BitmapFactory.decodeByteArray(nFrame.data, 0, nFrame.data.length));

                    if (nFrame.shown) {
                        showFrame(frames, imageView, onFinish, index + 1);
                    } else {
                        nFrame.shown = true;
                    }
                }
            }).run();
        }
    }

    public static class AnimationFrame {
        byte[] data;
        Drawable drawable;
        int duration;
        boolean shown = false;
    }

    public interface FrameListener {
        void onLoaded(List<AnimationFrame> frames);
    }
}
