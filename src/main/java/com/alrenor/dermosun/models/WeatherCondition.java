/*
 * Pairs a condition text with an icon key and turns the key into a drawable resource. The key is
 * looked up in a fixed table of day and night icon names. The resulting code is prefixed with
 * "weather_" to find a drawable by name at runtime. Keys that are not in the table produce no
 * drawable.
 */
package com.alrenor.dermosun.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WeatherCondition implements Serializable {
    private String condition;
    private String icon;

    // Unprefixed -> daytime
    // nt_        -> nighttime
    private static final Map<String, String> iconCodes = new HashMap<String, String>() {{
        // Several keys share a code, so different conditions can show the same drawable. For
        // example, "clear" and "sunny" both give "05", while "nt_clear" gives "12".
        put("chanceflurries", "01");
        put("chancerain", "02");
        put("chancesleet", "03");
        put("chancesnow", "01");
        put("chancetstorms", "04");
        put("clear", "05");
        put("cloudy", "06");
        put("flurries", "01");
        put("fog", "07");
        put("hazy", "07");
        put("mostlycloudy", "08");
        put("mostlysunny", "09");
        put("partlycloudy", "08");
        put("partlysunny", "09");
        put("sleet", "03");
        put("rain", "02");
        put("snow", "01");
        put("sunny", "05");
        put("tstorms", "04");
        put("nt_chanceflurries", "01");
        put("nt_chancerain", "10");
        put("nt_chancesleet", "11");
        put("nt_chancesnow", "01");
        put("nt_chancetstorms", "04");
        put("nt_clear", "12");
        put("nt_cloudy", "06");
        put("nt_flurries", "01");
        put("nt_fog", "07");
        put("nt_hazy", "07");
        put("nt_mostlycloudy", "13");
        put("nt_mostlysunny", "14");
        put("nt_partlycloudy", "13");
        put("nt_partlysunny", "14");
        put("nt_sleet", "11");
        put("nt_rain", "10");
        put("nt_snow", "01");
        put("nt_sunny", "12");
        put("nt_tstorms", "04");
    }};

    public WeatherCondition(String condition, String icon) {
        this.condition = condition;
        this.icon = icon;
    }

    private String getDrawableName() {
        // Null when the icon key is not in the table, and also when the key is null.
        String code = getIconCode();
        if (code == null) {
            return null;
        }
        // E.g. the icon "cloudy" gives "weather_06".
        return "weather_" + code;
    }

    private String getIconCode() {
        return iconCodes.get(icon);
    }

    public Drawable getDrawable(Context context) {
        // Returns null rather than throwing for unknown icons, so callers must handle a missing
        // image.
        if (getDrawableName() == null) {
            return null;
        }

        // The code needs a matching drawable resource. A missing one yields identifier 0, and
        // getDrawable then fails.
        int drawableId = context.getResources().getIdentifier(getDrawableName(), "drawable", context.getPackageName());
        return context.getResources().getDrawable(drawableId);
    }

    public String getCondition() {
        return condition;
    }
}
