/*
 * Tracks a video encoder and a possible audio encoder with the same registered and active counts
 * as the MediaMuxer subclass, but writes to no container. addTrack hands the format to CsdHolder
 * instead of creating a track and returns 0. On the first sample written while an encoder is
 * active and CSD is stored, writeFirstFrame copies the frame out and builds the codec-specific
 * bytes followed by it. That happens once, guarded by needCsd.
 */
package meltavik.best.libfacestickercamera.video.core;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import meltavik.best.libfacestickercamera.video.core.CodecConfig.CsdHolder;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(18)
public class MuxerBase {
    protected Encoder videoEncoder;
    protected  Encoder audioEncoder;
    /**
     * Set to false after the first frame that finds stored CSD, so later frames are not prefixed
     * again.
     */
    private boolean needCsd = true;

    protected  int activeCount;

    protected  int encoderCount;
    protected boolean started;
    public MuxerBase() {
        activeCount = 0;
        encoderCount = 0;
        this.started = false;
    }

    public void prepare() throws IOException {
        if (videoEncoder != null)
            videoEncoder.prepare();

        if (audioEncoder != null)
            audioEncoder.prepare();

    }
    public void start() {
        Log.i("Test","----------------muxer startRecording-------------------");
        if (videoEncoder != null)
            videoEncoder.startRecording();

        if (audioEncoder != null){
            Log.i("Test","----------------audio startRecording-------------------");
            audioEncoder.startRecording();
        }

    }
    /**
     * release runs only when the audio stop reports success.
     */
    public boolean stopSync(boolean now) {
        boolean result = true;
        if (videoEncoder != null)
            videoEncoder.stopRecording(now);
        videoEncoder = null;
        if (audioEncoder != null)
         result = audioEncoder.stopRecording(now);
        if (result){
            audioEncoder = null;
            release();
        }

        return result;
    }

    /**
     * Stops any remaining encoder immediately (stopRecording with true) and clears both slots.
     */
    public void release() {
        if (videoEncoder != null)
            videoEncoder.stopRecording(true);
        videoEncoder = null;

        if (audioEncoder != null)
            audioEncoder.stopRecording(true);
        audioEncoder = null;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * The base class accepts only one VideoEncoder and throws for any other type, so here
     * encoderCount becomes 1.
     */
    void addEncoder(Encoder encoder) {
        if (!(encoder instanceof VideoEncoder)) {
            throw new IllegalArgumentException("unsupported encoder");
        } else if (videoEncoder != null) {
            throw new IllegalArgumentException("Video encoder already added.");
        } else {
            videoEncoder = encoder;
        }

        encoderCount = (videoEncoder == null ? 0 : 1) + (audioEncoder == null ? 0 : 1);
    }

    /**
     * The started flag is set when all registered encoders have reported, and notifyAll wakes
     * threads waiting on this object.
     */
    synchronized boolean onEncoderStarted() {
        ++this.activeCount;
        if (encoderCount > 0 && this.activeCount == this.encoderCount) {
            this.started = true;
            this.notifyAll();
        }

        return this.started;
    }

    synchronized boolean onEncoderStopped() {
        --this.activeCount;
        boolean stopped = false;
        if (encoderCount > 0 && this.activeCount <= 0) {
            this.started = false;
            stopped = true;
        }
        return stopped;
    }

    /**
     * Every format gets index 0, and each call overwrites the static CSD, so the last format added
     * before start is the one used.
     */
    synchronized int addTrack(MediaFormat format) {
        if (this.started) {
            throw new IllegalStateException("muxer already started");
        } else {
            setCsd(format);
            return 0;
        }
    }

    /**
     * Only the sample bytes are read; the index and buffer info play no part.
     */
    synchronized void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (this.activeCount > 0) {
            writeFirstFrame(byteBuf);
        }
    }

     synchronized void writeData(byte[] data) {
        if (this.activeCount > 0) {
            prependCsd(data);
        }
    }

    // Builds the codec-specific data followed by the frame; the result is not passed on.
    private void prependCsd(byte[] data){
        if(CsdHolder.csdBytes != null && needCsd){
            byte[] dest = new byte[CsdHolder.csdBytes.length+ data.length]; //allocate new array to fit the data
            System.arraycopy(CsdHolder.csdBytes, 0, dest, 0, CsdHolder.csdBytes.length);
            System.arraycopy(data, 0, dest, CsdHolder.csdBytes.length, data.length);
        }
    }

    private void setCsd(MediaFormat format){
        CsdHolder.extractCsd(format);
    }

    /**
     * Reading the remaining bytes moves the buffer's position to its limit.
     */
    private void writeFirstFrame(ByteBuffer byteBuf){
        int len = byteBuf.remaining();
        final byte[] data = new byte[len];
        byteBuf.get(data, 0, len);
        // With 28 bytes of CSD and a 1000-byte frame, dest is 1028 bytes with the frame starting
        // at index 28.
        if(CsdHolder.csdBytes != null && needCsd){
            needCsd = false;
            byte[] dest = new byte[CsdHolder.csdBytes.length+ data.length]; //allocate new array to fit the data
            System.arraycopy(CsdHolder.csdBytes, 0, dest, 0, CsdHolder.csdBytes.length);
            System.arraycopy(data, 0, dest, CsdHolder.csdBytes.length, data.length);
        }
    }

    /**
     * Lowering the registered count can satisfy the start condition for encoders that are already
     * active.
     */
    synchronized void removeEncoder() {
        --this.encoderCount;
        if (this.encoderCount > 0 && this.activeCount == this.encoderCount) {
            this.started = true;
            this.notifyAll();
        }

    }
}
