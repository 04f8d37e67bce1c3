/*
 * Wraps a UV index value, optionally tied to an hour. From the index it derives a severity level
 * and, for each skin type, a range string looked up in a table. Level maps itself to string and
 * color resources by name. Instances order by index, which the weather service uses to keep the
 * highest value of a day. A negative index marks the value as unavailable.
 */
package com.alrenor.dermosun.models;

import android.content.Context;

import java.io.Serializable;

public class UVI implements Serializable, Comparable {
    public enum Level {
        NIGHT, ZERO, LOW, MODERATE, HIGH, VERY_HIGH, EXTREME;

        private String getResourceKey() {
            // E.g. VERY_HIGH gives "uvi_level_very_high", which must exist both as a string
            // resource and as a color resource.
            return "uvi_level_" + this.toString().toLowerCase();
        }

        public String getLabel(Context context) {
            // Resolves the resource by name at runtime. A missing name yields identifier 0, and
            // the lookup then fails.
            return context.getString(
                    context.getResources().getIdentifier(getResourceKey(), "string", context.getPackageName())
            );
        }

        public int getColor(Context context) {
            int colorId = context.getResources().getIdentifier(getResourceKey(), "color", context.getPackageName());
            return context.getResources().getColor(colorId);
        }
    }

    private int index;
    /**
     * Hour this data is valid for
     * -1 for all day
     */
    private int hour;

    /**
     * Has one row per skin type, in the order of the switch below, and one column per index from 1
     * to 11.
     */
    private final String[][] exposureTable = {
            { "10-15", "20-30", "20-30", "30-50", "50+", "50+", "50+", "50+", "50+", "50+", "50+" },
            { "10-15", "10-15", "10-15", "20-30", "20-30", "50+", "50+", "50+", "50+", "50+", "50+" },
            { "10-15", "10-15", "10-15", "10-15", "20-30", "20-30", "20-30", "20-30", "20-30", "50+", "50+" },
            { "10-15", "10-15", "10-15", "10-15", "10-15", "10-15", "20-30", "20-30", "20-30", "50+", "50+" }
    };

    public UVI(int index) {
        this(index, -1);
    }

    public UVI(int index, int hour) {
        this.index = index;
        this.hour = hour;
    }

    public int getIndex() {
        return index;
    }

    public int compareIndex(UVI foreignUvi) {
        // Orders ascending by index, so a positive result means this index is the higher one.
        return Integer.valueOf(index).compareTo(Integer.valueOf(foreignUvi.getIndex()));
    }

    public String getExposureTime(String skinType) {
        if (index <= 0) {
            // No exposure time without UV radiation
            return null;
        }

        // Null or unrecognised skin types fall back to the first row.
        int row = 0;
        if (skinType != null) {
            // Example: index 14 with "skin_normal" reads row 2, column min(14, 11) - 1 = 10. Index
            // 1 reads column 0.
            switch (skinType) {
                case "skin_very_light":
                    row = 0;
                    break;
                case "skin_light":
                    row = 1;
                    break;
                case "skin_normal":
                    row = 2;
                    break;
                case "skin_dark":
                    row = 3;
                    break;
            }
        }

        // Cap UVI index at 11
        return exposureTable[row][Math.min(index, 11) - 1];
    }

    public String getIndexString() {
        return "" + index;
    }

    /**
     * Bands: 0 or below is ZERO, 1-2 LOW, 3-5 MODERATE, 6-7 HIGH, 8-10 VERY_HIGH, and 11 and above
     * EXTREME. NIGHT is never returned here.
     */
    public Level getLevel() {
        if (index <= 0) {
            return Level.ZERO;
        }
        else if (index >= 1 && index <= 2) {
            return Level.LOW;
        }
        else if (index >= 3 && index <= 5) {
            return Level.MODERATE;
        }
        else if (index >= 6 && index <= 7) {
            return Level.HIGH;
        }
        else if (index >= 8 && index <= 10) {
            return Level.VERY_HIGH;
        }
        else {
            return Level.EXTREME;
        }
    }

    @Override
    public int compareTo(Object another) {
        return compareIndex((UVI) another);
    }

    public boolean isAvailable() {
        // Zero counts as available; only negative values mark missing data.
        return index >= 0;
    }

    @Override
    public String toString() {
        return getIndexString();
    }
}
