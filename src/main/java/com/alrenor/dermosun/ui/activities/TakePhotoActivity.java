/*
 * Runs a camera screen that captures a photo and forwards it, with a forecast and location, to a
 * share screen. The camera is opened and configured in onStart, where flash, focus, picture size,
 * preview size and orientation are set, and it is released in onStop. A tap on the capture button
 * calls takePicture with this activity as the JPEG callback. onPictureTaken writes the bytes to a
 * file, which sharePhoto processes and passes on before finishing. The gallery button sends the
 * same forecast and location to a gallery screen instead. The buttons stay disabled while the
 * camera is reopening or a capture is in progress.
 */
package com.alrenor.dermosun.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.helpers.CameraHelper;
import com.alrenor.dermosun.helpers.ExceptionHandling;
import com.alrenor.dermosun.helpers.ImageHelper;
import com.alrenor.dermosun.helpers.Preconditions;
import com.alrenor.dermosun.models.Forecast;
import com.alrenor.dermosun.models.ForecastLocation;
import com.alrenor.dermosun.ui.views.CroppedCameraPreviewView;
import com.alrenor.dermosun.ui.views.ForecastTodayView;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public class TakePhotoActivity extends ParentActivity implements Camera.PictureCallback {

  /**
   * These fields are package-private so the view binder can assign them; they are null before
   * binding and after reset.
   */
  CroppedCameraPreviewView cameraPreview;
  ImageView forecastPhotoPreviewImage;
  ImageButton cameraButton;
  ImageButton cameraSwitchButton;
  ImageButton cameraFlashButton;
  Button galleryButton;

  private Forecast forecast;
  private ForecastLocation forecastLocation;
  /**
   * The camera to open. switchCamera flips it, startCamera opens it, and sharePhoto reads it to
   * decide whether to mirror the photo.
   */
  private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
  /**
   * The camera is null until startCamera succeeds and again after releaseCamera, so every method
   * that uses it first checks it or guards against null.
   */
  private Camera camera;
  /**
   * The progress dialog is created in takePhoto and dismissed in sharePhoto once the next screen
   * has been started.
   */
  private ProgressDialog progressDialog;

  void takePhoto() {
    // If opening the camera failed, the camera is null and this check throws instead of the
    // capture starting.
    Preconditions.checkNotNull(camera, "Camera not init");
    // Null shutter and raw callbacks mean only the JPEG callback, onPictureTaken on this activity,
    // receives data.
    camera.takePicture(null, null, this);
    // The controls stay disabled until the activity finishes, so a second capture or a camera
    // switch cannot start during this one. The last two arguments of show make the dialog
    // indeterminate and cancelable.
    disableControls();
    progressDialog = ProgressDialog.show(TakePhotoActivity.this, "", getString(R.string.taking_photo), true, true);
  }

  void switchCamera() {
    // The switch button is hidden in onCreate when no front camera exists, so reaching this call
    // without one breaks that rule and throws.
    Preconditions.checkState(hasFrontCamera(), "Only one camera available");

    if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
      cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
      Timber.d("Switch to front camera");
    } else {
      cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
      Timber.d("Switch to back camera");
    }
    // startCamera releases the current camera before opening the one selected by the new id.
    startCamera();
  }

  void toggleFlash() {
    Preconditions.checkNotNull(camera, "Camera not init");
    Preconditions.checkState(hasFlash(), "Camera does not support flash");

    Camera.Parameters parameters = camera.getParameters();
    // Torch mode is used as the flash setting, so the light stays on during the preview as well as
    // the capture. The button icon is kept in step with the mode.
    if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
      parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
      cameraFlashButton.setImageResource(R.drawable.camera_flash_background);
      Timber.d("Turn off Flash");
    } else {
      parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
      cameraFlashButton.setImageResource(R.drawable.camera_flash_on_background);
      Timber.d("Turn on Flash");
    }
    // Changes to the Parameters object do not reach the camera until they are written back here.
    camera.setParameters(parameters);
  }

  void pickPhotoFromGallery() {
    // The forecast and location go under the same keys this screen reads, and finish() keeps Back
    // from returning to the camera.
    Intent intent = new Intent(TakePhotoActivity.this, GalleryPhotoActivity.class);
    String forecastKey = getString(R.string.share_forecast_key);
    String locationKey = getString(R.string.share_location_key);
    intent.putExtra(forecastKey, forecast);
    intent.putExtra(locationKey, forecastLocation);
    startActivity(intent);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_take_photo);
    // The views must be bound before the visibility and image calls below use them.
    ButterKnife.inject(this);
    initToolbar(R.string.take_photo);

    Intent intent = getIntent();
    // Without extras, forecast and location stay null and are passed to the forecast view as null.
    if (intent != null) {
      String forecastKey = getString(R.string.share_forecast_key);
      String locationKey = getString(R.string.share_location_key);
      forecast = (Forecast) intent.getSerializableExtra(forecastKey);
      forecastLocation = (ForecastLocation) intent.getSerializableExtra(locationKey);
    }

    // INVISIBLE rather than GONE keeps the button's space, so the layout is the same on
    // single-camera devices.
    if (hasFrontCamera()) {
      cameraSwitchButton.setVisibility(View.VISIBLE);
    } else {
      cameraSwitchButton.setVisibility(View.INVISIBLE);
    }

    showForecastImage();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    switch (item.getItemId()) {
      // The toolbar's home arrow does the same as the Back key.
      case android.R.id.home:
        onBackPressed();
        result = true;
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }

  @Override
  public void onPictureTaken(byte[] data, Camera camera) {
    // The data holds JPEG bytes because only the JPEG callback was registered in takePhoto.
    Preconditions.checkNotNull(data, "Picture data is null");
    File photoFile = ImageHelper.createPhotoFile(this);
    ImageHelper.writeBytes(data, photoFile);
    sharePhoto(photoFile);
    // sharePhoto has already called finish(). Releasing here frees the camera at once, and the
    // null guard makes the later onStop release do nothing.
    releaseCamera();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The camera is opened each time the screen becomes visible and released in onStop, so it is
    // held only while the screen is shown.
    startCamera();
  }

  @Override
  protected void onStop() {
    super.onStop();
    releaseCamera();
  }

  private void sharePhoto(File photoFile) {
    // The file is rotated, thumbnailed and, for the front camera, mirrored, in that order, before
    // its File object goes into the intent.
    ImageHelper.applyExifRotation(photoFile);
    ImageHelper.createThumbnail(photoFile);

    if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      ImageHelper.mirrorHorizontally(photoFile);
    }
    Intent intent = new Intent(TakePhotoActivity.this, SharePhotoActivity.class);
    String forecastKey = getString(R.string.share_forecast_key);
    String locationKey = getString(R.string.share_location_key);
    String photoKey = getString(R.string.share_photo_key);
    intent.putExtra(forecastKey, forecast);
    intent.putExtra(locationKey, forecastLocation);
    intent.putExtra(photoKey, photoFile);
    startActivity(intent);
    // The progress dialog from takePhoto is dismissed before finish() ends this activity.
    progressDialog.dismiss();
    finish();
  }

  private void setControlsEnabled(boolean enabled) {
    cameraButton.setEnabled(enabled);
    cameraFlashButton.setEnabled(enabled);
    cameraSwitchButton.setEnabled(enabled);
    galleryButton.setEnabled(enabled);
  }

  private void startCamera() {
    // If Camera.open fails, the early return skips enableControls and the controls stay disabled.
    disableControls();

    // Only one client can hold a camera, and Camera.open throws a RuntimeException when the camera
    // is in use, so the old one is released first.
    releaseCamera();
    try {
      camera = Camera.open(cameraId);
    } catch (RuntimeException e) {
      ExceptionHandling.showCameraError(this, e);
      return;
    }
    Camera.Parameters parameters = camera.getParameters();

    // hasFlash reads from the open camera, so this check must follow Camera.open. The flash is
    // reset to off on every start or switch.
    if (hasFlash()) {
      parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
      cameraFlashButton.setVisibility(View.VISIBLE);
    } else {
      cameraFlashButton.setVisibility(View.INVISIBLE);
    }

    if (supportsContinuousFocus()) {
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }

    Camera.Size preferredPictureSize = CameraHelper.getPreferredPictureSize(camera);
    parameters.setPictureSize(preferredPictureSize.width, preferredPictureSize.height);
    Timber.d("Picture size %s, %s", preferredPictureSize.width, preferredPictureSize.height);

    // The default preview size is read only to be logged. The size actually used is picked from
    // the supported list with the picture size as the target.
    Camera.Size originalPreviewSize = parameters.getPreviewSize();
    Timber.d("Original preview size %s, %s", originalPreviewSize.width, originalPreviewSize.height);

    Camera.Size previewSize = CameraHelper.getOptimalSize(parameters.getSupportedPreviewSizes(),
        preferredPictureSize.width, preferredPictureSize.height);
    parameters.setPreviewSize(previewSize.width, previewSize.height);
    Timber.d("New preview size %s, %s", previewSize.width, previewSize.height);

    int displayOrientation = CameraHelper.getDisplayOrientation(this, cameraId);
    camera.setDisplayOrientation(displayOrientation);
    // The rotation for device rotation 0 is written into the capture settings, while
    // setDisplayOrientation above only turns the on-screen preview.
    int previewRotation = CameraHelper.getOrientationForRotation(cameraId, 0);
    parameters.setRotation(previewRotation);
    // 100 is the highest JPEG quality Camera.Parameters accepts.
    parameters.setJpegQuality(100);
    Timber.d("Camera orientation: %s", displayOrientation);
    Timber.d("Camera preview rotation: %s", previewRotation);

    camera.setParameters(parameters);
    // The camera goes to the preview view only after every parameter has been applied.
    cameraPreview.setCamera(camera);

    enableControls();
  }

  /**
   * This asks the package manager rather than an open camera, so onCreate can call it before
   * onStart opens the camera.
   */
  private boolean hasFrontCamera() {
    return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
  }

  private boolean hasFlash() {
    // hasFlash needs an open camera, so it may be called only after startCamera has succeeded.
    Preconditions.checkNotNull(camera, "Camera not init.");
    Camera.Parameters parameters = camera.getParameters();
    List<String> flashModes = parameters.getSupportedFlashModes();
    // Only a camera that offers torch mode counts as having a flash.
    return flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
  }

  private boolean supportsContinuousFocus() {
    // The caller, startCamera, guarantees here that the camera is non-null.
    Camera.Parameters parameters = camera.getParameters();
    List<String> focusModes = parameters.getSupportedFocusModes();
    return focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
  }

  private void enableControls() {
    setControlsEnabled(true);
  }

  private void disableControls() {
    setControlsEnabled(false);
  }

  private void releaseCamera() {
    // The null guard lets this be called repeatedly, from startCamera, onPictureTaken and onStop,
    // without a second release.
    if (camera != null) {
      camera.stopPreview();
      camera.release();
      camera = null;
    }
  }

  private void showForecastImage() {
    // The forecast overlay is drawn as a square as wide as the screen, so a 1080-pixel-wide
    // display gives a 1080×1080 bitmap.
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    int width = size.x;

    ForecastTodayView forecastView = new ForecastTodayView(this);
    forecastView.showForecast(forecast, forecastLocation);
    Bitmap bitmap = forecastView.renderBitmap(width, width);
    Preconditions.checkNotNull(bitmap, "Null bitmap for forecast text");
    forecastPhotoPreviewImage.setImageBitmap(bitmap);
  }
}
