/*
 * Static helpers for the camera screen. The size methods scan the given sizes once and keep the
 * best. The orientation methods combine the sensor's mounting angle, read from Camera.CameraInfo,
 * with the screen's or device's rotation, and count in the opposite sense for the front camera.
 * Results are degrees from 0 to 359.
 */
package com.alrenor.dermosun.helpers;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Picks camera sizes and works out the rotations between the camera sensor and the screen.
 */
public final class CameraHelper {

    /**
     * The largest picture the camera supports.
     */
    public static Camera.Size getPreferredPictureSize(Camera camera) {
        // Starts null, so a camera that lists no picture sizes gets null back.
        Camera.Size result = null;
        for (Camera.Size size : camera.getParameters().getSupportedPictureSizes()) {
            // A tie keeps the earlier size, since only a strictly larger area replaces it.
            if (result == null || size.width * size.height > result.width * result.height) {
                result = size;
            }
        }
        return result;
    }

    /**
     * The size whose shape is closest to width:height; of equally close ones, the largest.
     */
    public static Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
        // Integer division would truncate, e.g. 16/9 to 1, so the ratio is taken in double.
        double targetRatio = (double) width / height;
        Camera.Size result = null;
        double resultDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - targetRatio);
            // E.g. for a 16:9 target (1.78), 1280x720 and 1920x1080 both give a diff of 0, and the
            // second replaces the first on area.
            if (diff < resultDiff
                || (diff == resultDiff && size.width * size.height > result.width * result.height)) {
                result = size;
                resultDiff = diff;
            }
        }
        return result;
    }

    /**
     * Degrees the preview must turn so it stands upright on the current display. The front
     * camera's preview is mirrored, so its turn is counted the other way.
     */
    public static int getDisplayOrientation(Activity activity, int cameraId) {
        Camera.CameraInfo info = getCameraInfo(cameraId);
        int degrees = getDegrees(activity.getWindowManager().getDefaultDisplay().getRotation());
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera adds the sensor angle and the screen rotation, then negates to undo
            // the mirror. E.g. sensor 270, screen 0: 270 % 360 = 270, and 360 - 270 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // The back camera takes the sensor angle minus the screen rotation, and +360 keeps it
        // non-negative. E.g. sensor 90, screen 270: (90 - 270 + 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Degrees the captured picture must turn for a device held at the given rotation, in degrees.
     */
    public static int getOrientationForRotation(int cameraId, int rotation) {
        Camera.CameraInfo info = getCameraInfo(cameraId);
        // Here the device rotation subtracts for the front camera and adds for the back one. E.g.
        // sensor 90, rotation 90 gives 0 for the front camera and 180 for the back.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation - rotation + 360) % 360;
        }
        return (info.orientation + rotation) % 360;
    }

    private static Camera.CameraInfo getCameraInfo(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    private static int getDegrees(int surfaceRotation) {
        switch (surfaceRotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                // ROTATION_0 and any unknown value count as upright.
                return 0;
        }
    }

    private CameraHelper() {}
}
