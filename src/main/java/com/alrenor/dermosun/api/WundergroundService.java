/*
 * Retrofit interface for the weather API. geoLookup resolves a location query to a place.
 * getForecast fetches current conditions, a ten-day hourly forecast and astronomy in one request.
 * Both methods put the language code and the query into the URL path and reply asynchronously
 * through the callback.
 */
package com.alrenor.dermosun.api;

import com.alrenor.dermosun.api.models.ForecastResponse;
import com.alrenor.dermosun.api.models.GeoLookupResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface WundergroundService {
    @GET("/geolookup/lang:{language_code}/q/{location_query}.json")
    public void geoLookup(
        @Path("language_code") String languageCode,
        @Path("location_query") String locationQuery,
        Callback<GeoLookupResponse> callback);

    @GET("/conditions/hourly10day/astronomy/lang:{language_code}/q/{location_query}.json")
    public void getForecast(
        @Path("language_code") String languageCode,
        @Path("location_query") String locationQuery,
        Callback<ForecastResponse> callback);

}
