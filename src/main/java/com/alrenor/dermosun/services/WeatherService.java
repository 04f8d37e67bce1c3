/*
 * Fetches a forecast for a location from the weather API and turns the raw hourly response into a
 * Forecast. It then posts either the result or an error on the app's event bus. On success,
 * buildForecast derives a 24-hour list and a seven-day summary from the same hourly items.
 * updateCurrent then fills in the current readings and prepends them as the first hourly entry.
 * That order matters because addCurrentHour reads the hourly list. Request failures and forecasts
 * that cannot be built both reach listeners as a ForecastErrorEvent.
 */
package com.alrenor.dermosun.services;

import android.content.Context;

import com.alrenor.dermosun.api.WundergroundService;
import com.alrenor.dermosun.api.WundergroundServiceProvider;
import com.alrenor.dermosun.api.models.ForecastResponse;
import com.alrenor.dermosun.api.models.HourlyForecastResponse;
import com.alrenor.dermosun.events.BusProvider;
import com.alrenor.dermosun.events.ForecastErrorEvent;
import com.alrenor.dermosun.events.ForecastReceivedEvent;
import com.alrenor.dermosun.models.Day24HoursForecast;
import com.alrenor.dermosun.models.Day24HoursForecast.HourForecast;
import com.alrenor.dermosun.models.Forecast;
import com.alrenor.dermosun.models.UVI;
import com.alrenor.dermosun.models.WeatherCondition;
import com.alrenor.dermosun.models.WeekForecast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class WeatherService {
    /**
     * The client is built once per service from the context and reused for every request.
     */
    private WundergroundService api;

    public WeatherService(Context context) {
        api = WundergroundServiceProvider.createService(context);
    }

    private HourForecast toHourForecast(HourlyForecastResponse forecast) {
        HourForecast hour = new HourForecast();

        Calendar date = forecast.getCalendarDate();

        hour.setCalendar(date);
        hour.setTemperatureCelsius(forecast.getTemperatureCelsius());
        // The hourly UVI records the item's own hour of day.
        hour.setUvi(new UVI(forecast.getUvi(), date.get(Calendar.HOUR_OF_DAY)));
        hour.setCondition(new WeatherCondition(forecast.getCondition(), forecast.getIcon()));

        return hour;
    }

    private Forecast buildForecast(ForecastResponse response) {
        List<HourlyForecastResponse> hourlyItems = response.getHourlyForecasts();

        // Rejects empty data before the builders read the first item, which they need as their
        // start date.
        if (hourlyItems == null || hourlyItems.isEmpty()) {
            return null;
        }

        Day24HoursForecast hourlyForecast = buildHourlyForecast(response);
        WeekForecast weekForecast = buildWeekForecast(response);

        // If either list is empty, there is nothing to display.
        if (hourlyForecast.isEmpty() || weekForecast.isEmpty()) {
            // Forecast incomplete
            return null;
        }

        Forecast forecast = new Forecast();
        // Stamped with the device's current time, which isUpToDate measures against.
        forecast.setLastUpdated(Calendar.getInstance());
        forecast.setHourlyForecast(hourlyForecast);
        forecast.setWeekForecast(weekForecast);
        forecast.setSunriseHour(response.getSunriseHour());
        forecast.setSunsetHour(response.getSunsetHour());

        return forecast;
    }

    /**
     * Uses the current condition data to update the current hour value in the hourly forecast.
     */
    private void updateCurrent(ForecastResponse response, Forecast forecast) {
        Calendar localDate = response.getLocalDate();
        int currentHour = localDate.get(Calendar.HOUR_OF_DAY);

        forecast.setLocalDate(localDate);

        // A negative index from the response marks the UVI as missing. In that case currentUvi
        // stays unset, and addCurrentHour takes the first hourly entry's UVI.
        UVI currentUvi = new UVI(response.getUvi(), currentHour);

        Timber.d("Current UVI %s", currentUvi);

        if (currentUvi.isAvailable()) {
            forecast.setCurrentUvi(currentUvi);
        }

        forecast.setCurrentTemperature(response.getTemperatureCelsius());
        forecast.setCurrentCondition(new WeatherCondition(response.getCondition(), response.getIcon()));

        // Must come after buildForecast has set the hourly list, because it reads that list and
        // prepends to it.
        forecast.addCurrentHour();
    }

    /**
     * Builds the hourly forecast for the next 24 hours from the response.
     */
    private Day24HoursForecast buildHourlyForecast(ForecastResponse response) {
        List<HourlyForecastResponse> forecastItems = response.getHourlyForecasts();
        Day24HoursForecast hourlyForecast = new Day24HoursForecast();
        List<HourForecast> hourForecasts = new ArrayList<>();
        Calendar startDate = forecastItems.get(0).getCalendarDate();

        for (HourlyForecastResponse forecastItem : forecastItems) {
            Calendar itemDate = forecastItem.getCalendarDate();

            // The window runs from the first item's time and excludes its end. With a first item
            // at 08:00, 07:00 the next day is kept and 08:00 the next day is dropped.
            boolean within24Hours = itemDate.getTimeInMillis() - startDate.getTimeInMillis() < (60 * 60 * 24 * 1000);

            // Items are also kept only when response.isHourOfDay accepts them.
            boolean withinDaylightHours = response.isHourOfDay(forecastItem);

            if (within24Hours && withinDaylightHours) {
                hourForecasts.add(toHourForecast(forecastItem));
            }
        }

        // Sorting happens inside the setter.
        hourlyForecast.setHourForecasts(hourForecasts);

        return hourlyForecast;
    }

    private WeekForecast buildWeekForecast(ForecastResponse response) {
        List<HourlyForecastResponse> forecastItems = response.getHourlyForecasts();
        WeekForecast forecast = new WeekForecast();
        List<WeekForecast.DayForecast> dayForecasts = new ArrayList<>();

        // Days start after the first item's date: a first item on Monday gives Tuesday through the
        // following Monday.
        Calendar startCal = forecastItems.get(0).getCalendarDate();

        for (int i = 1; i <= WeekForecast.DAY_COUNT; ++i) {
            // The calendar is advanced before use, so the first day is one day after the first
            // item.
            startCal.add(Calendar.DAY_OF_YEAR, 1);

            WeekForecast.DayForecast day = new WeekForecast.DayForecast();
            // startCal keeps moving on each pass, so each day needs its own copy.
            Calendar clonedStartCal = (Calendar) startCal.clone();
            day.setDate(clonedStartCal); // Need a clone of Calendar object.

            // Loop through hours with same date and find condition with max temperature for the day
            for (HourlyForecastResponse item : forecastItems) {
                // Each day scans the whole hourly list, so the work grows with the number of items
                // times DAY_COUNT.
                if (!item.isSameDay(startCal)) {
                    continue;
                }

                float temperature = item.getTemperatureCelsius();

                // Uses strictly greater, so among equal maxima the earliest hour in list order
                // sets the condition.
                if (temperature > day.getTemperatureCelsius()) {
                    day.setTemperatureCelsius(temperature);
                    day.setCondition(new WeatherCondition(item.getCondition(), item.getIcon()));
                }

                UVI uvi = new UVI(item.getUvi());

                // The day's highest UV index is kept independently of the hottest hour.
                if (uvi.compareIndex(day.getUvi()) > 0) {
                    day.setUvi(uvi);
                }
            }

            // The day is added even when no hour matched and it keeps its defaults, so the list
            // always has DAY_COUNT entries.
            dayForecasts.add(day);
        }

        forecast.setDayForecasts(dayForecasts);

        return forecast;
    }

    public void requestForecast(String languageCode, String locationQuery) {
        api.getForecast(languageCode, locationQuery, new Callback<ForecastResponse>() {
            // Builds the forecast first and then applies the current readings. A null build posts
            // a generic error and skips updateCurrent.
            public void handleForecast(ForecastResponse forecastResponse, Response response) {
                Timber.d("Got new weather forecast.");

                Forecast forecast = buildForecast(forecastResponse);

                if (forecast == null) {
                    Timber.e("Couldn't get values from API.");
                    // No network failure occurred here, so a synthetic RetrofitError wraps an
                    // empty exception in order to reuse the error event type.
                    BusProvider.getBus().post(new ForecastErrorEvent(RetrofitError.unexpectedError(null, new Exception())));
                    return;
                }

                updateCurrent(forecastResponse, forecast);

                BusProvider.getBus().post(new ForecastReceivedEvent(forecast));
            }

            @Override
            public void success(ForecastResponse forecastResponse, Response response) {
                handleForecast(forecastResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // Request failures pass the API's error straight to listeners.
                BusProvider.getBus().post(new ForecastErrorEvent(error));
            }
        });
    }
}
