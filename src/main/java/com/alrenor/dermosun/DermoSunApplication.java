/*
 * Sets up process-wide services when the app starts: a default font for Calligraphy, crash
 * reporting through Fabric's Crashlytics, and the shared analytics service with a Google tracker
 * and a Facebook tracker. It shuts the analytics service down again when the app terminates.
 */
package com.alrenor.dermosun;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.alrenor.dermosun.analytics.AnalyticsService;
import com.alrenor.dermosun.analytics.FacebookAnalyticsTracker;
import com.alrenor.dermosun.analytics.GoogleAnalyticsTracker;

import io.fabric.sdk.android.Fabric;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class DermoSunApplication extends Application {

    @Override public void onCreate() {
        super.onCreate();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
            .setDefaultFontPath("fonts/MuseoSans_300.otf")
            .setFontAttrId(R.attr.fontPath)
            .build());
        Fabric.with(this, new Crashlytics());

        AnalyticsService.getInstance().init(this,
            new GoogleAnalyticsTracker(),
            new FacebookAnalyticsTracker()
        );
    }

    @Override public void onTerminate() {
        super.onTerminate();

        // destroy throws if init has not run, and onCreate calls init before this can be reached.
        AnalyticsService.getInstance().destroy();
    }
}
