/*
 * Holds one day's hourly forecast entries, each with a time, a temperature, a UV index and a
 * weather condition. Entries order themselves by their Calendar. Setting the list sorts it in
 * place, so readers get the entries earliest first.
 */
package com.alrenor.dermosun.models;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class Day24HoursForecast implements Serializable {
    /**
     * This is the same list object the caller passed in. getHourForecasts hands it out, so
     * additions made elsewhere land here without being re-sorted.
     */
    private List<HourForecast> hourForecasts;

    public static class HourForecast implements Serializable, Comparable {
        private Calendar calendar;
        private float temperatureCelsius;
        private UVI uvi;
        private WeatherCondition condition;

        public int compareByTime(HourForecast forecast) {
            // Throws if either entry has no calendar set, and that also breaks sorting in
            // setHourForecasts.
            return getCalendar().compareTo(forecast.getCalendar());
        }

        public String getHour() {
            // Returns the hour from 0 to 23 as unpadded text: 9 a.m. gives "9".
            return "" + calendar.get(Calendar.HOUR_OF_DAY);
        }

        public void setTemperatureCelsius(float temperatureCelsius) {
            this.temperatureCelsius = temperatureCelsius;
        }

        public void setUvi(UVI uvi) {
            this.uvi = uvi;
        }

        public void setCondition(WeatherCondition condition) {
            this.condition = condition;
        }

        public void setCalendar(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }

        public float getTemperatureCelsius() {
            return temperatureCelsius;
        }

        @Override
        public int compareTo(Object another) {
            return compareByTime((HourForecast) another);
        }

        public UVI getUvi() {
            return uvi;
        }

        public WeatherCondition getCondition() {
            return condition;
        }
    }

    public List<HourForecast> getHourForecasts() {
        return hourForecasts;
    }

    public void setHourForecasts(List<HourForecast> hourForecasts) {
        this.hourForecasts = hourForecasts;
        // Sorts the caller's own list rather than a copy, and needs every entry to have a
        // calendar.
        Collections.sort(this.hourForecasts);
    }

    public boolean isEmpty() {
        // Throws if setHourForecasts was never called.
        return hourForecasts.isEmpty();
    }
}
