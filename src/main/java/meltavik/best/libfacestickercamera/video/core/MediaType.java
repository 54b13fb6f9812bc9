package meltavik.best.libfacestickercamera.video.core;

/**
 * The kind of track an encoder writes.
 */
public enum MediaType {
    /**
     * Used in the encoder thread's name, as in "VIDEO encoder".
     */
    VIDEO, AUDIO
}
