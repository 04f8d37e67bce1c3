/*
 * Turns Locale.getDefault() into the weather API's language code through a small table of
 * exceptions. It also folds text to unaccented letters while keeping the letters a given language
 * treats as its own. Both maps are filled when the class loads and are only read after that.
 */
package com.alrenor.dermosun.helpers;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The device language, in the forms the APIs and screens need.
 */
public final class LanguageHelper {

    /**
     * The weather API's codes where they differ from the upper-case ISO 639-1 code.
     */
    private static final Map<String, String> apiLanguageCodes = new HashMap<String, String>() {{
        // Keys are the lower-case language codes as Locale.getLanguage returns them.
        put("sv", "SW");
        put("de", "DL");
        put("da", "DK");
        put("es", "SP");
        put("ja", "JP");
        put("zh", "CN");
    }};

    /**
     * Letters of each alphabet that are letters of their own, not accented forms, so they stay.
     */
    private static final Map<String, String> ownLetters = new HashMap<String, String>() {{
        put("fi", "åäöÅÄÖ");
        put("sv", "åäöÅÄÖ");
        put("et", "õäöüšžÕÄÖÜŠŽ");
        put("ru", "йёЙЁ");
    }};

    /**
     * The two-letter ISO 639-1 code of the device language, e.g. "fi".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The weather API's code for the device language, e.g. "FI" for Finnish and "SW" for Swedish.
     */
    public static String getLanguageCode() {
        String language = getLanguage();
        String code = apiLanguageCodes.get(language);
        // Locale.US keeps the upper-casing independent of the device locale; in a Turkish locale,
        // "fi" would otherwise become "Fİ" with a dotted capital I.
        return code != null ? code : language.toUpperCase(Locale.US);
    }

    /**
     * Removes accents from text, e.g. "Zürich" gives "Zurich", but keeps the letters that the
     * language's own alphabet has, e.g. "ä" in Finnish.
     */
    public static String stripAccents(String text, String language) {
        // A language not in the map keeps no letters, so every accented letter is folded.
        String kept = ownLetters.containsKey(language) ? ownLetters.get(language) : "";
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            // The check is per char, so a kept letter must be one precomposed char. An "a"
            // followed by a combining ring is still folded to "a".
            if (kept.indexOf(c) != -1) {
                result.append(c);
            } else {
                // NFD splits e.g. "ü" into "u" plus a combining diaeresis, and removing the \p{M}
                // marks leaves "u". Letters with no decomposition, such as "ø", pass unchanged.
                result.append(Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD)
                    .replaceAll("\\p{M}", ""));
            }
        }
        return result.toString();
    }

    private LanguageHelper() {}
}
