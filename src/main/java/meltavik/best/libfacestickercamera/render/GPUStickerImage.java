/*
 * Wraps one GPUImage renderer that draws on a GLSurfaceView. setGLSurfaceView must come first,
 * because setUpCamera and stopRecording's release depend on the view. startRecording builds a
 * muxer-backed recorder and a video encoder and starts the recorder, then hands the encoder to the
 * renderer. On the GL thread, every frame is drawn to the screen and then drawn again onto an EGL
 * surface wrapping the encoder's input. stopRecording detaches the encoder first, queues the
 * release of that surface on the GL thread, and then stops the recorder.
 */
package meltavik.best.libfacestickercamera.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import meltavik.best.libfacestickercamera.activity.StarLightCameraActivity;
import meltavik.best.libfacestickercamera.video.core.EncodeConfig;
import meltavik.best.libfacestickercamera.video.core.MediaEncoder;
import meltavik.best.libfacestickercamera.video.core.MediaMuxerRecorder;
import meltavik.best.libfacestickercamera.video.core.AacAudioEncoder;
import meltavik.best.libfacestickercamera.video.core.MediaType;

/**
 * Draws a picture, or the camera preview, through a filter on a GLSurfaceView, as GPUImage does.
 * Beside that it hands over the drawn frame when StarLightCameraActivity.captureRequested is set,
 * and records the drawn frames to an MP4 file: each frame is drawn a second time onto the video
 * encoder's input surface.
 */
