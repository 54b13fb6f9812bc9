package meltavik.best.libfacestickercamera.video.core;

/**
 * Told when an encoder's codec is set up and ready for input.
 */
public interface EncoderListener {
    /**
     * For VideoEncoder, this comes after the codec started, with the input surface already made.
     */
    void onEncoderPrepared(Encoder encoder);
}
