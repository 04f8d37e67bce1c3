/*
 * Builds the Retrofit client for the autocomplete endpoint. It uses an OkHttp client with a
 * ten-second connect and read timeout. A Gson converter maps snake_case JSON keys to camelCase
 * fields, and the base URL comes from a system property or its default.
 */
package com.alrenor.dermosun.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class AutoCompleteServiceProvider {

    /**
     * Setting the JVM system property points the client at another host; without it, the default
     * host is used.
     */
    private static String baseUrl = System.getProperty("dermosun.autocomplete.url", "https://autocomplete.wunderground.com/");

    private static int timeoutSeconds = 10;

    public static AutoCompleteService createService() {

        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        client.setReadTimeout(timeoutSeconds, TimeUnit.SECONDS);

        RestAdapter adapter = new RestAdapter.Builder()
            .setEndpoint(baseUrl)
            .setConverter(createConverter())
            .setClient(new OkClient(client))
            .build();
        // Each call builds a new HTTP client, converter and adapter, so callers should keep the
        // returned service if they want to reuse it.
        return adapter.create(AutoCompleteService.class);
    }

    private static GsonConverter createConverter() {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        return new GsonConverter(gson);
    }

}
