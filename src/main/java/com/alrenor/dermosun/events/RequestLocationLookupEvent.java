/*
 * Asks, over the shared bus, for a location lookup; the carried value has the type that
 * LocationLookupService.lookup takes as the current place.
 */
package com.alrenor.dermosun.events;

import com.alrenor.dermosun.models.ForecastLocation;

/**
 * Carries the location shown when the lookup was asked for, which may be null.
 */
public class RequestLocationLookupEvent {
    private final ForecastLocation location;

    public RequestLocationLookupEvent(ForecastLocation location) {
        this.location = location;
    }

    public ForecastLocation getLocation() {
        return location;
    }
}
