/*
 * Retrofit interface for autocomplete: sends the text as the query parameter and the language as a
 * header, then replies through the callback.
 */
package com.alrenor.dermosun.api;

import com.alrenor.dermosun.api.models.AutoCompleteResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

public interface AutoCompleteService {
    @GET("/aq")
    public void query(
        @Header("Accept-Language") String languageCode,
        @Query("query") String query,
        Callback<AutoCompleteResponse> callback);
}
