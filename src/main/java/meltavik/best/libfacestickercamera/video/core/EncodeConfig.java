package meltavik.best.libfacestickercamera.video.core;

/**
 * What a video encoder makes and where its output goes: the muxer, the listener, the frame size,
 * and a bit rate of 4 bits a pixel at 30 frames a second.
 */
public class EncodeConfig {
    final MuxerBase muxer;
    final EncoderListener listener;
    final int width;
    final int height;
    final int frameRate = 30;
    final int bitRate;

    public EncodeConfig(MuxerBase muxer, EncoderListener listener, int width, int height) {
        this.muxer = muxer;
        this.listener = listener;
        this.width = width;
        this.height = height;
        // For 1280 x 720 this is 3,686,400 bits a second, about 3.7 Mbit/s.
        this.bitRate = 4 * width * height;
    }
}
