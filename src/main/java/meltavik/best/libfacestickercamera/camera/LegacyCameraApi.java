/*
 * Serves CameraApi through the single-camera calls. It reports one camera when the device declares
 * the camera feature and zero otherwise, opens with Camera.open() whatever id is given, and
 * describes every camera as facing 0 and mounted at 90 degrees.
 */
package meltavik.best.libfacestickercamera.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class LegacyCameraApi implements CameraProxy.CameraApi {
    private final Context context;

    public LegacyCameraApi(Context context) {
        this.context = context;
    }

    @Override
    public int getNumberOfCameras() {
        return hasCameraFeature() ? 1 : 0;
    }

    @Override
    public Camera openCamera(int id) {
        return Camera.open();
    }

    @Override
    public void getCameraInfo(int id, CameraProxy.CameraInfoHolder holder) {
        // Facing 0 is the back-facing value, so CameraLoader never flags this camera for
        // mirroring.
        holder.facing = 0;
        holder.orientation = 90;
    }

    private boolean hasCameraFeature() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
}
