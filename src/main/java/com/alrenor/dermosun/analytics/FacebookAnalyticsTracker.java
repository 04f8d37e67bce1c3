/*
 * Starts the Facebook SDK and app-event logging on start. It keeps the context so that stop can
 * deactivate the same app and drop the logger.
 */
package com.alrenor.dermosun.analytics;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class FacebookAnalyticsTracker implements AnalyticsTracker {

    /**
     * Kept from start because deactivateApp in stop needs the same context.
     */
    private Context context;
    private AppEventsLogger logger;

    public FacebookAnalyticsTracker() {}

    @Override public void start(Context context) {
        this.context = context;
        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(context);
        logger = AppEventsLogger.newLogger(context);
    }

    @Override public void stop() {
        AppEventsLogger.deactivateApp(context);
        logger = null;
    }

}
