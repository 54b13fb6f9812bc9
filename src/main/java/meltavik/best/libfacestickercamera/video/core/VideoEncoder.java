/*
 * Builds an H.264 codec that takes its frames from a surface instead of from queued input buffers.
 * prepare clears the track state left by any earlier run, builds the format from the
 * EncodeConfig's size, bit rate and frame rate, then configures the codec, gets its input surface,
 * starts it and tells the listener. The drain loop and muxer handling come from Encoder; this
 * class only changes how the codec is set up and how the input ends.
 */
package meltavik.best.libfacestickercamera.video.core;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

/**
 * An H.264 encoder fed through a surface: what is drawn on getInputSurface() becomes the video.
 */
@TargetApi(18)
public class VideoEncoder extends Encoder {
    private static final String MIME_TYPE = "video/avc";
    protected final EncodeConfig config;
    protected Surface inputSurface;

    protected VideoEncoder(EncodeConfig config) {
        super(config.muxer, config.listener, MediaType.VIDEO);
        this.config = config;
    }

    @Override
    protected void prepare() throws IOException {
        trackIndex = -1;
        trackAdded = false;
        stopRequested = false;
        encoderFormat = MediaFormat.createVideoFormat(MIME_TYPE, config.width, config.height);
        // COLOR_FormatSurface makes the codec read frames from a surface rather than from byte
        // buffers.
        encoderFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        encoderFormat.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
        encoderFormat.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
        // A key frame at least once a second.
        encoderFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        encoder = MediaCodec.createEncoderByType(MIME_TYPE);
        encoder.configure(encoderFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec allows an input surface only between configure and start, so this call has to
        // sit between those two.
        inputSurface = createInputSurface();
        encoder.start();
        // The listener may be null; the codec is already started by then.
        if (listener != null) {
            listener.onEncoderPrepared(this);
        }
    }

    /** The surface the codec reads its frames from. */
    protected Surface createInputSurface() {
        return encoder.createInputSurface();
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    @Override
    protected void signalEndOfStream() {
        if (encoder != null) {
            // A surface-fed codec has no input buffers to queue, so the end of stream is signalled
            // here instead of through the base class's empty writeFrame.
            encoder.signalEndOfInputStream();
        }
    }
}
