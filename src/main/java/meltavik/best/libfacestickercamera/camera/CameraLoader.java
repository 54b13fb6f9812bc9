/*
 * Opens one camera through CameraProxy, picks preview and picture sizes with CameraSizeSelector,
 * applies focus, flash, antibanding, white-balance and frame-rate settings, and hands the open
 * camera to the sticker renderer with a rotation and a mirror flag. The open Camera, the current
 * id, the requested aspect ratio and the flash mode live in fields. switchCamera and
 * setAspectRatio release the open camera and then run the same openAndConfigure path with the
 * updated id or ratio. A failed open, or no usable size even at 4:3, is reported through
 * Callback.onPreviewFailed, and stopPreview releases the device.
 */
package meltavik.best.libfacestickercamera.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.util.Log;
import android.view.Surface;

import meltavik.best.libfacestickercamera.render.GPUStickerImage;
import meltavik.best.libfacestickercamera.tools.CameraConfig;

import java.util.List;

public class CameraLoader {
    private CameraProxy cameraProxy;
    private GPUStickerImage stickerImage;
    private Activity activity;
    public Camera camera;
    /**
     * Index passed to CameraProxy. It starts at 1, is stepped by switchCamera or replaced by
     * setCameraId, and takes effect at the next open.
     */
    private int cameraId = 1;
    /**
     * Requested flash mode. Each open applies it only when the camera lists it as supported;
     * otherwise the camera's own setting stays.
     */
    private String flashMode = Parameters.FLASH_MODE_OFF;
    /**
     * Requested width/height ratio of preview and picture, 16:9 by default. openAndConfigure
     * leaves it unchanged when it falls back to 4:3, so the next open tries it again.
     */
    private float aspectRatio = 1.777f;
    private List<GPUStickerImage> stickerImages;
    private Camera.Size previewSize, pictureSize;
    /**
     * Copied from the chosen preview size and from the loader's rotation formula at each
     * successful configuration.
     */
    public int previewWidth, previewHeight, displayOrientation;
    private float zoomLevel = 0.0f;
    /**
     * May be null; openCamera checks for that before reporting.
     */
    Callback callback;

    public interface Callback {
        void onPreviewFailed();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public CameraLoader(Activity activity, CameraProxy cameraProxy, GPUStickerImage stickerImage) {
        this.activity = activity;
        this.cameraProxy = cameraProxy;
        this.stickerImage = stickerImage;
    }

    /**
     * Opens the camera with the current id and ratio; the screen dimensions bound which preview
     * sizes are considered.
     */
    public void startPreview(int screenWidth, int screenHeight) {
        openAndConfigure(cameraId, screenWidth, screenHeight, aspectRatio);
    }

    public void stopPreview() {
        releaseCamera();
    }

    public void switchCamera(int screenWidth, int screenHeight) {

        if (camera != null) {
            releaseCamera();
        }
        // With two cameras the id alternates 1, 0, 1. The release above frees the hardware before
        // the other camera is opened.
        cameraId = (cameraId + 1) % cameraProxy.getNumberOfCameras();

        openAndConfigure(cameraId, screenWidth, screenHeight, aspectRatio);
    }

    /**
     * Rounds the ratio to two decimals before reopening: 16/9 = 1.7777 gives Math.round(177.77) =
     * 178, so 1.78. That still passes isRatioMatch's 0.008 tolerance for 1280x720 (1.7778).
     */
    public void setAspectRatio(int screenWidth, int screenHeight, float ratio) {
        if (camera != null) {
            releaseCamera();
        }
        // 保留两位小数
        aspectRatio = (float) (Math.round(ratio * 100)) / 100;
        openAndConfigure(cameraId, screenWidth, screenHeight, aspectRatio);
    }

