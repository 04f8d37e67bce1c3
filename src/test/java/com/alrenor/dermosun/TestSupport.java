/*
 * Static helpers for the Robolectric tests. They build the model objects the activities expect as
 * intent extras. They write a two-colour JPEG with a chosen EXIF orientation and read back its
 * colours. They also run the main looper after clicks, or while background work finishes. click
 * and idleUntil both rely on results being posted to the main looper, which they run in place of a
 * device's own loop.
 */
package com.alrenor.dermosun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alrenor.dermosun.models.Forecast;
import com.alrenor.dermosun.models.ForecastLocation;
import com.alrenor.dermosun.models.UVI;
import com.alrenor.dermosun.models.WeatherCondition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

/**
 * Shared steps of the tests: known places, photos, and waiting for work on other threads
 * whose results reach the main looper.
 */
public final class TestSupport {

    /**
     * Only name and coordinates are set; every other field keeps the model's default.
     */
    public static ForecastLocation place(String name, double latitude, double longitude) {
        ForecastLocation location = new ForecastLocation();
        location.setName(name);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public static ForecastLocation helsinki() {
        return place("Helsinki, Finland", 60.1699, 24.9384);
    }

    /** A forecast for noon with the given UV index, enough for the photo overlay and the tips. */
    public static Forecast forecast(int uvIndex) {
        Forecast forecast = new Forecast();
        // Today's date at hour 12 in the default time zone; minutes and seconds keep the current
        // time's.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        forecast.setLocalDate(noon);
        // Sunrise at 6 and sunset at 21 put the noon hour in daylight.
        forecast.setSunriseHour(6);
        forecast.setSunsetHour(21);
        forecast.setCurrentUvi(new UVI(uvIndex));
        forecast.setCurrentTemperature(21);
        forecast.setCurrentCondition(new WeatherCondition("Clear", "clear"));
        return forecast;
    }

    /** A JPEG whose left half is red and right half blue, with the given EXIF orientation. */
    public static File photo(File file, int width, int height, int exifOrientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // For a 40-wide image the red rectangle covers x 0 to 19 and blue the rest, since the
        // right edge, width / 2, is exclusive.
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        canvas.drawRect(0, 0, width / 2, height, red);
        try (OutputStream out = new FileOutputStream(file)) {
            // Even at quality 100, JPEG shifts colours slightly, which is why isRed compares
            // channels instead of exact values.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // EXIF is added after compressing, since Bitmap.compress writes no orientation tag;
        // saveAttributes rewrites the file in place.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
        exif.saveAttributes();
        return file;
    }

    /** True when the pixel is mostly red; false when mostly blue. */
    public static boolean isRed(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        // A pixel counts as red when its red channel exceeds its blue one; green is ignored.
        return Color.red(pixel) > Color.blue(pixel);
    }

    public static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks and lets the debouncing listeners' re-enable run, which they post to the main looper.
     */
    public static void click(View view) {
        view.performClick();
        // idle runs everything already due on the main looper, including camera callbacks posted
        // there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock moving on with real time, until the condition holds, for at
     * most ten seconds.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the looper clock by 20 ms so delayed posts fire, then sleeps 20
            // ms of real time so worker threads progress. The condition is checked between the two
            // steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only when the ten seconds pass with the condition still false.
        fail("Timed out waiting");
    }

    private TestSupport() {}
}
