/*
 * Tests the skin type picker as it appears on the last onboarding page and in SkinTypeActivity.
 * The onboarding test pages to the picker, picks a type, and checks that start opens
 * WeatherActivity. The SkinTypeActivity test taps tiles and checks the stored preference, each
 * tile's marker and the description text. It also registers the test instance on the bus and
 * counts the SkinTypeChangedEvent posts in skinTypeEvents.
 */
package com.alrenor.dermosun;

import static com.alrenor.dermosun.TestSupport.click;
import static com.alrenor.dermosun.TestSupport.text;
import static com.alrenor.dermosun.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alrenor.dermosun.events.BusProvider;
import com.alrenor.dermosun.events.SkinTypeChangedEvent;
import com.alrenor.dermosun.helpers.PreferencesHelper;
import com.alrenor.dermosun.ui.activities.OnboardingActivity;
import com.alrenor.dermosun.ui.activities.SkinTypeActivity;
import com.alrenor.dermosun.ui.activities.WeatherActivity;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Onboarding and the skin type picker, on the onboarding page and in SkinTypeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts SkinTypeChangedEvent posts, but only while this instance is registered on the bus.
     */
    private int skinTypeEvents = 0;

    @Subscribe
    public void onSkinTypeChanged(SkinTypeChangedEvent event) {
        skinTypeEvents++;
    }

    /**
     * A tile's second child is the selection marker whose visibility shows the tile is picked.
     */
    private static View marker(ViewGroup tile) {
        return tile.getChildAt(1);
    }

    @Test
    public void pagesShowSkinTypeUntilPickedAndStartOpensWeather() {
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class).setup();
        OnboardingActivity activity = controller.get();
        ViewPager pager = (ViewPager) view(activity, R.id.onboarding_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Page index 2 is the last of the three pages, the one holding the skin type picker.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, view(activity, R.id.onboarding_3_title).getVisibility());
        assertEquals(app.getString(R.string.onboarding_3_text), text(activity, R.id.onboarding_3_text));
        assertTrue(((CirclePageIndicator) view(activity, R.id.onboarding_view_pager_indicator)).isShown());

        click(view(activity, R.id.skin_dark));
        // Picking a type hides the title with INVISIBLE, so it keeps its space, and replaces the
        // text with that type's description.
        assertEquals(View.INVISIBLE, view(activity, R.id.onboarding_3_title).getVisibility());
        assertEquals(app.getString(R.string.skin_dark_description), text(activity, R.id.onboarding_3_text));

        click(view(activity, R.id.onboarding_start));
        assertEquals(WeatherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void tappingATileSelectsItTappingAgainClearsIt() {
        ActivityController<SkinTypeActivity> controller = Robolectric.buildActivity(SkinTypeActivity.class).setup();
        SkinTypeActivity activity = controller.get();
        // Registered after setup, so any events posted while the activity was created are not
        // counted.
        BusProvider.getBus().register(this);
        assertEquals(app.getString(R.string.skin_type_none), text(activity, R.id.skin_type_description));
        ViewGroup light = (ViewGroup) view(activity, R.id.skin_light);
        ViewGroup normal = (ViewGroup) view(activity, R.id.skin_normal);
        assertEquals(View.GONE, marker(light).getVisibility());

        light.performClick();
        assertEquals("skin_light", PreferencesHelper.loadSkinType(app));
        assertEquals(View.VISIBLE, marker(light).getVisibility());
        assertEquals(app.getString(R.string.skin_light_description), text(activity, R.id.skin_type_description));

        // Only one tile is selected at a time, so picking normal hides light's marker.
        normal.performClick();
        assertEquals(View.GONE, marker(light).getVisibility());
        assertEquals(View.VISIBLE, marker(normal).getVisibility());

        // Tapping the selected tile again clears the choice, so the stored skin type becomes null
        // and the "none" text comes back.
        normal.performClick();
        assertNull(PreferencesHelper.loadSkinType(app));
        assertEquals(View.GONE, marker(normal).getVisibility());
        assertEquals(app.getString(R.string.skin_type_none), text(activity, R.id.skin_type_description));
        // Three events: selecting light, switching to normal and clearing normal.
        assertEquals(3, skinTypeEvents);
        BusProvider.getBus().unregister(this);
        controller.pause().stop().destroy();
    }
}
