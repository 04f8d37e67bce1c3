/*
 * Gives every caller the same Otto bus, so an event posted anywhere reaches all subscribers
 * registered in the process.
 */
package com.alrenor.dermosun.events;

import com.squareup.otto.Bus;

/**
 * Holds the one bus of the whole process. Otto's default enforcer only accepts the main thread.
 */
public final class BusProvider {
    private static final Bus BUS = new Bus();

    public static Bus getBus() {
        return BUS;
    }

    private BusProvider() {}
}
