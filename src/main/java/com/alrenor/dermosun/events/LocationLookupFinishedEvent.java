/*
 * Carries the outcome of a location lookup over the shared bus; LocationLookupService posts it at
 * most once per lookup it runs.
 */
package com.alrenor.dermosun.events;

import com.alrenor.dermosun.models.ForecastLocation;

/**
 * The location is null when no place was found.
 */
public class LocationLookupFinishedEvent {
    private final ForecastLocation location;

    public LocationLookupFinishedEvent(ForecastLocation location) {
        this.location = location;
    }

    public ForecastLocation getLocation() {
        return location;
    }
}
