/*
 * Routes the launch. A user who has finished onboarding goes straight to WeatherActivity. On a
 * first launch, onboarding is marked done at once, and OnboardingActivity opens after a two-second
 * delay while the start layout is shown. Either path finishes this activity, so Back does not
 * return to it.
 */
package com.alrenor.dermosun.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alrenor.dermosun.R;
import com.alrenor.dermosun.helpers.PreferencesHelper;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/**
 * Used for deciding whether to start onboarding or the forecast activity.
 */
public class StartActivity extends ParentActivity {

    private void openActivity(final Class<? extends Activity> activityClass) {
        Timber.d("Starting %s", activityClass);
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
        finish();
    }

    private void checkOnboardingDone() {
        String onboardingDoneKey = getString(R.string.onboarding_done_key);
        SharedPreferences prefs = PreferencesHelper.getPreferences(this);
        // A missing flag reads as false, so a fresh install takes the onboarding path.
        boolean onboardingDone = prefs.getBoolean(onboardingDoneKey, false);
        Timber.v("Onboarding Done: %s", onboardingDone);

        if (onboardingDone) {
            openActivity(WeatherActivity.class);
        } else {
            // The flag is written before onboarding opens, so onboarding appears only on the first
            // launch, even if the user leaves before finishing it.
            prefs
                    .edit()
                    .putBoolean(onboardingDoneKey, true)
                    .apply();

            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    openActivity(OnboardingActivity.class);
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        checkOnboardingDone();
    }
}
