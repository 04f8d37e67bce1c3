/*
 * Wraps the app's default SharedPreferences. The skin type is kept as a plain string. Locations
 * and forecasts are turned by Java serialization and Base64 into string entries, and are read back
 * by the reverse path. Saves use apply, so the disk write happens in the background while later
 * reads in the process already see the new value. Any failure to encode or decode is logged and
 * becomes null.
 */
package com.alrenor.dermosun.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.alrenor.dermosun.models.Forecast;
import com.alrenor.dermosun.models.ForecastLocation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import timber.log.Timber;

/**
 * Keeps the skin type, the last location and the last forecast. Models are stored as serialized
 * objects, so every field, lastUpdated included, comes back as it was saved.
 */
public final class PreferencesHelper {
    private static final String SKIN_TYPE_KEY = "skin_type";
    private static final String LOCATION_KEY = "location";
    private static final String FORECAST_KEY = "forecast";

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Null when no skin type is picked.
     */
    public static String loadSkinType(Context context) {
        return getPreferences(context).getString(SKIN_TYPE_KEY, null);
    }

    /**
     * A null skin type clears the saved one.
     */
    public static void saveSkinType(Context context, String skinType) {
        getPreferences(context).edit().putString(SKIN_TYPE_KEY, skinType).apply();
    }

    public static ForecastLocation loadLocation(Context context) {
        // The cast expects a ForecastLocation under this key; an object of another class stored
        // there would throw ClassCastException.
        return (ForecastLocation) load(context, LOCATION_KEY);
    }

    public static void saveLocation(Context context, ForecastLocation location) {
        save(context, LOCATION_KEY, location);
    }

    public static Forecast loadForecast(Context context) {
        return (Forecast) load(context, FORECAST_KEY);
    }

    /**
     * A null forecast clears the cached one.
     */
    public static void saveForecast(Context context, Forecast forecast) {
        save(context, FORECAST_KEY, forecast);
    }

    /**
     * A null value, or one whose serialization fails, leaves encoded null, and putString with null
     * removes the key.
     */
    private static void save(Context context, String key, Serializable value) {
        String encoded = null;
        if (value != null) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                // Closing the ObjectOutputStream flushes its buffer into bytes before toByteArray
                // reads them; without it the array could lack its tail.
                out.close();
                // NO_WRAP keeps the text on one line, and load decodes it with the same flag.
                encoded = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                Timber.e(e, "Could not save %s", key);
            }
        }
        // Also reached after a failed encode, so a failure removes the previous value instead of
        // keeping it.
        getPreferences(context).edit().putString(key, encoded).apply();
    }

    /**
     * Null when nothing is saved, or when the saved value can't be read back, e.g. after the
     * model class changed.
     */
    private static Object load(Context context, String key) {
        String encoded = getPreferences(context).getString(key, null);
        if (encoded == null) {
            return null;
        }
        try {
            // A class mismatch or corrupt data surfaces as an IOException, e.g.
            // InvalidClassException after a serialVersionUID change, and is caught below.
            ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Timber.e(e, "Could not load %s", key);
            return null;
        }
    }

    private PreferencesHelper() {}
}
