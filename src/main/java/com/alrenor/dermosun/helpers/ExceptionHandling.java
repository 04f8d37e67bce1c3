/*
 * Every handler logs the throwable through Timber first and then shows a long toast from a string
 * resource, so the failure is both recorded and seen by the user. showErrorResource is the shared
 * last step and can be called alone for errors that have no exception.
 */
package com.alrenor.dermosun.helpers;

import android.content.Context;
import android.widget.Toast;

import com.alrenor.dermosun.R;

import java.io.IOException;

import retrofit.RetrofitError;
import timber.log.Timber;

/**
 * Tells the user what went wrong, with a message from the string resources.
 */
public final class ExceptionHandling {

    /**
     * A failed connection reads differently from an answer that couldn't be used.
     */
    public static void showForecastError(Context context, RetrofitError error) {
        Timber.e(error, "Forecast request failed");
        // NETWORK means no answer arrived at all. Every other kind, such as an HTTP or conversion
        // failure, gets the general forecast message.
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            showErrorResource(context, R.string.network_error);
        } else {
            showErrorResource(context, R.string.forecast_error);
        }
    }

    public static void showCameraError(Context context, Exception e) {
        Timber.e(e, "Camera failed");
        showErrorResource(context, R.string.camera_error);
    }

    public static void showIoError(Context context, IOException e) {
        Timber.e(e, "File access failed");
        showErrorResource(context, R.string.io_error);
    }

    public static void showErrorResource(Context context, int stringResId) {
        Toast.makeText(context, stringResId, Toast.LENGTH_LONG).show();
    }

    private ExceptionHandling() {}
}
