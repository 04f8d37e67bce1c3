/*
 * Bundles one fetched forecast: the hourly and weekly lists, the current temperature, UV index and
 * condition, the sunrise and sunset hours, the location's local time and the time it was fetched.
 * The weather service fills these through the setters. addCurrentHour must run after the hourly
 * list and local date are set, because it fills gaps from the first hourly entry and prepends a
 * current entry built from those values. Outside the sunrise-to-sunset hours, getUviLevel reports
 * NIGHT instead of the stored index's level.
 */
package com.alrenor.dermosun.models;

import java.io.Serializable;
import java.util.Calendar;

public class Forecast implements Serializable {
    private Day24HoursForecast hourlyForecast;
    private WeekForecast weekForecast;
    private float currentTemperature;
    private UVI currentUvi;
    private WeatherCondition currentCondition;
    private Calendar lastUpdated;
    private int sunriseHour;
    private int sunsetHour;
    private Calendar localDate;

    /**
     * Compares whole hours of localDate with the sunrise and sunset hours, and both bounds count
     * as day. Example: with sunrise 6 and sunset 20, a local time of 23 gives night, and local
     * midnight becomes 24, which is also night.
     */
    private boolean isNight() {
        int hour = localDate.get(Calendar.HOUR_OF_DAY);
        if (hour == 0) {
            hour = 24;
        }
        int sunsetHour = this.sunsetHour;
        if (sunsetHour < sunriseHour) {
            // Sunset falls on the next day, and so does an hour before sunrise
            sunsetHour += 24;
            // Example: with sunrise 6, sunset 2 becomes 26. A local time of 1 becomes 25, which
            // lies between 6 and 26, so it is day.
            if (hour < sunriseHour) {
                hour += 24;
            }
        }

        return hour < sunriseHour || hour > sunsetHour;
    }

    public Day24HoursForecast getHourlyForecast() {
        return hourlyForecast;
    }

    public void setCurrentTemperature(float currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public void setSunriseHour(int sunriseHour) {
        this.sunriseHour = sunriseHour;
    }

    public void setHourlyForecast(Day24HoursForecast hourlyForecast) {
        this.hourlyForecast = hourlyForecast;
    }

    public void setCurrentUvi(UVI currentUvi) {
        this.currentUvi = currentUvi;
    }

    public void setCurrentCondition(WeatherCondition currentCondition) {
        this.currentCondition = currentCondition;
    }

    public void setWeekForecast(WeekForecast weekForecast) {
        this.weekForecast = weekForecast;
    }

    public void setLastUpdated(Calendar lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public WeekForecast getWeekForecast() {
        return weekForecast;
    }

    public void setSunsetHour(int sunsetHour) {
        this.sunsetHour = sunsetHour;
    }

    public void setLocalDate(Calendar localDate) {
        this.localDate = localDate;
    }

    public UVI getCurrentUvi() {
        return currentUvi;
    }

    public UVI.Level getUviLevel() {
        // Needs localDate to be set. currentUvi may be null only while it is night; otherwise
        // calling getLevel on null throws.
        return isNight() ? UVI.Level.NIGHT : currentUvi.getLevel();
    }

    public float getCurrentTemperature() {
        return currentTemperature;
    }

    public String getTemperatureString() {
        // Rounds half up to a whole degree, e.g. 21.5 gives "22°".
        return Math.round(getCurrentTemperature()) + "°";
    }

    public WeatherCondition getCurrentCondition() {
        return currentCondition;
    }

    public int getSunriseHour() {
        return sunriseHour;
    }

    public int getSunsetHour() {
        return sunsetHour;
    }

    public boolean isUpToDate() {
        // A forecast counts as fresh for one hour (3,600,000 ms) after lastUpdated. One that was
        // never stamped is never up to date.
        return lastUpdated != null && Calendar.getInstance().getTimeInMillis() - lastUpdated.getTimeInMillis() < (60 * 60 * 1000);
    }

    public void addCurrentHour() {
        // Throws if the hourly list is empty. The weather service only builds forecasts that have
        // at least one hourly entry.
        Day24HoursForecast.HourForecast firstHour = hourlyForecast.getHourForecasts().get(0);
        if (currentUvi == null) {
            currentUvi = firstHour.getUvi();
        }
        // A temperature of exactly 0.0 is treated as unset and replaced by the first hour's value.
        if (currentTemperature == 0.0f) {
            currentTemperature = firstHour.getTemperatureCelsius();
        }
        if (currentCondition == null) {
            currentCondition = firstHour.getCondition();
        }

        Day24HoursForecast.HourForecast currentHour = new Day24HoursForecast.HourForecast();
        currentHour.setCalendar(localDate);
        currentHour.setUvi(currentUvi);
        currentHour.setTemperatureCelsius(currentTemperature);
        currentHour.setCondition(currentCondition);

        // The entry is prepended into the shared list without re-sorting, so it becomes the first
        // entry shown.
        hourlyForecast.getHourForecasts().add(0, currentHour);
    }
}
