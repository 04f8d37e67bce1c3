/*
 * Holds a list of per-day summaries, each with a date, a temperature, a UV index and a condition,
 * plus the number of days the weather service builds. Each day starts from defaults that any real
 * value beats, so the service can fold hourly data into a running maximum.
 */
package com.alrenor.dermosun.models;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class WeekForecast implements Serializable {
    /**
     * The number of days the weather service produces, starting the day after the first hourly
     * item.
     */
    public static int DAY_COUNT = 7;

    public static class DayForecast implements Serializable, Comparable {
        private Calendar date;
        /**
         * Absolute zero serves as a floor, so the first real hourly temperature always replaces it
         * under a strictly-greater check.
         */
        private float temperatureCelsius = -273.15f;
        /**
         * Index 0 means only hours with a positive index replace it; a day with no data keeps 0.
         */
        private UVI uvi = new UVI(0);
        /**
         * Stays null if no hour was found for the day.
         */
        private WeatherCondition condition;

        public int compareByDate(DayForecast forecast) {
            // Throws if either date is null. Nothing here sorts the list, so the days stay in the
            // order they were built.
            return date.compareTo(forecast.getDate());
        }

        public Calendar getDate() {
            return date;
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

        public void setDate(Calendar date) {
            this.date = date;
        }

        public float getTemperatureCelsius() {
            return temperatureCelsius;
        }

        public String getTemperatureString() {
            // Shows the default "-273°" if no hourly data reached this day.
            return Math.round(temperatureCelsius) + "°";
        }

        @Override
        public int compareTo(Object another) {
            return compareByDate((DayForecast) another);
        }

        public UVI getUvi() {
            return uvi;
        }

        public WeatherCondition getCondition() {
            return condition;
        }
    }

    private List<DayForecast> dayForecasts;

    public List<DayForecast> getDayForecasts() {
        return dayForecasts;
    }

    public void setDayForecasts(List<DayForecast> dayForecasts) {
        this.dayForecasts = dayForecasts;
    }

    public boolean isEmpty() {
        return dayForecasts.isEmpty();
    }
}
