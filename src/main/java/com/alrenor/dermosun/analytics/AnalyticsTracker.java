/*
 * Lifecycle contract for an analytics backend: start it with a context, and stop it later.
 */
package com.alrenor.dermosun.analytics;

import android.content.Context;

public interface AnalyticsTracker {
    void start(Context context);
    void stop();
}
