/*
 * Shows a photo received as a file in the launching intent, draws the forecast for the given
 * location onto it, and lets the user send it through the system share chooser. On a first launch,
 * preparePhoto renders the forecast into the file on a background thread and broadcasts the file
 * to the media scanner. It then loads the file into the view on the main thread while a progress
 * dialog is shown. A recreated activity reloads the same file without rendering again.
 */
package com.alrenor.dermosun.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.helpers.ForecastPhotoRenderer;
import com.alrenor.dermosun.helpers.Preconditions;
import com.alrenor.dermosun.models.Forecast;
import com.alrenor.dermosun.models.ForecastLocation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

public class SharePhotoActivity extends ParentActivity {
    ImageView photoView;
    Button shareButton;

    private File photoFile;
    private Forecast forecast;
    private ForecastLocation location;
    /**
     * Set by showProgressDialog and cleared on dismiss, so a second dismiss call does nothing.
     */
    private ProgressDialog progressDialog;

    /**
     * Picasso decodes the file scaled to the view's size and reports success or error to the
     * callback; the recreate path passes null here.
     */
    private void loadPhoto(final Callback callback) {
        Preconditions.checkNotNull(photoFile, "No photo available to show.");
        Picasso.with(this)
                .load(photoFile)
                .fit()
                .into(photoView, callback);
        shareButton.setEnabled(true);
    }

    private void preparePhoto() {
        Preconditions.checkNotNull(photoFile, "No photo to prepare.");
        showProgressDialog();
        // Created on the main thread, so posts from the worker run back on it, where views and the
        // dialog may be touched.
        final Handler handler = new Handler();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rendering writes into photoFile itself, so scanning and loading follow it in
                // this order to see the finished image.
                renderPhoto();
                notifyMediaScanner();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed on both success and error, so it does not stay
                        // up once loading ends.
                        loadPhoto(new Callback() {
                            @Override
                            public void onSuccess() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onError() {
                                dismissProgressDialog();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    private void showProgressDialog() {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.preparing_photo), true);
    }

    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Called from the worker thread in preparePhoto.
     */
    final void renderPhoto() {
        ForecastPhotoRenderer forecastPhotoRenderer = new ForecastPhotoRenderer(this, forecast, location);
        forecastPhotoRenderer.drawForecastOnPhoto(photoFile);
    }

    final void notifyMediaScanner() {
        // Tell the media scanner we have a new photo
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(photoFile));
        sendBroadcast(mediaScanIntent);
    }

    void sharePhoto() {
        Preconditions.checkNotNull(photoFile, "No photo available to share.");
        String shareText = getString(R.string.share_text);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The file URI and the read grant let the receiving app open the image; the MIME type is
        // fixed to JPEG.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photoFile));
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setType("image/jpeg");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_photo);
        ButterKnife.inject(this);
        initToolbar(R.string.share);

        Intent intent = getIntent();

        // The photo is rendered only when the activity is first launched with an intent carrying
        // the extras.
        if (intent != null) {
            String forecastKey = getString(R.string.share_forecast_key);
            String locationKey = getString(R.string.share_location_key);
            String photoKey = getString(R.string.share_photo_key);
            forecast = (Forecast) intent.getSerializableExtra(forecastKey);
            location = (ForecastLocation) intent.getSerializableExtra(locationKey);
            photoFile = (File) intent.getSerializableExtra(photoKey);
            // A recreated activity shows the photo that was already rendered.
            if (savedInstanceState == null) {
                preparePhoto();
            } else {
                loadPhoto(null);
            }
        } else {
            loadPhoto(null);
        }
    }
}
