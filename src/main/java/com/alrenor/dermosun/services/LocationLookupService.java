/*
 * lookup stores the current place, sets running and asks the best enabled provider for one fix,
 * which is delivered on the main looper. onLocationChanged then either reuses the current place
 * when the fix is near it or asks the API to name the fix. Every path ends in finish, which clears
 * running and so posts at most once per lookup. stop also clears running, so fixes or API answers
 * that arrive after it are dropped.
 */
package com.alrenor.dermosun.services;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.alrenor.dermosun.api.WundergroundService;
import com.alrenor.dermosun.api.WundergroundServiceProvider;
import com.alrenor.dermosun.api.models.GeoLookupResponse;
import com.alrenor.dermosun.events.BusProvider;
import com.alrenor.dermosun.events.LocationLookupFinishedEvent;
import com.alrenor.dermosun.helpers.LanguageHelper;
import com.alrenor.dermosun.models.ForecastLocation;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Finds the device's place: one position fix, named by the weather API's geolookup. The result,
 * or null when nothing was found, is posted as a LocationLookupFinishedEvent.
 */
public class LocationLookupService implements LocationListener {
    private LocationManager locationManager;
    private WundergroundService api;
    private ForecastLocation currentLocation;
    /**
     * Guards finish and onLocationChanged. It is true only between lookup and the first finish or
     * stop.
     */
    private boolean running = false;

    public LocationLookupService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        api = WundergroundServiceProvider.createService(context);
    }

    /**
     * currentLocation may be null. Without an enabled location provider the lookup finishes at
     * once with null.
     */
    public void lookup(ForecastLocation currentLocation) {
        this.currentLocation = currentLocation;
        running = true;
        // An empty Criteria sets no requirements, and true limits the choice to enabled providers.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            Timber.w("No location provider enabled.");
            // running was set just before, so this null result is still posted.
            finish(null);
            return;
        }
        // Passing the main looper makes the callback run on the main thread, whichever thread
        // called lookup.
        locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
    }

    /**
     * After this nothing is posted for the running lookup.
     */
    public void stop() {
        running = false;
        // removeUpdates cancels a pending single update. A geolookup already sent still answers,
        // but finish ignores that answer because running is false.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (!running) {
            return;
        }
        // final so that the anonymous callback can name this fix when the answer arrives.
        final ForecastLocation foundLocation = new ForecastLocation(location);
        // A fix near the current place keeps it, and its name, without asking the API.
        if (currentLocation != null && currentLocation.isNear(foundLocation)) {
            finish(currentLocation);
            return;
        }
        // The device language code goes along with the fix's coordinate string.
        api.geoLookup(LanguageHelper.getLanguageCode(), foundLocation.toCoordinateString(), new Callback<GeoLookupResponse>() {
            @Override
            public void success(GeoLookupResponse geoLookupResponse, Response response) {
                // An answer with no place for these coordinates is reported as null, the same as a
                // failure.
                if (geoLookupResponse.isEmpty()) {
                    finish(null);
                    return;
                }
                foundLocation.setName(geoLookupResponse.getDescription());
                finish(foundLocation);
            }

            @Override
            public void failure(RetrofitError error) {
                Timber.e(error, "Geolookup failed.");
                finish(null);
            }
        });
    }

    private void finish(ForecastLocation location) {
        if (!running) {
            return;
        }
        running = false;
        BusProvider.getBus().post(new LocationLookupFinishedEvent(location));
    }
}
