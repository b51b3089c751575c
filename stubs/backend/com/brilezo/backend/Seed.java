// Replacement of the app's backend, for local runs and tests: loads the seed data file (seed.json).
package com.brilezo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class Seed {
    final JsonObject root;
    final long loadedAt = System.currentTimeMillis();

    Seed(JsonObject root) {
        this.root = root;
    }

    /** seed.json from the class path root (the build copies it there as a test resource). */
    static Seed load() {
        InputStream in = Seed.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the class path");
        return read(in);
    }

    private static Seed read(InputStream in) {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Seed(new JsonParser().parse(r).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read seed.json", e);
        }
    }

    List<JsonObject> list(String key) {
        return Json.objects(root, key);
    }

    JsonArray array(String key) {
        return Json.has(root, key) ? root.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    /** The element of list key whose idKey equals id (a live object: callers copy before changing it). */
    JsonObject find(String key, String idKey, String id) {
        if (id == null) return null;
        for (JsonObject o : list(key)) {
            if (id.equals(Json.str(o, idKey))) return o;
        }
        return null;
    }

    /** "days_ago" (+ optional "hour", UTC) relative to the start, or an absolute "date"/"start_time". */
    long time(JsonObject o, String absoluteKey) {
        if (Json.has(o, absoluteKey)) return Json.parseDate(o.get(absoluteKey), absoluteKey);
        long midnight = loadedAt - loadedAt % Json.DAY;
        long days = (long) Json.num(o, "days_ago", 0);
        double hour = Json.num(o, "hour", 12);
        return midnight - days * Json.DAY + (long) (hour * 3_600_000L);
    }
}
