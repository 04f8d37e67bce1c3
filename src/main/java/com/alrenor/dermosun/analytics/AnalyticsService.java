/*
 * Keeps one shared set of analytics trackers. init starts each tracker with a context and records
 * the trackers, and destroy stops those same trackers. The active flag allows destroy only after
 * an init.
 */
package com.alrenor.dermosun.analytics;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class AnalyticsService {

    private static AnalyticsService instance = null;
    private boolean active = false;
    private List<AnalyticsTracker> trackers;

    public static AnalyticsService getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (instance == null) {
            instance = new AnalyticsService();
        }
        return instance;
    }

    private AnalyticsService() {}

    public void init(Context context, AnalyticsTracker... trackers) {
        active = true;
        this.trackers = Arrays.asList(trackers);
        for (AnalyticsTracker tracker : trackers) {
            tracker.start(context);
        }
    }

    public void destroy() {
        // A second destroy with no init in between gets here and throws.
        if (!active) {
            throw new IllegalStateException("AnalyticsService isn't active, it can't be destroyed");
        }
        active = false;
        for (AnalyticsTracker tracker : trackers) {
            tracker.stop();
        }
    }
}
