// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service not rebuilt here: a native ad with a fixed title, text and image. A registered view counts an impression,
// and a tap on it a click.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;
    private View.OnTouchListener touchListener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void loadAd() {
        Loader.load(this, placementId, listener);
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Title, body and call to action are fixed text in this stub, while the real SDK returns the
     * loaded ad's own.
     */
    public String getAdTitle() {
        return "Sample ad";
    }

    public String getAdBody() {
        return "A placeholder ad.";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public Image getAdIcon() {
        return new Image();
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    public Rating getAdStarRating() {
        return null;
    }

    public void registerViewForInteraction(View view) {
        view.setOnTouchListener(touchListener);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    /**
     * This stub ignores the image and always shows the default app icon, unlike the real SDK,
     * which loads the image's URL into the view.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setImageResource(android.R.drawable.sym_def_app_icon);
    }

    public static class Image {
        public String getUrl() {
            return "drawable://" + android.R.drawable.sym_def_app_icon;
        }
    }

    public static class Rating {
        public double getValue() {
            return 0;
        }
    }
}
