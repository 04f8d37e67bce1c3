/*
 * Carries the Retrofit error of a failed forecast request to bus subscribers, which pick a message
 * by its kind.
 */
package com.alrenor.dermosun.events;

import retrofit.RetrofitError;

public class ForecastErrorEvent {
    private final RetrofitError error;

    public ForecastErrorEvent(RetrofitError error) {
        this.error = error;
    }

    public RetrofitError getError() {
        return error;
    }
}
