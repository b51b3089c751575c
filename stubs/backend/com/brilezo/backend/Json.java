// Replacement of the app's backend, for local runs and tests: JSON, text, date, id and error helpers.
package com.brilezo.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.*;

final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long DAY = 86_400_000L;
    static final double KM_PER_MI = 1.609344;

    private Json() {
    }

    /** A failed request: the status and the text the app's DefaultCallback shows ({"message": ...}). */
    static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static ApiException fail(int status, String message) {
        return new ApiException(status, message);
    }

    // ---- reading -------------------------------------------------------------------------------

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static String str(JsonObject o, String key) {
        if (!has(o, key)) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Double num(JsonObject o, String key) {
        String s = str(o, key);
        if (blank(s)) return null;
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            throw fail(400, "\"" + key + "\" must be a number.");
        }
    }

    static Integer integer(JsonObject o, String key) {
        Double d = num(o, key);
        return d == null ? null : d.intValue();
    }

    static double num(JsonObject o, String key, double dflt) {
        Double d = num(o, key);
        return d == null ? dflt : d;
    }

    static Boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? null : Boolean.valueOf(s.trim());
    }

    static JsonObject obj(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (has(o, key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (e.isJsonObject()) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // ---- building ------------------------------------------------------------------------------

    /** An object from key/value pairs; null values are left out. */
    static JsonObject of(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v == null) {
            o.remove(key);
        } else if (v instanceof JsonElement) {
            o.add(key, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(key, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(key, (Boolean) v);
        } else {
            o.addProperty(key, v.toString());
        }
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    static JsonPrimitive round(double v, int decimals) {
        double f = Math.pow(10, decimals);
        return new JsonPrimitive(Math.round(v * f) / f);
    }

    // ---- dates ---------------------------------------------------------------------------------

    /** Pattern 2 of the app's ServiceGenerator, always written in UTC ("+0000"). */
    static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /** Parsed whole, in this order; patterns without a zone are read in the JVM's zone like the app writes them. */
    private static final String[] PATTERNS = {
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ssZ",
        "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd",
        // Gson's default Date form (what the app sends), with and without the comma newer JDKs add.
        "MMM d, yyyy, h:mm:ss a", "MMM d, yyyy h:mm:ss a", "MMM d, yyyy", "MM/dd/yyyy"
    };

    /** A date the app or a seed file may send; null when absent, 400 when unreadable. */
    static Long parseDate(JsonElement e, String what) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsLong();
        String s = e.getAsString().replace('\u202f', ' ').replace('\u00a0', ' ').trim();
        if (s.isEmpty()) return null;
        if (s.endsWith("Z") && s.length() > 19 && s.charAt(10) == 'T') s = s.substring(0, s.length() - 1) + "+00:00";
        for (String p : PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d.getTime();
        }
        try {
            Date d = new Gson().fromJson(e, Date.class);
            if (d != null) return d.getTime();
        } catch (RuntimeException ignored) {
            // falls through to the error below
        }
        throw fail(400, "Unreadable date in \"" + what + "\": " + s);
    }

    // ---- ids -----------------------------------------------------------------------------------

    /** Ids of one server instance: "prefix-N", never colliding with ids taken from the seed. */
    static final class Ids {
        private final Set<String> used = new HashSet<>();
        private final Map<String, Integer> counters = new HashMap<>();

        String use(String id) {
            used.add(id);
            return id;
        }

        /** Never contains "dealer": the app treats such ids as its own base-bike ids. */
        String next(String prefix) {
            int n = counters.getOrDefault(prefix, 0);
            String id;
            do {
                id = prefix + "-" + (++n);
            } while (used.contains(id));
            counters.put(prefix, n);
            used.add(id);
            return id;
        }
    }

    static boolean same(String a, String b) {
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The trimmed text, or null when blank. */
    static String trim(String s) {
        return blank(s) ? null : s.trim();
    }
}
