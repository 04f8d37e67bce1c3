/*
 * Checks the AnalyticsService lifecycle with recording trackers: destroy may run only once per
 * init, init hands the context to every tracker, and destroy stops each tracker exactly once. The
 * test first tears down the instance the application set up and ends by initialising it again, so
 * the runner's own teardown finds it in the state it expects.
 */
package com.alrenor.dermosun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;

import com.alrenor.dermosun.analytics.AnalyticsService;
import com.alrenor.dermosun.analytics.AnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Remembers the context passed to start and counts stop calls, so the test can check both
     * without real analytics.
     */
    static class RecordingTracker implements AnalyticsTracker {
        Context started;
        int stops;

        @Override public void start(Context context) {
            started = context;
        }

        @Override public void stop() {
            stops++;
        }
    }

    @Test
    public void initStartsEveryTrackerAndDestroyStopsThemOnce() {
        Context context = RuntimeEnvironment.getApplication();
        AnalyticsService service = AnalyticsService.getInstance();
        // The application's own init ran at its start.
        service.destroy();
        try {
            service.destroy();
            fail("A second destroy must be rejected");
        } catch (IllegalStateException expected) {
        }

        RecordingTracker first = new RecordingTracker();
        RecordingTracker second = new RecordingTracker();
        service.init(context, first, second);
        assertSame(context, first.started);
        assertSame(context, second.started);
        service.destroy();
        assertEquals(1, first.stops);
        assertEquals(1, second.stops);

        // Robolectric terminates the application after the test, which destroys it again.
        service.init(context);
    }
}
