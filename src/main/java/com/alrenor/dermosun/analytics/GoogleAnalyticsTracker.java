/*
 * Creates a Google Analytics tracker from an XML configuration resource on start. Because stop is
 * empty, the field keeps the tracker after stop is called.
 */
package com.alrenor.dermosun.analytics;

import android.content.Context;

import com.alrenor.dermosun.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsTracker implements AnalyticsTracker {

    private Tracker tracker;

    public GoogleAnalyticsTracker() {}

    @Override public void start(Context context) {
        tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.google_analytics_tracker);
    }

    @Override public void stop() {}

}