    /**
     * Reads facing for the stored cameraId through the proxy, so it follows setCameraId even while
     * no camera is open.
     */
    public boolean isFrontCamera() {
        CameraProxy.CameraInfoHolder cameraInfo = new CameraProxy.CameraInfoHolder();
        cameraProxy.getCameraInfo(cameraId, cameraInfo);
        return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    /**
     * Opens cameraId, configures it and attaches it to the renderer. If the open returned null it
     * does nothing more, and it stops early when parameters cannot be read or no size fits even at
     * 4:3.
     */
    @TargetApi(14)
    private void openAndConfigure(int cameraId, int screenWidth, int screenHeight, float ratio) {
        camera = openCamera(cameraId);
        if (camera != null) {
            Camera.Parameters parameters = null;
            try {
                parameters = camera.getParameters();
            } catch (Exception e) {
                return;
            }
            // Preview widths are capped at 1280 and must fit the screen turned sideways;
            // chooseBestPreviewSize has its own fallbacks when none do.
            previewSize = CameraSizeSelector.getInstance().chooseBestPreviewSize(parameters.getSupportedPreviewSizes(), 1280, cameraId, screenWidth, screenHeight, ratio);
            if (previewSize != null) {
                Log.i("lucavideo", "previewSize w:" + previewSize.width + " h:" + previewSize.height);
            }
            // Picture sizes must be at least 300 wide, and the narrowest such size matching the
            // ratio is taken.
            pictureSize = CameraSizeSelector.getInstance().choosePictureSize(parameters.getSupportedPictureSizes(), 300, ratio);
            if (previewSize == null || pictureSize == null) { // 找不到匹配尺寸时退回4:3
                // Only the local ratio changes to 4:3. CameraConfig records that this open fell
                // back.
                ratio = 1.333f;
                CameraConfig.setRatioFallback(true);
                previewSize = CameraSizeSelector.getInstance().chooseBestPreviewSize(parameters.getSupportedPreviewSizes(), 1280, cameraId, screenWidth, screenHeight, ratio);
                pictureSize = CameraSizeSelector.getInstance().choosePictureSize(parameters.getSupportedPictureSizes(), 300, ratio);
                if (previewSize == null || pictureSize == null) {
                    callback.onPreviewFailed();
                    return;
                }
            }
            Log.i("xlb", "previewSize w:" + previewSize.width + " previewSize h:" + previewSize.height);
            Log.i("xlb:", "pictureSize w:" + pictureSize.width + " pictureSize h:" + pictureSize.height);

            // previewWidth and previewHeight always equal the size requested from the camera here.
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;

            Log.i("xlb", "parameters previewSize w:" + parameters.getPreviewSize().width + " previewSize h:" + parameters.getPreviewSize().height);
            Log.i("xlb:", "parameters pictureSize w:" + parameters.getPictureSize().width + " pictureSize h:" + parameters.getPictureSize().height);

            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is preferred and auto focus comes second. With neither
            // supported, the camera's focus mode is left as it was.
            if (focusModes.contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Parameters.FOCUS_MODE_AUTO);
            }

            List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashModes != null) {
                if (flashModes.contains(flashMode)) {
                    parameters.setFlashMode(flashMode);
                }
            }

            List<String> antibanding = parameters.getSupportedAntibanding();
            if (antibanding != null) {
                if (antibanding.contains(Parameters.ANTIBANDING_AUTO)) {
                    parameters.setAntibanding(Parameters.ANTIBANDING_AUTO);
                }
            }

            List<String> whiteBalances = parameters.getSupportedWhiteBalance();
            if (whiteBalances != null) {
                if (whiteBalances.contains(Parameters.WHITE_BALANCE_AUTO)) {
                    parameters.setWhiteBalance(Parameters.WHITE_BALANCE_AUTO);
                }
            }

            List fpsRanges = parameters.getSupportedPreviewFpsRange();
            if (fpsRanges != null && fpsRanges.size() > 0) {
                // Runs only on a non-empty list. Values are frames per second times 1000.
                int []range = chooseFpsRange(fpsRanges);
                parameters.setPreviewFpsRange(range[0], range[1]);
            }

            // A rejected parameter set is only logged, so setup goes on with whatever settings the
            // camera already holds.
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                Log.e("CameraLoader", e.toString());
            }

