/*
 * Wraps a finished forecast so it can be posted on the shared bus to whatever screen shows it.
 */
package com.alrenor.dermosun.events;

import com.alrenor.dermosun.models.Forecast;

public class ForecastReceivedEvent {
    private final Forecast forecast;

    public ForecastReceivedEvent(Forecast forecast) {
        this.forecast = forecast;
    }

    public Forecast getForecast() {
        return forecast;
    }
}
