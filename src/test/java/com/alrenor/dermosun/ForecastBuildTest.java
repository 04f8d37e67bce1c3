/*
 * Runs WeatherService.requestForecast for two places against a local API, catches the resulting
 * ForecastReceivedEvent on the shared bus, and works out the expected hours and days on its own
 * from the same JSON fetched directly. answer reads the base URL from a system property and parses
 * with an underscore naming policy. Registration lasts only for each build call, so the event for
 * one place cannot leak into the other.
 */
package com.alrenor.dermosun;

import static com.alrenor.dermosun.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.alrenor.dermosun.api.models.ForecastResponse;
import com.alrenor.dermosun.api.models.HourlyForecastResponse;
import com.alrenor.dermosun.events.BusProvider;
import com.alrenor.dermosun.events.ForecastReceivedEvent;
import com.alrenor.dermosun.models.Day24HoursForecast.HourForecast;
import com.alrenor.dermosun.models.Forecast;
import com.alrenor.dermosun.models.WeekForecast.DayForecast;
import com.alrenor.dermosun.services.WeatherService;
import com.alrenor.dermosun.stubs.ApiStandIn;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;

/**
 * WeatherService builds the forecast from the API's answer: the hours of the next day that have
 * daylight, and for each of the next seven days its warmest hour and highest UV index.
 */
@RunWith(RobolectricTestRunner.class)
public class ForecastBuildTest {
    /**
     * Set by onForecast, and cleared before each request so that the wait only ends on a new
     * forecast.
     */
    private Forecast received;

    @Subscribe
    public void onForecast(ForecastReceivedEvent event) {
        received = event.getForecast();
    }

    private ForecastResponse answer(String coordinates) throws Exception {
        // The path names conditions, hourly10day and astronomy with language EN, the same language
        // that build passes to requestForecast.
        URL url = new URL(System.getProperty("dermosun.api.url") + "key/conditions/hourly10day/astronomy/lang:EN/q/" + coordinates + ".json");
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
            // LOWER_CASE_WITH_UNDERSCORES maps snake_case JSON keys onto camelCase Java fields.
            return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(reader, ForecastResponse.class);
        }
    }

    private Forecast build(String coordinates) throws Exception {
        received = null;
        BusProvider.getBus().register(this);
        new WeatherService(RuntimeEnvironment.getApplication()).requestForecast("EN", coordinates);
        // The predicate turns true once onForecast has stored the answer to this request.
        idleUntil(() -> received != null);
        // Unregistering keeps later builds from reaching a stale subscriber, and lets the next
        // build register again, since Otto rejects registering the same object twice.
        BusProvider.getBus().unregister(this);
        return received;
    }

    private void checkAgainstAnswer(Forecast forecast, ForecastResponse response) {
        List<HourlyForecastResponse> items = response.getHourlyForecasts();
        // The 24-hour window starts at the first hourly item, not at the current time.
        long start = items.get(0).getCalendarDate().getTimeInMillis();
        int kept = 0;
        for (HourlyForecastResponse item : items) {
            // An item counts when it lies less than 24 hours after the first and isHourOfDay
            // accepts it. E.g. an item 23 hours after the start counts if it is a daylight hour,
            // and one exactly 24 hours after does not.
            if (item.getCalendarDate().getTimeInMillis() - start < 24 * 3600 * 1000L && response.isHourOfDay(item)) {
                kept++;
            }
        }
        List<HourForecast> hours = forecast.getHourlyForecast().getHourForecasts();
        // The current hour comes first, then the kept hours.
        assertEquals(kept + 1, hours.size());

        List<DayForecast> days = forecast.getWeekForecast().getDayForecasts();
        assertEquals(7, days.size());
        for (DayForecast day : days) {
            // Absolute zero as the start value, so any real temperature replaces it; warmestIcon
            // stays null for a day with no items.
            float warmest = -273.15f;
            int highestUv = 0;
            String warmestIcon = null;
            for (HourlyForecastResponse item : items) {
                if (item.isSameDay(day.getDate())) {
                    if (item.getTemperatureCelsius() > warmest) {
                        warmest = item.getTemperatureCelsius();
                        warmestIcon = item.getIcon();
                    }
                    // The maximum starts at 0, so a day with no items, or only negative values,
                    // expects a UV index of 0.
                    highestUv = Math.max(highestUv, item.getUvi());
                }
            }
            // A delta of 0 means the service must report exactly the same float.
            assertEquals(warmest, day.getTemperatureCelsius(), 0);
            assertEquals(highestUv, day.getUvi().getIndex());
            // Only whether a condition exists is compared. It must match whether a warmest item
            // with an icon was found for that day.
            assertEquals(warmestIcon == null, day.getCondition() == null);
        }
    }

    @Test
    public void twoPlacesGetTheirOwnSunHoursAndUv() throws Exception {
        ApiStandIn.start();
        // Latitudes 60 north and 33 south, so daylight length and UV differ over the same days.
        String helsinki = "60.1699,24.9384";
        String sydney = "-33.8688,151.2093";
        Forecast north = build(helsinki);
        checkAgainstAnswer(north, answer(helsinki));
        Forecast south = build(sydney);
        checkAgainstAnswer(south, answer(sydney));

        // Compares the length of daylight, sunset minus sunrise, at the two places.
        assertNotEquals(north.getSunsetHour() - north.getSunriseHour(), south.getSunsetHour() - south.getSunriseHour());
        // The first day's highest UV index must also differ between the two places.
        assertNotEquals(north.getWeekForecast().getDayForecasts().get(0).getUvi().getIndex(),
            south.getWeekForecast().getDayForecasts().get(0).getUvi().getIndex());
    }
}
