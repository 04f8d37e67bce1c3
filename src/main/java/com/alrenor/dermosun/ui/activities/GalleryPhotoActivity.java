/*
 * Takes the user through picking an image from another app, copying it into a temporary file,
 * cropping it to a square in place, and handing a further copy to SharePhotoActivity with the
 * forecast and location from the launching intent. onCreate reads those extras and starts the
 * picker unless saved state restores photoState. Each later step is driven by onActivityResult,
 * keyed on the request code. photoFile and photoState are saved in onSaveInstanceState, so a
 * recreated activity waits for the pending result instead of launching the picker again.
 */
package com.alrenor.dermosun.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.helpers.ExceptionHandling;
import com.alrenor.dermosun.helpers.ImageHelper;
import com.alrenor.dermosun.models.Forecast;
import com.alrenor.dermosun.models.ForecastLocation;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

/**
 * Used for selecting a photo from external apps, then starts {@link SharePhotoActivity}.
 */
public class GalleryPhotoActivity extends ParentActivity {
    /**
     * Request code for the picker; the crop result arrives under Crop.REQUEST_CROP, and the switch
     * in onActivityResult tells the two apart by this value.
     */
    private static final int PICK_FROM_GALLERY = 1;

    /**
     * Temporary file holding the picked image, which the crop then overwrites; it is set when a
     * pick result comes back and deleted before finishing.
     */
    private File photoFile;
    /**
     * Step awaiting a result, "pick_photo" or "crop_photo"; null means nothing has started, which
     * is what makes onCreate launch the picker.
     */
    private String photoState;
    private Forecast forecast;
    private ForecastLocation location;

    /**
     * Hands the cropped copy to the share screen under the same keys it reads, and finishes so
     * Back does not return to this activity.
     */
    private void launchSharePhoto(File photoFile) {
        Intent sharePhotoIntent = new Intent(this, SharePhotoActivity.class);
        String forecastKey = getString(R.string.share_forecast_key);
        String locationKey = getString(R.string.share_location_key);
        String photoKey = getString(R.string.share_photo_key);

        sharePhotoIntent.putExtra(forecastKey, forecast);
        sharePhotoIntent.putExtra(locationKey, location);
        sharePhotoIntent.putExtra(photoKey, photoFile);
        startActivity(sharePhotoIntent);
        finish();
    }

    private void pickPhoto() {
        Intent pickPhotoIntent = new Intent();
        pickPhotoIntent.setType("image/*");
        pickPhotoIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(pickPhotoIntent, PICK_FROM_GALLERY);
        // Set after the picker starts, so the state is saved with the instance if the activity is
        // destroyed while the picker is open.
        photoState = "pick_photo";
    }

    private void cropPhoto() {
        // Input and output are the same file, so on success photoFile holds the square image.
        new Crop(Uri.fromFile(photoFile))
                .output(Uri.fromFile(photoFile))
                .asSquare()
                .start(this);
        photoState = "crop_photo";
    }

    private void deleteTempPhoto() {
        // Guards the case where no pick came back and photoFile was never created.
        if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PICK_FROM_GALLERY:
                if (resultCode == RESULT_OK && data != null) {
                    Uri photoUri = data.getData();

                    // The picked URI may belong to another app, so its bytes are copied into a
                    // local file that the cropper can read and write.
                    photoFile = ImageHelper.createTempImage(this);
                    try {
                        ImageHelper.copyUriToFile(this, photoUri, photoFile);
                    } catch (IOException e) {
                        Timber.e("Error reading file from documents.");
                        ExceptionHandling.showIoError(this, e);
                        // Leaves the switch without cropping, so control reaches the cleanup
                        // below.
                        break;
                    }

                    // Cropping starts only if the copy succeeded and the temp file exists.
                    // Otherwise the code goes on to cleanup.
                    if (photoFile.exists()) {
                        cropPhoto();
                        return;
                    }
                }

                Timber.w("Could not get picture.");
                break;
            case Crop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // The cropped image is copied to a separate file before the temporary file is
                    // deleted, so the share screen gets a file that this activity does not delete.
                    File copiedPhotoFile = ImageHelper.copyToTempFile(this, photoFile);
                    deleteTempPhoto();
                    launchSharePhoto(copiedPhotoFile);
                    return;
                }

                // A cancelled crop, like a result with any other request code, ends in the cleanup
                // below.
                Timber.w("Could not get cropped picture.");
        }

        // By default we clean up and finish
        deleteTempPhoto();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            String forecastKey = getString(R.string.share_forecast_key);
            String locationKey = getString(R.string.share_location_key);
            forecast = (Forecast) intent.getSerializableExtra(forecastKey);
            location = (ForecastLocation) intent.getSerializableExtra(locationKey);
        }

        if (savedInstanceState != null) {
            String tempPhotoKey = getString(R.string.temp_photo_key);
            String photoStateKey = getString(R.string.gallery_photo_state_key);

            // Restoring photoFile lets the crop result find the file after the activity was
            // recreated mid-flow.
            photoFile = (File) savedInstanceState.getSerializable(tempPhotoKey);
            photoState = savedInstanceState.getString(photoStateKey);
        }

        if (photoState == null) {
            pickPhoto();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(getString(R.string.temp_photo_key), photoFile);
        outState.putString(getString(R.string.gallery_photo_state_key), photoState);
    }
}
