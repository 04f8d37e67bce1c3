/*
 * Plain JUnit tests, without an Android runtime, of the model rules. They cover UVI's level bands
 * and exposure table, the night and freshness checks in Forecast, and how AutoCompleteResponse
 * filters search results. Each assertion fixes one boundary, so a change to a threshold fails a
 * named case.
 */
package com.alrenor.dermosun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alrenor.dermosun.api.models.AutoCompleteResponse;
import com.alrenor.dermosun.models.Forecast;
import com.alrenor.dermosun.models.ForecastLocation;
import com.alrenor.dermosun.models.UVI;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

/**
 * The rules of the models that the forecast, tips and search rest on.
 */
public class ModelRulesTest {

    @Test
    public void uvLevelsAndExposureTable() {
        // The array index is the UV index: 0 is ZERO, 1-2 LOW, 3-5 MODERATE, 6-7 HIGH, 8-10
        // VERY_HIGH and 11 EXTREME.
        UVI.Level[] levels = { UVI.Level.ZERO, UVI.Level.LOW, UVI.Level.LOW, UVI.Level.MODERATE,
            UVI.Level.MODERATE, UVI.Level.MODERATE, UVI.Level.HIGH, UVI.Level.HIGH, UVI.Level.VERY_HIGH,
            UVI.Level.VERY_HIGH, UVI.Level.VERY_HIGH, UVI.Level.EXTREME };
        for (int index = 0; index < levels.length; index++) {
            assertEquals("index " + index, levels[index], new UVI(index).getLevel());
        }
        // A negative index falls into ZERO rather than failing.
        assertEquals(UVI.Level.ZERO, new UVI(-1).getLevel());

        // There is no exposure time at UV 0 or below, whatever the skin type.
        assertNull(new UVI(0).getExposureTime("skin_dark"));
        assertNull(new UVI(-1).getExposureTime("skin_dark"));
        // At UV 4 each skin type reads its own row, for example 30-50 for very light and 10-15 for
        // normal.
        assertEquals("30-50", new UVI(4).getExposureTime("skin_very_light"));
        assertEquals("20-30", new UVI(4).getExposureTime("skin_light"));
        assertEquals("10-15", new UVI(4).getExposureTime("skin_normal"));
        assertEquals("20-30", new UVI(7).getExposureTime("skin_dark"));
        // No skin type reads the first row; past 11 reads the last column.
        assertEquals("30-50", new UVI(4).getExposureTime(null));
        assertEquals("50+", new UVI(14).getExposureTime("skin_dark"));
    }

    /**
     * The forecast's local clock is set to the given hour. UV is fixed at 3, so a daytime result
     * is always MODERATE and any other result means night.
     */
    private static Forecast forecastAt(int hour, int sunrise, int sunset) {
        Forecast forecast = new Forecast();
        Calendar localDate = Calendar.getInstance();
        localDate.set(Calendar.HOUR_OF_DAY, hour);
        forecast.setLocalDate(localDate);
        forecast.setSunriseHour(sunrise);
        forecast.setSunsetHour(sunset);
        forecast.setCurrentUvi(new UVI(3));
        return forecast;
    }

    @Test
    public void nightFollowsSunHoursWithMidnightAsHour24() {
        assertEquals(UVI.Level.NIGHT, forecastAt(0, 6, 20).getUviLevel());
        // A sunset past midnight keeps midnight in the day.
        assertEquals(UVI.Level.MODERATE, forecastAt(0, 6, 1).getUviLevel());
        // The sunset hour itself still counts as day: 20 with sunset 20 is MODERATE, while 21 is
        // NIGHT.
        assertEquals(UVI.Level.MODERATE, forecastAt(20, 6, 20).getUviLevel());
        assertEquals(UVI.Level.NIGHT, forecastAt(21, 6, 20).getUviLevel());
        assertEquals(UVI.Level.NIGHT, forecastAt(5, 6, 20).getUviLevel());
    }

    @Test
    public void forecastIsUpToDateForUnderAnHour() {
        Forecast forecast = new Forecast();
        // A forecast that has never been updated is never up to date.
        assertFalse(forecast.isUpToDate());
        Calendar updated = Calendar.getInstance();
        updated.add(Calendar.MINUTE, -59);
        forecast.setLastUpdated(updated);
        assertTrue(forecast.isUpToDate());
        // The same Calendar is moved after it was handed over, and the test expects that move to
        // count: 59 minutes old is fresh, and 61 minutes old is stale.
        updated.add(Calendar.MINUTE, -2);
        assertFalse(forecast.isUpToDate());
    }

    @Test
    public void autocompleteKeepsOnlyValidCities() {
        // There are four entries: a valid city, a country, a city with latitude 91 and a city
        // exactly at latitude -90 and longitude 180.
        String json = "{\"RESULTS\":["
            + "{\"name\":\"Oulu, Finland\",\"type\":\"city\",\"lat\":\"65.01\",\"lon\":\"25.47\"},"
            + "{\"name\":\"Finland\",\"type\":\"country\",\"lat\":\"61.9\",\"lon\":\"25.7\"},"
            + "{\"name\":\"Broken, Nowhere\",\"type\":\"city\",\"lat\":\"91\",\"lon\":\"0\"},"
            + "{\"name\":\"Edge, Nowhere\",\"type\":\"city\",\"lat\":\"-90\",\"lon\":\"180\"}]}";
        AutoCompleteResponse response = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            .fromJson(json, AutoCompleteResponse.class);
        List<ForecastLocation> locations = response.getValidForecastLocations();
        // The country and the latitude-91 city are dropped. The ±90 and 180 limits are inclusive,
        // so Edge is kept.
        assertEquals(2, locations.size());
        // The city is the part of the name before the comma, and the latitude string "65.01" is
        // parsed into a double.
        assertEquals("Oulu", locations.get(0).getCity());
        assertEquals(65.01, locations.get(0).getLatitude(), 0);
        assertEquals("Edge, Nowhere", locations.get(1).getName());
    }
}
