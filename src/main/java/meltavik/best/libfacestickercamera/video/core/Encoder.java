package meltavik.best.libfacestickercamera.video.core;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Base of the recorder's encoders: one MediaCodec, drained into the muxer by a thread of the
 * encoder's own. The muxer prepares (prepare) and starts (startRecording) its encoders. Input comes
 * through writeFrame, or for video through a surface, each new frame announced by frameAvailable.
 * stopRecording ends the stream; the muxer closes the file once its last encoder stopped.
 */
@TargetApi(18)
public abstract class Encoder implements Runnable {
    /**
     * Each dequeue waits at most 10 ms, so the loops below recheck the recording and stop flags
     * often.
     */
    private static final int TIMEOUT_USEC = 10000;
    /**
     * Guards the start, frame-count and stop handshake between callers and the encoder thread.
     */
    protected final Object lock = new Object();
    protected final MuxerBase muxer;
    protected final EncoderListener listener;
    protected final MediaType type;
    protected MediaCodec encoder;
    protected MediaFormat encoderFormat;
    protected int trackIndex = -1;
    protected boolean trackAdded;
    protected volatile boolean recording;
    protected volatile boolean stopRequested;
    /**
     * Stays true until run starts, so stopRecording on an encoder whose thread never ran returns
     * at once.
     */
    protected volatile boolean stopped = true;
    /** Frames announced and not yet drained. */
    protected int videoStarted;
    protected long startTimeUs;
    protected boolean recorderError;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private long lastPresentationTimeUs;

    protected Encoder(MuxerBase muxer, EncoderListener listener, MediaType type) {
        this.muxer = muxer;
        this.listener = listener;
        this.type = type;
        // Registers with the muxer so it can prepare, start and count this encoder.
        muxer.addEncoder(this);
    }

