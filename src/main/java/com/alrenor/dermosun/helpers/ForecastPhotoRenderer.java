/*
 * Decodes a saved photo and renders a ForecastTodayView, built from the forecast and location
 * given at construction, onto a bitmap the size of the photo. It draws that over the photo and
 * writes the JPEG back over the same file, so the original pixels are gone once the call returns.
 */
package com.alrenor.dermosun.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.alrenor.dermosun.models.Forecast;
import com.alrenor.dermosun.models.ForecastLocation;
import com.alrenor.dermosun.ui.views.ForecastTodayView;

import java.io.File;

/**
 * Draws today's forecast over a photo, as the camera screen's overlay previews it.
 */
public class ForecastPhotoRenderer {
    private final Context context;
    private final Forecast forecast;
    private final ForecastLocation location;

    public ForecastPhotoRenderer(Context context, Forecast forecast, ForecastLocation location) {
        this.context = context;
        this.forecast = forecast;
        this.location = location;
    }

    /**
     * The overlay is scaled to the photo's size and the file is rewritten with both.
     */
    public void drawForecastOnPhoto(File photoFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A Canvas can only draw into a mutable bitmap, so the photo is decoded as mutable.
        options.inMutable = true;
        Bitmap photo = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);

        ForecastTodayView forecastView = new ForecastTodayView(context);
        forecastView.showForecast(forecast, location);
        // The overlay has exactly the photo's size, so drawing it at 0,0 covers the photo edge to
        // edge.
        Bitmap overlay = forecastView.renderBitmap(photo.getWidth(), photo.getHeight());

        new Canvas(photo).drawBitmap(overlay, 0, 0, null);
        ImageHelper.write(photo, photoFile);
    }
}
