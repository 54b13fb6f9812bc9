/*
 * Sends the count, open and info requests to the CameraApi chosen once in the constructor. It also
 * turns the display rotation and a camera's facing and mounting angle into a rotation in degrees.
 */
package meltavik.best.libfacestickercamera.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

public class CameraProxy {
    private final CameraApi impl; // SDK 9及以上用ModernCameraApi，以下用LegacyCameraApi

    public CameraProxy(Context context) {
        if (Build.VERSION.SDK_INT >= 9)
            impl = new ModernCameraApi(context);
        else
            impl = new LegacyCameraApi(context);
    }

    public int getNumberOfCameras() {
        return impl.getNumberOfCameras();
    }

    public Camera openCamera(int id) {
        return impl.openCamera(id);
    }

    public void getCameraInfo(int id, CameraInfoHolder holder) {
        impl.getCameraInfo(id, holder);
    }

    /**
     * For a back camera mounted at 90 with the display at ROTATION_90, this gives (90 - 90 + 360)
     * % 360 = 0. For front cameras the sum is returned without CameraLoader's 360-minus step, so
     * 270 at ROTATION_0 gives 270 here and 90 there.
     */
    public int getDisplayOrientation(Activity activity, int cameraId) {
        int rotate;
        switch (activity.getWindowManager().getDefaultDisplay()
                .getRotation()) {
            case Surface.ROTATION_90: {
                rotate = 90;
                break;
            }
            case Surface.ROTATION_180: {
                rotate = 180;
                break;
            }
            case Surface.ROTATION_270: {
                rotate = 270;
                break;
            }
            case Surface.ROTATION_0:
            default:
                rotate = 0;
        }

        CameraInfoHolder cameraInfoHolder = new CameraInfoHolder();
        getCameraInfo(cameraId, cameraInfoHolder);
        if (cameraInfoHolder.facing == 1) { // 是前置摄像头
            return (rotate + cameraInfoHolder.orientation) % 360;
        } else {
            return (cameraInfoHolder.orientation - rotate + 360) % 360;
        }
    }

    public interface CameraApi {
        int getNumberOfCameras();

        Camera openCamera(int id);

        void getCameraInfo(int id, CameraProxy.CameraInfoHolder holder);
    }

    /**
     * Plain carrier for facing and orientation, so LegacyCameraApi can fill it without a
     * Camera.CameraInfo.
     */
    public static class CameraInfoHolder {
        public int facing;
        public int orientation;
    }
}
