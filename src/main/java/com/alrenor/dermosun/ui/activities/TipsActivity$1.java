package com.alrenor.dermosun.ui.activities;

import java.util.HashMap;

/**
 * Multiplier applied to the current UV index for each condition name used in R.array.conditions.
 */
final class TipsActivity$1 extends HashMap<String, Float> {
    TipsActivity$1() {
        put("city", 1.15F);
        put("countryside", 1.2F);
        put("mountains", 2.0F);
        put("beach", 1.5F);
        put("snow", 1.85F);
    }
}