            int orientation = cameraProxy.getDisplayOrientation(this.activity, cameraId);
            CameraProxy.CameraInfoHolder cameraInfo = new CameraProxy.CameraInfoHolder();
            cameraProxy.getCameraInfo(cameraId, cameraInfo);
            // Front cameras are flagged for horizontal flipping so the renderer can mirror their
            // image.
            boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            if (stickerImage != null) {
                stickerImage.setUpCamera(camera, orientation, flipHorizontal, false);
            } else {
                for (GPUStickerImage stickerImage : stickerImages) {
                    stickerImage.setUpCamera(camera, orientation, flipHorizontal, false);
                }
            }
            // Uses the loader's own formula, which for front cameras differs from the orientation
            // passed to the renderer above.
            displayOrientation = getDisplayOrientation(this.activity);
        }
    }

    /**
     * Among ranges reaching 30000, the lowest minimum wins, and ties go to the higher maximum.
     * From {15000,30000}, {7500,30000} and {30000,30000} it returns {7500,30000}. An empty list
     * yields {-1,-1}.
     */
    public int[] chooseFpsRange(List<int[]> fpsRanges) {
        int minFps = -1;
        int maxFps = -1;
        for (int[] range : fpsRanges) {
            int preMaxFps = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
            int preMinFps = range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
            if (preMaxFps >= 30000) {
                if (minFps == -1 || preMinFps < minFps) {
                    minFps = preMinFps;
                    maxFps = preMaxFps;
                } else if (preMinFps == minFps && preMaxFps > maxFps) {
                    minFps = preMinFps;
                    maxFps = preMaxFps;
                }
            }
        }
        // No range reaches 30 fps. In the widest-span pass, ties also go to the higher maximum, so
        // {15000,24000} (gap 9000) loses to {10000,20000} (gap 10000).
        if (minFps == -1) {
            // 没有达到30fps的范围时，选跨度最大的
            int gap = -1;
            for (int[] range : fpsRanges) {
                int preMaxFps = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
                int preMinFps = range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];

                int preGap = preMaxFps - preMinFps;
                if (gap == -1 || preGap > gap) {
                    gap = preMaxFps - preMinFps;
                    minFps = preMinFps;
                    maxFps = preMaxFps;
                } else if (preGap == gap) {
                    if (preMaxFps > maxFps) {
                        minFps = preMinFps;
                        maxFps = preMaxFps;
                    }
                }
            }
        }
        return new int[]{minFps, maxFps};
    }

    /**
     * Returns null when the open throws, after telling the callback if one is set;
     * openAndConfigure then skips all configuration.
     */
    private Camera openCamera(int cameraId) {
        Camera camera = null;
        try {
            camera = cameraProxy.openCamera(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onPreviewFailed();
            }
        }

        return camera;
    }

    /**
     * Synchronized, so of two concurrent calls the second sees camera already null and does
     * nothing.
     */
    private synchronized void releaseCamera() {
        Log.i("lucathread", "releaseCamera thread:" + Thread.currentThread());
        if (this.camera != null) {
            // The preview callback is cleared before stopping so no further frames reach it, and
            // release then frees the device for the next open.
            this.camera.setPreviewCallback(null);
            this.camera.stopPreview();
            this.camera.release();
        }
        // Cleared in every case, so camera != null is how the other methods tell whether a device
        // is open.
        this.camera = null;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * Stores the mode only while a camera is open; with no camera the request is dropped and the
     * previous mode is used at the next open. An unsupported mode is stored but not applied.
     */
    public void setFlashMode(String flashMode) {
        if (camera != null) {
            this.flashMode = flashMode;
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashModes != null && flashModes.contains(this.flashMode)) {
                parameters.setFlashMode(this.flashMode);
            }
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                Log.e("CameraLoader", e.toString());
            }
        }
    }

    public String getFlashMode() {
        return flashMode;
    }

    /**
     * Computes a Camera.setDisplayOrientation value from the camera's mounting angle and the
     * screen rotation. For example, a back camera mounted at 90 with the screen at ROTATION_0
     * gives (90 - 0 + 360) % 360 = 90.
     */
    public int getDisplayOrientation(Activity activity) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        // Reads camera info straight from Camera rather than through cameraProxy.
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the sum is taken from 360: mounted at 270 with
            // ROTATION_0 gives 270, then (360 - 270) % 360 = 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }
}
