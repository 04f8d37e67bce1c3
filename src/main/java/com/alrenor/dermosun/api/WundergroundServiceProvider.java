/*
 * Builds the Retrofit client for the weather API in the same way as the autocomplete provider,
 * with two differences. The timeout is thirty seconds, and the API key is read from string
 * resources and appended to the base URL. As a result, every interface path is resolved under that
 * key.
 */
package com.alrenor.dermosun.api;

import android.content.Context;

import com.alrenor.dermosun.R;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class WundergroundServiceProvider {

    private static String baseUrl = System.getProperty("dermosun.api.url", "https://api.wunderground.com/api/");

    private static int timeoutSeconds = 30;

    public static WundergroundService createService(Context context) {
        // The key becomes a path segment. With the default base URL, which ends in a slash, the
        // endpoint is the base followed directly by the key, and the interface paths follow after
        // that.
        String appId = context.getString(R.string.wunderground_api_key);

        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        client.setReadTimeout(timeoutSeconds, TimeUnit.SECONDS);

        RestAdapter adapter = new RestAdapter.Builder()
            .setEndpoint(baseUrl + appId)
            .setConverter(createConverter())
            .setClient(new OkClient(client))
            .build();
        return adapter.create(WundergroundService.class);
    }

    private static GsonConverter createConverter() {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        return new GsonConverter(gson);
    }

}
