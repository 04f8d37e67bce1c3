/*
 * Tests the photo step of sharing under Robolectric with a shadowed camera. setUp registers a back
 * and a front sensor. JpegCamera opens them with per-camera flash modes and hands back a prepared
 * JPEG later, on the main looper. Each test opens TakePhotoActivity with a forecast and a place as
 * extras. The tests check that a shot is turned upright, squared, mirrored for the front camera
 * and passed on to SharePhotoActivity, that flash drives the torch, that a failing camera disables
 * the controls, that the gallery button hands over, and CameraHelper's size and orientation
 * choices.
 */
package com.alrenor.dermosun;

import static com.alrenor.dermosun.TestSupport.click;
import static com.alrenor.dermosun.TestSupport.helsinki;
import static com.alrenor.dermosun.TestSupport.isRed;
import static com.alrenor.dermosun.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alrenor.dermosun.helpers.CameraHelper;
import com.alrenor.dermosun.ui.activities.GalleryPhotoActivity;
import com.alrenor.dermosun.ui.activities.SharePhotoActivity;
import com.alrenor.dermosun.ui.activities.TakePhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TakePhotoTest.JpegCamera.class)
public class TakePhotoTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /** A camera that delivers a prepared JPEG later, as a device does; or can't be opened. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Read when each callback runs, so it must hold a JPEG before a shot; openShooting sets it
         * before the activity opens.
         */
        static byte[] jpeg;
        /**
         * When true, open throws as a failing camera service would; it is static, so setUp clears
         * it before every test.
         */
        static boolean broken;
        /**
         * The camera most recently opened through this shadow, so tests can read its flash mode
         * and check its release.
         */
        static Camera opened;
        @RealObject Camera camera;

        @Implementation
        protected static Camera open(int cameraId) {
            if (broken) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            // Id 0 is the back sensor and id 1 the front one, as registered in setUp.
            opened = ShadowCamera.open(cameraId);
            // The back camera has a torch; the front one, as on most devices, offers only "off".
            Camera.Parameters parameters = opened.getParameters();
            shadowOf(parameters).setSupportedFlashModes(cameraId == 0
                ? new String[] {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH}
                : new String[] {Camera.Parameters.FLASH_MODE_OFF});
            opened.setParameters(parameters);
            return opened;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, final Camera.PictureCallback jpegCallback) {
            // The JPEG reaches the activity only when the main looper runs, so in capture it is
            // the idle inside click that delivers it.
            new Handler(Looper.getMainLooper()).post(() -> jpegCallback.onPictureTaken(jpeg, camera));
        }
    }

    @Before
    public void setUp() {
        JpegCamera.broken = false;
        // Back id 0 reports 90 degrees and front id 1 reports 270, which the orientation checks at
        // the end rely on.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
    }

    private ActivityController<TakePhotoActivity> open() {
        // A forecast with UV index 6 and the Helsinki place are the extras the activity must carry
        // on to the next step; setup runs it to resumed.
        Intent intent = new Intent(app, TakePhotoActivity.class)
            .putExtra(app.getString(R.string.share_forecast_key), TestSupport.forecast(6))
            .putExtra(app.getString(R.string.share_location_key), helsinki());
        return Robolectric.buildActivity(TakePhotoActivity.class, intent).setup();
    }

    /** The camera will deliver a 40 x 30 JPEG, red on the left, with the given EXIF orientation. */
    private ActivityController<TakePhotoActivity> openShooting(int exifOrientation) throws Exception {
        // The file is written to the app cache and its bytes read once; every later shot in the
        // test reuses them.
        File source = TestSupport.photo(new File(app.getCacheDir(), "shot.jpg"), 40, 30, exifOrientation);
        JpegCamera.jpeg = Files.readAllBytes(source.toPath());
        return open();
    }

    private Bitmap capture(TakePhotoActivity activity) {
        // One click both triggers takePicture and, through the looper idle, runs the JPEG
        // callback, so the share intent has already been started when this returns.
        click(view(activity, R.id.camera_button));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        assertNotNull(share.getSerializableExtra(app.getString(R.string.share_forecast_key)));
        assertNotNull(share.getSerializableExtra(app.getString(R.string.share_location_key)));
        assertTrue(activity.isFinishing());
        // The saved photo arrives as a File extra and is decoded from disk so its pixels can be
        // checked.
        File photo = (File) share.getSerializableExtra(app.getString(R.string.share_photo_key));
        return BitmapFactory.decodeFile(photo.getAbsolutePath());
    }

    @Test
    public void captureTurnsTheJpegUprightSquaresItAndOpensSharing() throws Exception {
        ActivityController<TakePhotoActivity> controller = openShooting(ExifInterface.ORIENTATION_ROTATE_90);
        TakePhotoActivity activity = controller.get();
        assertNotNull(((ImageView) view(activity, R.id.forecast_photo_preview)).getDrawable());
        assertTrue(view(activity, R.id.camera_button).isEnabled());

        Bitmap photo = capture(activity);
        // Worked through: 40 x 30 turned by EXIF 90 is 30 x 40, and squaring it leaves 30 x 30;
        // the red half, x below 20, becomes the top rows.
        assertEquals(30, photo.getWidth());
        assertEquals(30, photo.getHeight());
        // Turned a quarter clockwise, the red left half is on top.
        assertTrue(isRed(photo, 15, 3));
        assertFalse(isRed(photo, 15, 27));
        controller.pause().stop().destroy();
    }

    @Test
    public void frontCameraShotsAreMirroredAndFlashTogglesTheTorch() throws Exception {
        ActivityController<TakePhotoActivity> controller = openShooting(ExifInterface.ORIENTATION_NORMAL);
        TakePhotoActivity activity = controller.get();

        ImageButton flash = (ImageButton) view(activity, R.id.camera_flash_button);
        click(flash);
        // The back camera offers torch, so the first click sets it and the second returns to off.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, JpegCamera.opened.getParameters().getFlashMode());
        click(flash);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, JpegCamera.opened.getParameters().getFlashMode());

        click(view(activity, R.id.camera_switch_button));
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        // Camera 1 offers only off, so the flash control is hidden after the switch.
        assertEquals(View.INVISIBLE, flash.getVisibility());
        // Kept so its release can be checked once the activity is destroyed.
        Camera front = JpegCamera.opened;
        Bitmap photo = capture(activity);
        // EXIF normal keeps 40 x 30, squared to 30 x 30; mirroring moves the red left half to the
        // right, so (3, 15) is blue and (27, 15) red.
        assertFalse(isRed(photo, 3, 15));
        assertTrue(isRed(photo, 27, 15));
        controller.pause().stop().destroy();
        assertTrue(shadowOf(front).isReleased());
    }

    @Test
    public void aCameraThatCantOpenShowsAnErrorAndKeepsControlsDisabled() {
        JpegCamera.broken = true;
        ActivityController<TakePhotoActivity> controller = open();
        TakePhotoActivity activity = controller.get();
        assertEquals(app.getString(R.string.camera_error), ShadowToast.getTextOfLatestToast());
        assertFalse(view(activity, R.id.camera_button).isEnabled());
        assertFalse(view(activity, R.id.gallery_button).isEnabled());
        controller.pause().stop().destroy();
    }

    @Test
    public void galleryButtonOpensTheGalleryStep() {
        ActivityController<TakePhotoActivity> controller = open();
        TakePhotoActivity activity = controller.get();
        click(view(activity, R.id.gallery_button));
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryPhotoActivity.class.getName(), gallery.getComponent().getClassName());
        // Only the place is checked on the gallery hand-over, not the forecast.
        assertNotNull(gallery.getSerializableExtra(app.getString(R.string.share_location_key)));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void sizeAndOrientationChoices() {
        // Opened only to build Camera.Size objects, an inner class that needs a Camera instance;
        // the call goes through JpegCamera.open.
        Camera camera = Camera.open(0);
        // Closest to 4:3; of the two 4:3 sizes the larger.
        Camera.Size chosen = CameraHelper.getOptimalSize(Arrays.asList(
            camera.new Size(1920, 1080), camera.new Size(640, 480), camera.new Size(1280, 960), camera.new Size(800, 800)),
            4000, 3000);
        // The 4000 x 3000 target is 1.33; 640 x 480 and 1280 x 960 match it exactly, 1920 x 1080
        // (1.78) and 800 x 800 (1.0) do not, and the larger match wins.
        assertEquals(1280, chosen.width);
        assertEquals(960, chosen.height);

        // Upright display: the back sensor turns 90 degrees, the mirrored front one the other way.
        TakePhotoActivity activity = open().get();
        assertEquals(90, CameraHelper.getDisplayOrientation(activity, 0));
        assertEquals(90, CameraHelper.getDisplayOrientation(activity, 1));
        // With the device turned 90 degrees, both camera ids are expected to give 180.
        assertEquals(180, CameraHelper.getOrientationForRotation(0, 90));
        assertEquals(180, CameraHelper.getOrientationForRotation(1, 90));
    }
}
