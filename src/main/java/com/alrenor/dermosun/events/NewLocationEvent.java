/*
 * Wraps a newly chosen forecast location so it can be posted on the shared bus to its subscribers.
 */
package com.alrenor.dermosun.events;

import com.alrenor.dermosun.models.ForecastLocation;

public class NewLocationEvent {
    private final ForecastLocation location;

    public NewLocationEvent(ForecastLocation location) {
        this.location = location;
    }

    public ForecastLocation getLocation() {
        return location;
    }
}
