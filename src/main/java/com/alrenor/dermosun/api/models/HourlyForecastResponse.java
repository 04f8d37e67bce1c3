/*
 * One hour of the forecast, with its time fields, temperature and UV held as strings. The getters
 * parse them into numbers and a Calendar, and isSameDay compares the hour's date with a given
 * calendar.
 */
package com.alrenor.dermosun.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class HourlyForecastResponse {
    private String condition;

    @SerializedName(value = "FCTTIME")
    private FCTTime time;

    private String icon;

    @SerializedName(value = "temp")
    private Temperature temperature;

    private String uvi;

    public Calendar getCalendarDate() {
        Calendar result = Calendar.getInstance();
        result.set(Calendar.YEAR, getYear());
        // The API's yday starts at 0 while DAY_OF_YEAR starts at 1, which is why getDayOfYear adds
        // one. Minutes and seconds keep the values of the current time.
        result.set(Calendar.DAY_OF_YEAR, getDayOfYear());
        result.set(Calendar.HOUR_OF_DAY, getHour());
        return result;
    }

    public String getCondition() {
        return condition;
    }

    public int getDayOfYear() {
        return (int)Float.parseFloat(time.yday) + 1;
    }

    public int getHour() {
        return (int)Float.parseFloat(time.hour);
    }

    public String getIcon() {
        return icon;
    }

    public float getTemperatureCelsius() {
        return Float.parseFloat(temperature.getMetric());
    }

    public int getUvi() {
        // Unlike ForecastResponse.getUvi, unparseable text gives 0 here, not -1.
        int result = 0;
        try {
            result = (int) Math.round(Float.parseFloat(uvi));
        }
        catch (NumberFormatException ignore) {
        }
        return result;
    }

    public int getYear() {
        return (int)Float.parseFloat(time.year);
    }

    public boolean isSameDay(Calendar other) {
        String year = "" + other.get(Calendar.YEAR);
        // The comparison is on text, so yday must be written as a plain integer. For day 32, this
        // gives 31, which matches yday 31 but not 31.0.
        String dayOfYear = "" + (other.get(Calendar.DAY_OF_YEAR)-1);
        return (time.year.equals(year) && time.yday.equals(dayOfYear));
    }

    public static class FCTTime {
        String hour;

        String year;

        String yday;

        private String epoch;
    }

    public static class Temperature {
        private String metric;

        public String getMetric() {
            return metric;
        }
    }
}
