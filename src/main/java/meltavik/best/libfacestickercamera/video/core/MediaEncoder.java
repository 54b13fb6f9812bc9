package meltavik.best.libfacestickercamera.video.core;

import android.annotation.TargetApi;
import android.view.Surface;

/**
 * The video encoder a recording uses: its thread starts at once. An attached surface (a persistent
 * input surface, API 23) takes the place of the one the codec would make.
 */
@TargetApi(18)
public class MediaEncoder extends VideoEncoder {
    private Surface attachedSurface;

    public MediaEncoder(EncodeConfig config) {
        super(config);
        // Starts the encoder thread here; the constructor returns once that thread runs.
        initEncoder();
    }

    public void attachSurface(Surface surface) {
        attachedSurface = surface;
    }

    public void detachSurface() {
        attachedSurface = null;
    }

    @Override
    protected Surface createInputSurface() {
        if (attachedSurface != null) {
            // MediaCodec accepts setInputSurface only between configure and start, where prepare
            // calls this. Attach before prepare for the surface to take effect.
            encoder.setInputSurface(attachedSurface);
            return attachedSurface;
        }
        return super.createInputSurface();
    }
}
