/*
 * Encoder that takes its input from a Surface: the constructor attaches the surface, and release
 * detaches it, releasing the Surface itself only when releaseSurface was true.
 */
package meltavik.best.libfacestickercamera.video.core;

import android.annotation.TargetApi;
import android.view.Surface;

@TargetApi(18)
public class InputSurfaceEncoder extends MediaEncoder {

    private Surface surface;

    private boolean releaseSurface;

    public InputSurfaceEncoder(EncodeConfig config, Surface surface, boolean releaseSurface) {
        super(config);
        attachSurface(surface);
        this.surface = surface;
        this.releaseSurface = releaseSurface;
    }

    public void release() {
        detachSurface();
        if (surface != null) {
            if (releaseSurface) {
                surface.release();
            }
            // Clearing the reference makes a second release call skip the surface.
            surface = null;
        }
    }
}
