/*
 * Parsed forecast reply holding the current observation, sunrise and sunset, and hourly forecasts.
 * The getters turn the API's string fields into numbers and a Calendar. isHourOfDay uses the sun
 * times to decide whether a forecast hour falls in daylight.
 */
package com.alrenor.dermosun.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ForecastResponse {
    private SunPhase sunPhase;
    private Observation currentObservation;
    @SerializedName(value = "hourly_forecast")
    private List<HourlyForecastResponse> hourlyForecastResponses;

    public String getCondition() {
        return currentObservation.weather;
    }

    public List<HourlyForecastResponse> getHourlyForecasts() {
        return hourlyForecastResponses;
    }

    public String getIcon() {
        return currentObservation.icon;
    }

    public Calendar getLocalDate() {
        TimeZone timeZone = TimeZone.getTimeZone(currentObservation.localTzLong);
        // localEpoch is in seconds and is multiplied by 1000 below. Integer.parseInt rejects text
        // above 2147483647 with NumberFormatException.
        long date = Integer.parseInt(currentObservation.localEpoch);
        Calendar result = Calendar.getInstance(timeZone);
        result.setTimeInMillis(date * 1000);
        return result;
    }

    public int getSunriseHour() {
        return sunPhase.sunrise.getHour();
    }

    public int getSunsetHour() {
        return sunPhase.sunset.getHour();
    }

    public float getTemperatureCelsius() {
        return Float.parseFloat(currentObservation.temperatureCelsius);
    }

    public int getUvi() {
        try {
            // -1 means no UV value. That covers a missing value, the exact text 0.0 and
            // unparseable text. Other spellings such as 0 still parse to 0.
            if (currentObservation.uvi == null || currentObservation.uvi.equals("0.0")) {
                return -1;
            }
            // Rounds half up: 5.5 gives 6 and 2.4 gives 2.
            return (int) Math.round(Float.parseFloat(currentObservation.uvi));
        }
        catch (NumberFormatException ignore) {
            return -1;
        }
    }

    public boolean isHourOfDay(HourlyForecastResponse hour) {
        int sunriseHour = getSunriseHour();
        int sunsetHour = getSunsetHour();

        // Example: sunrise 6 with sunset 1 past midnight makes sunset 25, so daylight runs from 6
        // through 25.
        if (sunsetHour < sunriseHour) {
            sunsetHour += 24;
        }
        int hourOfDay = hour.getHour();
        // Midnight counts as 24, after the evening hours. With sunrise 6 and sunset 20, hour 0
        // becomes 24 and is therefore night.
        if (hourOfDay == 0) {
            hourOfDay = 24;
        }
        // Past midnight, an hour before sunrise falls on the next day like the shifted sunset.
        if (sunsetHour >= 24 && hourOfDay < sunriseHour) {
            hourOfDay += 24;
        }
        // Both ends are inclusive, so the sunrise and sunset hours themselves count as day.
        return (hourOfDay >= sunriseHour && hourOfDay <= sunsetHour);
    }

    /**
     * Gson fills these package-private fields through the naming policy, for example localTzLong
     * from local_tz_long.
     */
    public static class Observation {
        String weather;

        @SerializedName(value = "temp_c")
        String temperatureCelsius;

        String localTzLong;

        String localEpoch;

        String icon;

        @SerializedName(value = "UV")
        String uvi;
    }

    static class SunPhase {
        Hour sunrise;
        Hour sunset;

        private SunPhase() {}

        static class Hour {
            String hour;

            private Hour() {}

            public int getHour() {
                return Integer.parseInt(hour);
            }
        }
    }
}
