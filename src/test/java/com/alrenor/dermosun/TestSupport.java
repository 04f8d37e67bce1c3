package com.alrenor.dermosun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alrenor.dermosun.models.ForecastLocation;
import com.alrenor.dermosun.stubs.ApiStandIn;

import java.util.concurrent.Callable;

/**
 * Shared steps of the tests: the API stand-in, known places, and waiting for work on other threads
 * whose results reach the main looper.
 */
public final class TestSupport {

    public static void startApi() throws Exception {
        ApiStandIn.start();
    }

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

    /**
     * Clicks and lets the debouncing listeners' re-enable run, which they post to the main looper.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("Timed out waiting");
    }

    private TestSupport() {}
}
