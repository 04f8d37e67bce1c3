/*
 * Holds the autocomplete result list and turns it into ForecastLocation objects. Only entries
 * whose type is city are kept, and each is copied into a new location with its name and
 * coordinates. The valid variant also drops every location whose isValid is false.
 */
package com.alrenor.dermosun.api.models;

import com.alrenor.dermosun.models.ForecastLocation;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AutoCompleteResponse {

    /**
     * The explicit name is needed because the naming policy alone would look for lowercase
     * results, not RESULTS.
     */
    @SerializedName(value = "RESULTS")
    private List<Result> results;

    public List<ForecastLocation> getForecastLocations() {
        List<ForecastLocation> result = new ArrayList<>();
        // If the reply has no RESULTS key, results stays null and this loop throws
        // NullPointerException.
        for (Result r : results) {
            if (r.isCity()) {
                result.add(r.getForecastLocation());
            }
        }
        return result;
    }

    public List<ForecastLocation> getValidForecastLocations() {
        List<ForecastLocation> forecastLocations = getForecastLocations();
        Iterator<ForecastLocation> iterator = forecastLocations.iterator();
        while (iterator.hasNext()) {
            // Removing through the iterator lets entries be dropped mid-loop without a
            // ConcurrentModificationException.
            if (!iterator.next().isValid()) {
                iterator.remove();
            }
        }
        return forecastLocations;
    }

    public static class Result {

        private String name;

        private String type;

        private double lon;

        private double lat;

        final boolean isCity() {
            return type.equals("city");
        }

        public ForecastLocation getForecastLocation() {
            ForecastLocation location = new ForecastLocation();

            location.setName(name);
            location.setLatitude(lat);
            location.setLongitude(lon);

            return location;
        }
    }

}
