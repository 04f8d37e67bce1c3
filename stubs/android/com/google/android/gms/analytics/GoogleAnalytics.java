// Stand-in for Google Analytics, which no registry here serves. Trackers it makes send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * configResId names the tracker's XML settings, as in the real SDK.
     */
    public Tracker newTracker(int configResId) {
        // Here configResId is ignored; the real SDK loads it.
        return new Tracker();
    }
}