    /** Starts the encoder's thread and waits until it runs. */
    protected void initEncoder() {
        synchronized (lock) {
            // The thread starts while this thread holds the lock, so run's notify cannot come
            // before the wait below.
            new Thread(this, type + " encoder").start();
            try {
                lock.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Sets up and starts the codec. */
    protected abstract void prepare() throws IOException;

    protected void startRecording() {
        synchronized (lock) {
            startTimeUs = System.nanoTime() / 1000;
            recording = true;
            // Clears a stop request left over from an earlier recording.
            stopRequested = false;
            lock.notifyAll();
        }
    }

    /** Says a new frame went into the codec, so the thread drains it. */
    public void frameAvailable() {
        synchronized (lock) {
            // Frames announced before startRecording, or after a stop request, are not counted.
            if (recording && !stopRequested) {
                videoStarted++;
                lock.notifyAll();
            }
        }
    }

    /**
     * Asks the thread to end the stream. now: return at once; else wait (3 s at most) until the
     * stream is written. True once the stop is under way.
     */
    public boolean stopRecording(boolean now) {
        synchronized (lock) {
            if (stopped) {
                return true;
            }
            stopRequested = true;
            lock.notifyAll();
            long end = System.currentTimeMillis() + 3000;
            // Waits in 100 ms steps so the 3 s limit holds even if no notify ever comes.
            while (!now && !stopped && System.currentTimeMillis() < end) {
                try {
                    lock.wait(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public void run() {
        synchronized (lock) {
            stopped = false;
            lock.notify();
        }
        while (true) {
            boolean stop;
            boolean frame;
            synchronized (lock) {
                stop = stopRequested;
                // One announced frame is taken per pass, so each announcement gets its own drain.
                frame = videoStarted > 0;
                if (frame) {
                    videoStarted--;
                }
                if (!stop && !frame) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the loop without an end of stream, but the codec is
                        // still released below.
                        break;
                    }
                    continue;
                }
            }
            if (stop) {
                // Drains what is pending, ends the input, then drains until the end-of-stream
                // buffer comes out or the idle limit is hit. A stop takes priority over a pending
                // frame, and the first drain still collects that frame's output.
                drainEncoder();
                signalEndOfStream();
                drainEncoder();
                break;
            }
            drainEncoder();
        }
        // Releases the codec while recording is still true. Waiters in stopRecording wake only
        // after this.
        onRecordingStopped();
        synchronized (lock) {
            recording = false;
            stopped = true;
            lock.notifyAll();
        }
    }

    /** Ends the input: an empty last buffer. */
    protected void signalEndOfStream() {
        writeFrame(null, 0, getPresentationTimeUs());
    }

    protected void onRecordingStopped() {
        releaseEncoder();
    }

    /** Queues one buffer of input; an empty one ends the stream. */
    protected void writeFrame(ByteBuffer buffer, int length, long presentationTimeUs) {
        if (!recording || encoder == null) {
            return;
        }
        ByteBuffer[] inputs = encoder.getInputBuffers();
        // Retries every 10 ms until an input buffer frees up, and gives up only when recording
        // ends.
        while (recording) {
            int index = encoder.dequeueInputBuffer(TIMEOUT_USEC);
            if (index >= 0) {
                ByteBuffer input = inputs[index];
                input.clear();
                if (buffer != null) {
                    input.put(buffer);
                }
                // Any length of 0 or below is flagged end of stream, and a negative length is sent
                // as 0.
                encoder.queueInputBuffer(index, 0, Math.max(length, 0), presentationTimeUs,
                        length <= 0 ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                return;
            }
        }
    }

    /** Moves all finished output into the muxer, adding the track at the first format. */
    protected void drainEncoder() {
        if (encoder == null) {
            return;
        }
        ByteBuffer[] outputs = encoder.getOutputBuffers();
        int idle = 0;
        while (recording) {
            int index = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Outside a stop, no output means return now. While stopping, up to 50 more empty
                // polls (about half a second) wait for the end of stream.
                if (!stopRequested || ++idle > 50) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputs = encoder.getOutputBuffers();
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The codec's actual output format carries its config data, which is why config
                // buffers are not written as samples below.
                trackIndex = muxer.addTrack(encoder.getOutputFormat());
                trackAdded = true;
                // Output is not pulled until the muxer reports it started. This waits in 100 ms
                // steps and ends early on a stop.
                if (!muxer.onEncoderStarted()) {
                    synchronized (muxer) {
                        while (!muxer.isStarted() && !stopRequested) {
                            try {
                                muxer.wait(100);
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                    }
                }
            } else if (index >= 0) {
                ByteBuffer data = outputs[index];
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Config data already reached the muxer in the track format.
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size > 0 && trackAdded) {
                    // Keeps the track's times from going backwards. The last time is shared with
                    // getPresentationTimeUs.
                    bufferInfo.presentationTimeUs = Math.max(bufferInfo.presentationTimeUs, lastPresentationTimeUs);
                    lastPresentationTimeUs = bufferInfo.presentationTimeUs;
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                }
                // Every buffer is handed back, whether written or not, or the codec runs out of
                // output buffers.
                encoder.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /** Stops and frees the codec; the muxer is told once its track was added. */
    protected void releaseEncoder() {
        if (encoder == null) {
            return;
        }
        // stop can throw when the codec is in a bad state; release still runs.
        try {
            encoder.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        encoder.release();
        encoder = null;
        // Only an encoder that added a track tells the muxer, and only once.
        if (trackAdded) {
            trackAdded = false;
            muxer.onEncoderStopped();
        }
    }

    /** Now in microseconds, never before the last time given. */
    protected long getPresentationTimeUs() {
        long now = System.nanoTime() / 1000;
        // For example, a last time of 5,000,000 and a now of 4,999,990 gives 5,000,000 again.
        lastPresentationTimeUs = Math.max(now, lastPresentationTimeUs);
        return lastPresentationTimeUs;
    }
}
