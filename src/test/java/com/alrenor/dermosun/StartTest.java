/*
 * Checks the app's launch path under Robolectric. The application has already set Calligraphy's
 * default font. A first StartActivity saves onboarding as done but opens OnboardingActivity only
 * after a delay, then finishes. A second StartActivity reads that saved flag and goes straight to
 * WeatherActivity.
 */
package com.alrenor.dermosun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alrenor.dermosun.helpers.PreferencesHelper;
import com.alrenor.dermosun.ui.activities.OnboardingActivity;
import com.alrenor.dermosun.ui.activities.StartActivity;
import com.alrenor.dermosun.ui.activities.WeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunShowsStartThenOnboardingLaterRunsOpenWeather() throws Exception {
        assertEquals("fonts/MuseoSans_300.otf", CalligraphyConfig.get().getFontPath());

        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The flag is already saved once the first activity is set up, before onboarding is ever
        // shown; the later start in this test depends on it.
        assertTrue(PreferencesHelper.getPreferences(app).getBoolean(app.getString(R.string.onboarding_done_key), false));
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(first.isFinishing());
        // Nothing is started during setup; the onboarding launch is only found after this 2.5
        // second real-time wait, by which point the activity is finishing.
        Thread.sleep(2500);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(WeatherActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }
}
