/*
 * Checks TipsActivity, opened with a noon forecast of a given UV index. The sunscreen figure and
 * the visible tips depend on that index, scaled for the saved skin type and the condition page
 * chosen. The shop button opens a link built from the default locale. Each test's controller is
 * stored so tearDown can destroy it, and the default locale is restored there because one test
 * changes it for the whole process.
 */
package com.alrenor.dermosun;

import static com.alrenor.dermosun.TestSupport.click;
import static com.alrenor.dermosun.TestSupport.text;
import static com.alrenor.dermosun.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alrenor.dermosun.helpers.PreferencesHelper;
import com.alrenor.dermosun.ui.activities.SkinTypeActivity;
import com.alrenor.dermosun.ui.activities.TipsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final Locale locale = Locale.getDefault();
    /**
     * Set by open; tearDown assumes every test opened the activity.
     */
    private ActivityController<TipsActivity> controller;

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        controller.pause().stop().destroy();
    }

    private TipsActivity open(int uvIndex) {
        Intent intent = new Intent(app, TipsActivity.class)
            .putExtra(app.getString(R.string.tips_forecast_key), TestSupport.forecast(uvIndex));
        controller = Robolectric.buildActivity(TipsActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Lists the visible tip rows by position, so "12" means the first two are shown and "" means
     * none.
     */
    private static String tipsShown(TipsActivity activity) {
        String shown = "";
        int[] tips = { R.id.tips_should_1, R.id.tips_should_2, R.id.tips_should_3, R.id.tips_should_4 };
        for (int i = 0; i < tips.length; i++) {
            shown += view(activity, tips[i]).getVisibility() == View.VISIBLE ? i + 1 : "";
        }
        return shown;
    }

    @Test
    public void settingScalesTheIndexForTheSavedSkinType() {
        // The skin type is stored in preferences before the activity reads it at creation.
        PreferencesHelper.saveSkinType(app, "skin_light");
        TipsActivity activity = open(4);
        ViewPager pager = (ViewPager) view(activity, R.id.tips_conditions);
        // Five condition pages; page 0, the city, is selected first.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(app.getString(R.string.condition_city), text(activity, R.id.condition_text));
        // City: 4 x 1.15 rounds to 5.
        assertEquals("20-30", text(activity, R.id.tips_spf));
        assertEquals("12", tipsShown(activity));

        // Mountains: 4 x 2.0 is 8.
        pager.setCurrentItem(2);
        assertEquals("50+", text(activity, R.id.tips_spf));
        assertEquals("1234", tipsShown(activity));

        // The chosen page and its SPF survive recreation.
        controller.recreate();
        assertEquals("50+", text(controller.get(), R.id.tips_spf));

        click(view(controller.get(), R.id.change_skin_type_btn));
        assertEquals(SkinTypeActivity.class.getName(),
            shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noUvHidesTheTipsAndShowsZero() {
        TipsActivity activity = open(0);
        // With UV 0 the scaled index stays 0 whatever the condition, so both tips sections are
        // gone and no row shows.
        assertEquals("0", text(activity, R.id.tips_spf));
        assertEquals(View.GONE, view(activity, R.id.tips_section_top).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.tips_section_bottom).getVisibility());
        assertEquals("", tipsShown(activity));
    }

    @Test
    public void shopLinkFollowsLanguageAndCountry() {
        Locale.setDefault(new Locale("sv", "FI"));
        TipsActivity activity = open(3);
        click(view(activity, R.id.tips_shopping_btn));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Language and country are lower-cased and joined with a hyphen for sv-FI.
        assertEquals("https://www.shop.example/sv-fi/products/intent/protect", intent.getDataString());

        Locale.setDefault(Locale.US);
        click(view(activity, R.id.tips_shopping_btn));
        // A US locale gives en-eu rather than en-us, and the new default applies on the next click
        // without reopening the activity.
        assertEquals("https://www.shop.example/en-eu/products/intent/protect",
            shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
