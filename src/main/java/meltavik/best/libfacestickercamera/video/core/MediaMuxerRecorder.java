/*
 * Writes encoded video and audio into an MPEG-4 file through MediaMuxer. Encoders register with
 * addEncoder, add their tracks while the muxer is not started, then report through
 * onEncoderStarted. The muxer starts only when the active count equals the registered count, and
 * notifyAll wakes threads waiting on this object. Samples are written only while some encoder is
 * active, and the muxer is stopped and released once the active count drops to zero.
 */
package meltavik.best.libfacestickercamera.video.core;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(18)
public class MediaMuxerRecorder extends MuxerBase {
    private final MediaMuxer muxer;
    private String outputPath;

    @TargetApi(18)
    public MediaMuxerRecorder(String path) throws IOException {
        super();
       this.outputPath = path;
       muxer = new MediaMuxer(this.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    @Override
    public void prepare() throws IOException {
        if (videoEncoder != null)
            videoEncoder.prepare();

        if (audioEncoder != null)
            audioEncoder.prepare();

    }
    @Override
    public void start() {
        if (videoEncoder != null)
            videoEncoder.startRecording();

        if (audioEncoder != null){
            audioEncoder.startRecording();
        }

    }
    @Override
    public boolean stopSync(boolean now) {

        // The video stop result is ignored; the return value is the audio stop result, and the
        // audio reference is kept when that stop reports false.
        boolean result = true;
        if (videoEncoder != null)
            videoEncoder.stopRecording(now);
        videoEncoder = null;
        if (audioEncoder != null)
         result = audioEncoder.stopRecording(now);
        if (result){
            audioEncoder = null;
        }
        return result;
    }

    @Override
    public synchronized boolean isStarted() {
        return started;
    }

    @Override
    void addEncoder(Encoder encoder) {
        if (encoder instanceof VideoEncoder) {
            if (videoEncoder != null)
                throw new IllegalArgumentException("Video encoder already added.");
            videoEncoder = encoder;
        } else if (encoder instanceof AacAudioEncoder) {
            if (audioEncoder != null)
                throw new IllegalArgumentException("Video encoder already added.");
            audioEncoder = encoder;
        } else throw new IllegalArgumentException("unsupported encoder");
        // Counts filled slots, so registering video then audio gives 2.
        encoderCount = (videoEncoder == null ? 0 : 1) + (audioEncoder == null ? 0 : 1);
    }

    @Override
    synchronized boolean onEncoderStarted() {
        ++this.activeCount;
        // With two encoders, the first call makes activeCount 1 and returns false; the second
        // makes it 2, starts the muxer and returns true.
        if (encoderCount > 0 && this.activeCount == this.encoderCount) {
            muxer.start();
            this.started = true;
            this.notifyAll();
        }

        return this.started;
    }

    @Override
    synchronized boolean onEncoderStopped() {
        --this.activeCount;
        boolean stopped = false;
        // Using <= 0 also stops the muxer if more stops than starts have been reported.
        if (encoderCount > 0 && this.activeCount <= 0) {
            muxer.stop();
            muxer.release();
            this.started = false;
            stopped = true;
        }
        return stopped;
    }

    @Override
    synchronized int addTrack(MediaFormat format) {
        // MediaMuxer accepts tracks only before start, so this rejects formats that arrive after
        // every encoder has started.
        if (this.started) {
            throw new IllegalStateException("muxer already started");
        } else {
            return muxer.addTrack(format);
        }
    }


    @Override
    synchronized void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        // Samples that arrive when no encoder is active are dropped.
        if (this.activeCount > 0) {
            muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
        }
    }


    @Override
    synchronized void removeEncoder() {
        --this.encoderCount;
        // Removing an encoder can complete the start condition: with two registered and one
        // active, removal leaves 1 of 1, so the muxer starts.
        if (this.encoderCount > 0 && this.activeCount == this.encoderCount) {
            muxer.start();
            this.started = true;
            this.notifyAll();
        }

    }
}
