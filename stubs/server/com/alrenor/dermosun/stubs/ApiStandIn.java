// Stand-in for the weather API and the place autocomplete API, which can't be reached from here.
// A plain JDK HTTP server on 127.0.0.1 that works out each answer from the request: sun hours,
// clear-sky UV index and temperatures from the coordinates and the current time, and places from
// stubs/places.tsv. start() points the app at it through the providers' system properties.
package com.alrenor.dermosun.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiStandIn {
    /** Farthest a geolookup or a forecast may be from a known place, in kilometres. */
    static final double NEAR_KM = 50;

    private static final Pattern API_PATH = Pattern.compile(
        "/api/[^/]+/(conditions/hourly10day/astronomy|geolookup)/lang:[A-Za-z]+/q/(-?[0-9.]+),(-?[0-9.]+)\\.json");

    private static final Gson gson = new Gson();
    private static List<Place> places;

    static class Place {
        String name;
        String country;
        double lat;
        double lon;
        ZoneId zone;
    }

    /**
     * Starts the server once per process, on a free port, and sets the app's base URL properties.
     * Its threads are daemons, so it stops with the process.
     */
    public static synchronized void start() throws IOException {
        if (System.getProperty("dermosun.api.url") != null) {
            return;
        }
        places = loadPlaces();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", ApiStandIn::weather);
        server.createContext("/aq", ApiStandIn::autocomplete);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "api-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("dermosun.api.url", base + "api/");
        System.setProperty("dermosun.autocomplete.url", base);
    }

    private static List<Place> loadPlaces() throws IOException {
        List<Place> result = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs", "places.tsv"), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.trim().isEmpty()) {
                continue;
            }
            String[] fields = line.split("\t");
            Place place = new Place();
            place.name = fields[0];
            place.country = fields[1];
            place.lat = Double.parseDouble(fields[2]);
            place.lon = Double.parseDouble(fields[3]);
            place.zone = ZoneId.of(fields[4]);
            result.add(place);
        }
        return result;
    }

    private static void weather(HttpExchange exchange) throws IOException {
        Matcher matcher = API_PATH.matcher(exchange.getRequestURI().getPath());
        if (!matcher.matches()) {
            send(exchange, 404, error("invalidquery", "Unknown request"));
            return;
        }
        double lat = Double.parseDouble(matcher.group(2));
        double lon = Double.parseDouble(matcher.group(3));
        // Only coordinates within NEAR_KM of a line in stubs/places.tsv are known. Farther ones
        // get a querynotfound error with status 200 instead of real data.
        Place place = nearest(lat, lon);
        if (place == null) {
            send(exchange, 200, error("querynotfound", "No cities match your search query"));
        } else if (matcher.group(1).equals("geolookup")) {
            Map<String, Object> location = new LinkedHashMap<>();
            location.put("city", place.name);
            location.put("country_name", place.country);
            send(exchange, 200, map("location", location));
        } else {
            send(exchange, 200, forecast(lat, lon, ZonedDateTime.now(place.zone)));
        }
    }

    private static void autocomplete(HttpExchange exchange) throws IOException {
        String query = null;
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String parameter : rawQuery.split("&")) {
                if (parameter.startsWith("query=")) {
                    query = URLDecoder.decode(parameter.substring(6), "UTF-8");
                }
            }
        }
        if (query == null || query.trim().isEmpty()) {
            send(exchange, 400, error("invalidquery", "Empty query"));
            return;
        }
        String prefix = fold(query.trim());
        List<Map<String, Object>> results = new ArrayList<>();
        for (Place place : places) {
            // Places match only by a folded prefix of their own name in places.tsv, and every
            // result is typed "city", unlike a real place search.
            if (fold(place.name).startsWith(prefix)) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("name", place.name + ", " + place.country);
                result.put("type", "city");
                result.put("lat", place.lat);
                result.put("lon", place.lon);
                results.add(result);
            }
        }
        send(exchange, 200, map("RESULTS", results));
    }

    /** Lower case without accents, so "zur" finds "Zürich". */
    static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    static Place nearest(double lat, double lon) {
        Place result = null;
        double best = NEAR_KM;
        for (Place place : places) {
            double km = distanceKm(lat, lon, place.lat, place.lon);
            if (km <= best) {
                best = km;
                result = place;
            }
        }
        return result;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /**
     * Current conditions, 240 hours from the next full hour, and today's sun phase, all in the
     * place's own time.
     */
    static Map<String, Object> forecast(double lat, double lon, ZonedDateTime now) {
        Map<String, Object> observation = new LinkedHashMap<>();
        boolean day = elevation(lat, lon, now) > 0;
        // Every observation and hour is "Clear", and UV and temperature come from the sun-position
        // and season formulas below, not from measured weather as the real service gives.
        observation.put("weather", "Clear");
        observation.put("temp_c", String.format(Locale.US, "%.1f", temperature(lat, now)));
        observation.put("local_tz_long", now.getZone().getId());
        observation.put("local_epoch", String.valueOf(now.toEpochSecond()));
        observation.put("icon", day ? "clear" : "nt_clear");
        observation.put("UV", String.format(Locale.US, "%.1f", uvIndex(lat, lon, now)));

        List<Map<String, Object>> hours = new ArrayList<>();
        ZonedDateTime hour = now.truncatedTo(ChronoUnit.HOURS).plusHours(1);
        for (int i = 0; i < 240; i++, hour = hour.plusHours(1)) {
            Map<String, Object> time = new LinkedHashMap<>();
            time.put("hour", String.valueOf(hour.getHour()));
            time.put("year", String.valueOf(hour.getYear()));
            time.put("yday", String.valueOf(hour.getDayOfYear() - 1));
            time.put("epoch", String.valueOf(hour.toEpochSecond()));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("condition", "Clear");
            item.put("FCTTIME", time);
            item.put("icon", elevation(lat, lon, hour) > 0 ? "clear" : "nt_clear");
            item.put("temp", map("metric", String.valueOf(Math.round(temperature(lat, hour)))));
            item.put("uvi", String.valueOf(Math.round(uvIndex(lat, lon, hour))));
            hours.add(item);
        }

        double[] sun = sunriseSunsetUtcMinutes(lat, lon, now);
        ZonedDateTime midnightUtc = now.withZoneSameInstant(ZoneId.of("UTC")).truncatedTo(ChronoUnit.DAYS);
        Map<String, Object> sunPhase = new LinkedHashMap<>();
        sunPhase.put("sunrise", map("hour", String.valueOf(localHour(midnightUtc, sun[0], now.getZone()))));
        sunPhase.put("sunset", map("hour", String.valueOf(localHour(midnightUtc, sun[1], now.getZone()))));

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("current_observation", observation);
        answer.put("hourly_forecast", hours);
        answer.put("sun_phase", sunPhase);
        return answer;
    }

    private static int localHour(ZonedDateTime midnightUtc, double minutes, ZoneId zone) {
        return midnightUtc.plusSeconds(Math.round(minutes * 60)).withZoneSameInstant(zone).getHour();
    }

    /** NOAA's fractional year, equation of time (minutes) and declination (radians). */
    private static double[] solar(ZonedDateTime time) {
        ZonedDateTime utc = time.withZoneSameInstant(ZoneId.of("UTC"));
        double gamma = 2 * Math.PI / 365 * (utc.getDayOfYear() - 1 + (utc.getHour() - 12) / 24.0);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(gamma) - 0.032077 * Math.sin(gamma)
            - 0.014615 * Math.cos(2 * gamma) - 0.040849 * Math.sin(2 * gamma));
        double declination = 0.006918 - 0.399912 * Math.cos(gamma) + 0.070257 * Math.sin(gamma)
            - 0.006758 * Math.cos(2 * gamma) + 0.000907 * Math.sin(2 * gamma)
            - 0.002697 * Math.cos(3 * gamma) + 0.00148 * Math.sin(3 * gamma);
        return new double[] { eqTime, declination };
    }

    /** The sun's height above the horizon, in degrees. */
    static double elevation(double lat, double lon, ZonedDateTime time) {
        double[] solar = solar(time);
        ZonedDateTime utc = time.withZoneSameInstant(ZoneId.of("UTC"));
        double trueSolarMinutes = utc.getHour() * 60 + utc.getMinute() + solar[0] + 4 * lon;
        double hourAngle = Math.toRadians(trueSolarMinutes / 4 - 180);
        double phi = Math.toRadians(lat);
        double cosZenith = Math.sin(phi) * Math.sin(solar[1]) + Math.cos(phi) * Math.cos(solar[1]) * Math.cos(hourAngle);
        return 90 - Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosZenith))));
    }

    /** Clear-sky UV index from the sun's height: 12.5 times cos(zenith) to the power 2.42. */
    static double uvIndex(double lat, double lon, ZonedDateTime time) {
        double elevation = elevation(lat, lon, time);
        return elevation <= 0 ? 0 : 12.5 * Math.pow(Math.sin(Math.toRadians(elevation)), 2.42);
    }

    /**
     * Minutes after UTC midnight of sunrise and sunset. Under midnight sun they span the whole
     * day, in polar night both fall at solar noon.
     */
    static double[] sunriseSunsetUtcMinutes(double lat, double lon, ZonedDateTime day) {
        double[] solar = solar(day.withHour(12));
        double phi = Math.toRadians(lat);
        double cosHourAngle = Math.cos(Math.toRadians(90.833)) / (Math.cos(phi) * Math.cos(solar[1]))
            - Math.tan(phi) * Math.tan(solar[1]);
        double hourAngle = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHourAngle))));
        double noon = 720 - 4 * lon - solar[0];
        return new double[] { noon - 4 * hourAngle, noon + 4 * hourAngle };
    }

    /** Warmer near the equator and in the local summer, warmest at 15:00. */
    static double temperature(double lat, ZonedDateTime time) {
        int summerPeak = lat >= 0 ? 200 : 17;
        double season = Math.cos(2 * Math.PI * (time.getDayOfYear() - summerPeak) / 365);
        double mean = 28 - 0.45 * Math.abs(lat) + Math.abs(lat) / 6 * season;
        return mean + 4 * Math.cos(2 * Math.PI * (time.getHour() - 15) / 24);
    }

    private static Map<String, Object> error(String type, String description) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("type", type);
        error.put("description", description);
        return map("response", map("error", error));
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(key, value);
        return result;
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private ApiStandIn() {}
}
