/*
 * Stores a place as a latitude, a longitude and a display name. It converts the place to Android
 * Location objects for distance checks, and to a "lat,lon" string, which toString also returns.
 */
package com.alrenor.dermosun.models;

import android.location.Location;

import java.io.Serializable;

public class ForecastLocation implements Serializable {
    private double latitude;
    private double longitude;
    private String name;

    public ForecastLocation() {
    }

    /**
     * Copies only the coordinates; the name stays null until setName is called.
     */
    public ForecastLocation(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNear(ForecastLocation forecastLocation) {
        Location myLocation = toLocation();
        Location foreignLocation = forecastLocation.toLocation();

        // distanceTo returns the distance between the two points in metres.
        double distance = myLocation.distanceTo(foreignLocation);

        // Two locations within 100 m of each other count as the same place.
        return (Math.abs(distance) < 100); // Metres
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        // Returns the text before the first comma, e.g. "Oslo, Norway" gives "Oslo". A name
        // without a comma is returned whole, and a null name throws.
        int commaPosition = name.indexOf(",");
        return commaPosition != -1 ? name.substring(0, commaPosition) : name;
    }

    public Location toLocation() {
        // The provider name is left empty; only the coordinates are used.
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public String toCoordinateString() {
        return getLatitude() + "," + getLongitude();
    }

    public boolean isValid() {
        // The ranges are inclusive, so a default-constructed location at 0,0 passes.
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }

    @Override
    public String toString() {
        return toCoordinateString();
    }
}
