/*
 * Serves CameraApi through the per-id calls of android.hardware.Camera. Count and open pass
 * straight through, and getCameraInfo copies facing and mounting angle from a fresh
 * Camera.CameraInfo into the holder.
 */
package meltavik.best.libfacestickercamera.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;

@TargetApi(9)
public class ModernCameraApi implements CameraProxy.CameraApi {
    private final Context context;

    public ModernCameraApi(Context context) {
        this.context = context;
    }

    @Override
    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public Camera openCamera(int id) {
        return Camera.open(id);
    }

    @Override
    public void getCameraInfo(int id, CameraProxy.CameraInfoHolder holder) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(id, cameraInfo);
        holder.facing = cameraInfo.facing;
        holder.orientation = cameraInfo.orientation;
    }
}
