/*
 * Wraps the geolookup location. getDescription joins the city and country name with a comma, and
 * isEmpty reports a reply that had no location object.
 */
package com.alrenor.dermosun.api.models;

public class GeoLookupResponse {

    private Location location;

    public String getDescription() {
        String delimiter = ", ";
        StringBuilder nameBuilder = new StringBuilder();
        // A null city or country is appended as the text null.
        nameBuilder.append(location.city)
            .append(delimiter)
            .append(location.countryName);
        return nameBuilder.toString();
    }

    public boolean isEmpty() {
        // default constructor doesn't set fields
        // value is null
        return location == null;
    }

    public static class Location {

        String countryName;

        String city;

    }

}