public class GPUStickerImage {
    /**
     * This is the attribute for an EGL config whose surfaces can feed a video encoder.
     * drawToEncoder requests it with the value 1.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;
    /**
     * The renderer starts with a pass-through filter until setFilter is called.
     */
    private final StickerRenderer renderer = new StickerRenderer(new GPUImageFilter());
    private GLSurfaceView surfaceView;
    private OnRenderListener renderListener;
    private OnCaptureListener captureListener;
    private MediaMuxerRecorder recorder;
    private MediaEncoder videoEncoder;

    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }

    public interface OnRenderListener {
        void onRender();
    }

    public interface OnCaptureListener {
        void onCaptureBytes(byte[] pixels);

        void onCapturePixels(int[] pixels, int width, int height);
    }

    public GPUStickerImage(Context context) {
    }

    /** Draws on the view; continuous: redraw all the time rather than on request. */
    public void setGLSurfaceView(GLSurfaceView view, boolean continuous) {
        surfaceView = view;
        view.setEGLContextClientVersion(2);
        // The surface uses 8-bit RGBA, a 16-bit depth buffer and no stencil.
        view.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        view.setRenderer(renderer);
        view.setRenderMode(continuous ? GLSurfaceView.RENDERMODE_CONTINUOUSLY : GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // This draws the first frame even in when-dirty mode.
        view.requestRender();
    }

    public void setScaleType(ScaleType scaleType) {
        renderer.setScaleType(scaleType == ScaleType.CENTER_CROP ? GPUImage.ScaleType.CENTER_CROP
                : GPUImage.ScaleType.CENTER_INSIDE);
    }

    public void setImage(Bitmap bitmap) {
        // false tells GPUImage not to recycle the bitmap, which stays with the caller.
        renderer.setImageBitmap(bitmap, false);
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        renderer.setFilter(filter);
        requestRender();
    }

    /** Shows the camera's preview, turned by degrees and flipped as asked. */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        // Each preview frame has to be drawn, so rendering switches to continuous.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        renderer.setUpSurfaceTexture(camera);
        // Any other value, such as 45 or -90, falls back to NORMAL.
        Rotation rotation = degrees == 90 ? Rotation.ROTATION_90 : degrees == 180 ? Rotation.ROTATION_180
                : degrees == 270 ? Rotation.ROTATION_270 : Rotation.NORMAL;
        renderer.setRotationCamera(rotation, flipHorizontal, flipVertical);
    }

    public void requestRender() {
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    public void setOnRenderListener(OnRenderListener listener) {
        renderListener = listener;
    }

    public void setOnCaptureListener(OnCaptureListener listener) {
        captureListener = listener;
    }

    /**
     * Starts recording width x height frames to the file, with the microphone's sound when
     * withAudio is set.
     */
    public void startRecording(File file, int width, int height, boolean withAudio) {
        try {
            recorder = new MediaMuxerRecorder(file.getPath());
            videoEncoder = new MediaEncoder(new EncodeConfig(recorder, null, width, height));
            if (withAudio) {
                new AacAudioEncoder(recorder, null, MediaType.AUDIO);
            }
            // The encoder reaches the renderer only after the recorder has started, so no frame is
            // drawn into it earlier.
            recorder.prepare();
            recorder.start();
            renderer.startRecording(videoEncoder, width, height);
        } catch (IOException | RuntimeException e) {
            Log.e("GPUStickerImage", "cannot record", e);
            // With the fields cleared, a later stopRecording reports that nothing was recording.
            recorder = null;
            videoEncoder = null;
        }
    }

    /**
     * Ends the recording. now: at once, dropping what is not written; else after the last frame is
     * written. False when nothing was recording.
     */
    public boolean stopRecording(boolean now) {
        if (recorder == null) {
            return false;
        }
        // The encoder is detached first, so the GL thread stops drawing into it before the
        // recorder stops. stopSync's result is returned as it is.
        renderer.stopRecording();
        boolean stopped = recorder.stopSync(now);
        recorder = null;
        videoEncoder = null;
        return stopped;
    }

    /** GPUImage's renderer, with the capture and the second draw for the video encoder. */
    private class StickerRenderer extends GPUImageRenderer {
        private int width;
        private int height;
        /**
         * It is written by startRecording and stopRecording on the caller's thread and read once
         * per frame on the GL thread.
         */
        private volatile MediaEncoder encoder;
        private int videoWidth;
        private int videoHeight;
        /**
         * Only the GL thread touches this surface: drawToEncoder creates it and
         * releaseEncoderSurface destroys it.
         */
        private EGLSurface encoderSurface = EGL14.EGL_NO_SURFACE;

        StickerRenderer(GPUImageFilter filter) {
            super(filter);
        }

        void startRecording(MediaEncoder encoder, int videoWidth, int videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.encoder = encoder;
        }

        void stopRecording() {
            encoder = null;
            if (surfaceView != null) {
                // EGL calls need the thread that holds the context, so the release is queued
                // there. Without a view, the surface is kept.
                surfaceView.queueEvent(this::releaseEncoderSurface);
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            super.onSurfaceChanged(gl, width, height);
            this.width = width;
            // These sizes are kept for readFrame and for restoring the screen viewport after the
            // encoder draw.
            this.height = height;
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            super.onDrawFrame(gl);
            if (StarLightCameraActivity.captureRequested && captureListener != null) {
                // The flag is cleared before the callback, so one request gives one capture. The
                // listener runs on the GL thread.
                StarLightCameraActivity.captureRequested = false;
                captureListener.onCapturePixels(readFrame(), width, height);
            }
            // A local copy keeps a stopRecording from another thread from nulling the encoder
            // between the check and the draw.
            MediaEncoder recording = encoder;
            if (recording != null && recording.getInputSurface() != null) {
                drawToEncoder(gl, recording);
            }
            if (renderListener != null) {
                renderListener.onRender();
            }
        }

        /** The frame just drawn as ARGB pixels, top row first. */
        private int[] readFrame() {
            // glReadPixels returns RGBA bytes with the bottom row first. The loop flips the rows
            // and repacks each pixel. For a 2x2 frame, output row 0 starts at byte ((2-1-0)*2+0)*4
            // = 8.
            ByteBuffer rgba = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int i = ((height - 1 - y) * width + x) * 4;
                    // Bytes R,G,B,A become A<<24 | R<<16 | G<<8 | B. For example,
                    // 0x10,0x20,0x30,0xFF gives 0xFF102030.
                    pixels[y * width + x] = (rgba.get(i + 3) & 0xff) << 24 | (rgba.get(i) & 0xff) << 16
                            | (rgba.get(i + 1) & 0xff) << 8 | (rgba.get(i + 2) & 0xff);
                }
            }
            return pixels;
        }

        /** Draws the frame again on the encoder's surface, stamped with now, and tells the encoder. */
        private void drawToEncoder(GL10 gl, MediaEncoder recording) {
            // The current surfaces are saved here so the screen can be made current again
            // afterwards.
            EGLDisplay display = EGL14.eglGetCurrentDisplay();
            EGLContext context = EGL14.eglGetCurrentContext();
            EGLSurface draw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
            EGLSurface read = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
            // The encoder surface is created once, on the first frame of a recording, from a
            // config that asks for the recordable attribute.
            if (encoderSurface == EGL14.EGL_NO_SURFACE) {
                int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                        EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                        EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
                EGLConfig[] configs = new EGLConfig[1];
                int[] count = new int[1];
                EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
                encoderSurface = EGL14.eglCreateWindowSurface(display, configs[0], recording.getInputSurface(),
                        new int[]{EGL14.EGL_NONE}, 0);
            }
            // The same context is kept, so the filters' programs and textures still work on the
            // encoder surface.
            EGL14.eglMakeCurrent(display, encoderSurface, encoderSurface, context);
            GLES20.glViewport(0, 0, videoWidth, videoHeight);
            // The frame is drawn again, fitted to the video's viewport.
            super.onDrawFrame(gl);
            // Each frame is stamped with System.nanoTime, so the encoder gets increasing
            // nanosecond times.
            EGLExt.eglPresentationTimeANDROID(display, encoderSurface, System.nanoTime());
            EGL14.eglSwapBuffers(display, encoderSurface);
            // Restoring the surfaces and viewport lets the next on-screen frame draw at full view
            // size.
            EGL14.eglMakeCurrent(display, draw, read, context);
            GLES20.glViewport(0, 0, width, height);
            recording.frameAvailable();
        }

        private void releaseEncoderSurface() {
            if (encoderSurface != EGL14.EGL_NO_SURFACE) {
                // The current display is valid here because this runs through queueEvent on the GL
                // thread.
                EGL14.eglDestroySurface(EGL14.eglGetCurrentDisplay(), encoderSurface);
                encoderSurface = EGL14.EGL_NO_SURFACE;
            }
        }
    }
}
