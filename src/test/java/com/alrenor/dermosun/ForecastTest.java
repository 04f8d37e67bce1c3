/*
 * Robolectric tests of WeatherActivity's forecast screen. Each test saves state through
 * PreferencesHelper before building the activity, then uses idleUntil to wait for the asynchronous
 * fetch. Expected values are read back from the Forecast the activity cached, so no fixed UV or
 * temperature numbers are needed. The second test passes the cache across three activity
 * lifetimes. A fresh forecast is reused even where a fetch would fail, one two hours old is
 * refetched, and the failed refetch clears the cache and brings back the placeholder. Each step
 * reads what the previous one stored, so the order of the steps matters.
 */
package com.alrenor.dermosun;

import static com.alrenor.dermosun.TestSupport.click;
import static com.alrenor.dermosun.TestSupport.helsinki;
import static com.alrenor.dermosun.TestSupport.idleUntil;
import static com.alrenor.dermosun.TestSupport.place;
import static com.alrenor.dermosun.TestSupport.text;
import static com.alrenor.dermosun.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrenor.dermosun.helpers.PreferencesHelper;
import com.alrenor.dermosun.models.Forecast;
import com.alrenor.dermosun.models.UVI;
import com.alrenor.dermosun.stubs.ApiStandIn;
import com.alrenor.dermosun.ui.activities.WeatherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ForecastTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the fetch results below, including the failure for the Atlantic
        // place, depend on what ApiStandIn answers.
        ApiStandIn.start();
    }

    @Test
    public void fetchesAndShowsForecastForCachedLocation() throws Exception {
        // Both values must be stored before setup(), so the activity starts from a known location
        // instead of a device lookup; the skin key is the same one passed to getExposureTime
        // below.
        PreferencesHelper.saveLocation(app, helsinki());
        PreferencesHelper.saveSkinType(app, "skin_light");
        ActivityController<WeatherActivity> controller = Robolectric.buildActivity(WeatherActivity.class).setup();
        WeatherActivity activity = controller.get();
        // The placeholder shows the city name as soon as setup returns, before any forecast
        // arrives.
        assertEquals("Helsinki", text(activity, R.id.forecast_placeholder_location));

        idleUntil(() -> view(activity, R.id.forecast_container).getVisibility() == View.VISIBLE);
        // The activity is expected to have cached the fetched forecast, and every expected value
        // below is derived from it.
        Forecast forecast = PreferencesHelper.loadForecast(app);
        assertNotNull(forecast);
        assertEquals(View.GONE, view(activity, R.id.forecast_placeholder).getVisibility());
        assertEquals("Helsinki", text(activity, R.id.location_description_text));
        assertEquals(forecast.getCurrentUvi().getIndexString(), text(activity, R.id.forecast_today_uvi));
        assertEquals(forecast.getUviLevel().getLabel(activity), text(activity, R.id.forecast_today_uvi_level));
        assertEquals(forecast.getTemperatureString(), text(activity, R.id.forecast_today_temperature));
        // The status bar takes the color of the current UV level.
        assertEquals(forecast.getUviLevel().getColor(activity), activity.getWindow().getStatusBarColor());
        String spf = forecast.getCurrentUvi().getExposureTime("skin_light");
        // A null exposure time, which ModelRulesTest shows for UV 0 or below, hides the SPF
        // caption; any other value shows it.
        assertEquals(spf == null ? View.GONE : View.VISIBLE, view(activity, R.id.forecast_today_spf_caption).getVisibility());

        RecyclerView hours = (RecyclerView) view(activity, R.id.forecast_today_hours);
        // One row per hourly forecast. Reading child 0 on the next line relies on the list already
        // being laid out.
        assertEquals(forecast.getHourlyForecast().getHourForecasts().size(), hours.getAdapter().getItemCount());
        assertEquals("Now", ((TextView) hours.getChildAt(0).findViewById(R.id.forecast_hour_time)).getText().toString());
        ViewGroup week = (ViewGroup) view(activity, R.id.forecast_week);
        assertEquals(7, week.getChildCount());
        assertFalse(((TextView) week.getChildAt(0).findViewById(R.id.forecast_weekday_day)).getText().toString().isEmpty());

        // The forecast toolbar slides in at half the scroll speed past the threshold.
        View toolbar = view(activity, R.id.forecast_toolbar);
        // The dimension is rounded to whole pixels so that the scroll offset below is exact.
        int threshold = Math.round(activity.getResources().getDimension(R.dimen.forecast_toolbar_threshold));
        view(activity, R.id.forecast_container).scrollTo(0, threshold + 20);
        // The scroll callback is called by hand after scrollTo, so the toolbar is updated before
        // the assertions run.
        activity.onScrollChanged();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // Scrolled 20 px past the threshold, half speed moves the toolbar 10 px into view, so its
        // translation is 10 - height; the delta of 1 allows for rounding.
        assertEquals(10 - toolbar.getHeight(), toolbar.getTranslationY(), 1);
        view(activity, R.id.forecast_container).scrollTo(0, 0);
        activity.onScrollChanged();
        // At offset 0, which is below the threshold, the toolbar is hidden entirely.
        assertEquals(View.GONE, toolbar.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void cachedForecastIsShownUntilAnHourOldThenRefetched() throws Exception {
        PreferencesHelper.saveLocation(app, helsinki());
        ActivityController<WeatherActivity> first = Robolectric.buildActivity(WeatherActivity.class).setup();
        // This first activity exists only to fill the forecast cache; the location it fetched for
        // is then replaced.
        idleUntil(() -> PreferencesHelper.loadForecast(app) != null);
        first.pause().stop().destroy();

        // The stand-in has no place here, so a fetch would fail.
        PreferencesHelper.saveLocation(app, place("Atlantic", 0.5, -30));
        // The cached forecast keeps the lastUpdated time from the first fetch, so it is still
        // fresh. Only its UV is changed, to 0, before it is saved back.
        Forecast cached = PreferencesHelper.loadForecast(app);
        cached.setCurrentUvi(new UVI(0));
        PreferencesHelper.saveForecast(app, cached);
        ActivityController<WeatherActivity> second = Robolectric.buildActivity(WeatherActivity.class).setup();
        idleUntil(() -> view(second.get(), R.id.forecast_container).getVisibility() == View.VISIBLE);
        // No toast means the second activity showed the cache and never tried the failing fetch.
        assertNull(ShadowToast.getLatestToast());
        // At UV 0 the tips button is dimmed and disabled.
        assertFalse(view(second.get(), R.id.tips_btn).isEnabled());
        // Alpha 0.3 is the dimmed state that goes with the disabled button.
        assertEquals(0.3f, view(second.get(), R.id.tips_btn_text).getAlpha(), 0.001);
        second.pause().stop().destroy();

        // Two hours back is past the one-hour freshness limit, so the third activity must refetch,
        // and the fetch fails for this place.
        Calendar twoHoursAgo = Calendar.getInstance();
        twoHoursAgo.add(Calendar.HOUR_OF_DAY, -2);
        cached.setLastUpdated(twoHoursAgo);
        PreferencesHelper.saveForecast(app, cached);
        ActivityController<WeatherActivity> third = Robolectric.buildActivity(WeatherActivity.class).setup();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.forecast_error), ShadowToast.getTextOfLatestToast());
        // A failed refetch removes the stale cache instead of leaving it on screen.
        assertNull(PreferencesHelper.loadForecast(app));
        assertEquals(View.VISIBLE, view(third.get(), R.id.forecast_placeholder).getVisibility());
        // The progress dialog from the failed fetch has been dismissed.
        assertFalse(org.robolectric.shadows.ShadowProgressDialog.getLatestDialog().isShowing());

        // The placeholder's button fetches again for the known location.
        int toasts = ShadowToast.shownToastCount();
        click(view(third.get(), R.id.forecast_placeholder_button));
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        third.pause().stop().destroy();
    }
}
