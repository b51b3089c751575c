// Replacement of the app's backend, for local runs and tests: rides, their aggregates, achievements and the eco report.
package com.brilezo.backend;

import com.brilezo.backend.BackendServer.Reply;
import com.brilezo.backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.*;

final class Rides {
    private static final List<String> ACTIVITY_TYPES = Arrays.asList("Cycling", "Running", "Swimming", "Walking", "Hiking");
    private static final List<String> SOURCE_TYPES = Arrays.asList("manualRide", "activitySummary", "garminFITFile", "unknown");
    private static final List<String> UNITS = Arrays.asList("day", "week", "month", "year");
    private static final int[] DEFAULT_BUCKETS = {30, 12, 12, 5};
    /** Pattern 1 of the app's ServiceGenerator: a UTC bucket start the app shows as that calendar day in any zone. */
    private static final DateTimeFormatter BUCKET = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    private final Seed seed;
    private final Json.Ids ids;
    private final Accounts accounts;
    private final Garage garage;
    private final Map<String, List<JsonObject>> rides = new LinkedHashMap<>(); // user id -> rides as the app reads them

    Rides(Seed seed, Json.Ids ids, Accounts accounts, Garage garage) {
        this.seed = seed;
        this.ids = ids;
        this.accounts = accounts;
        this.garage = garage;
        for (JsonObject o : seed.list("rides")) {
            String uid = Json.str(o, "user_id");
            JsonObject ride = normalize(uid, o, seed.time(o, "start_time"));
            ride.addProperty("activity_id", Json.has(o, "activity_id") ? ids.use(Json.str(o, "activity_id")) : ids.next("act"));
            of(uid).add(ride);
        }
    }

    private List<JsonObject> of(String uid) {
        return rides.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private static long start(JsonObject ride) {
        return Json.parseDate(ride.get("start_time"), "start_time");
    }

    /** The user's active rides, oldest first. */
    private List<JsonObject> active(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : of(uid)) if (!Boolean.FALSE.equals(Json.bool(r, "active"))) out.add(r);
        out.sort(Comparator.comparingLong(Rides::start));
        return out;
    }

    /** Used by maintenance: active rides on one bike since a time. */
    List<JsonObject> ridesOfBike(String uid, String mfdId, long since) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : active(uid)) if (mfdId.equals(Json.str(r, "mfd_material_id")) && start(r) >= since) out.add(r);
        return out;
    }

    // ---- CRUD ----------------------------------------------------------------------------------

    Object list(Req r) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = new ArrayList<>(of(r.user));
        all.sort(Comparator.comparingLong(Rides::start));
        for (JsonObject ride : all) out.add(ride.deepCopy());
        return out;
    }

    /** POST activities: a list (or one ride). The server gives each new ride its own id; a ride with the same start replaces the stored one. */
    Object create(Req r) {
        List<JsonObject> given = new ArrayList<>();
        if (r.body != null && r.body.isJsonArray()) {
            for (JsonElement e : r.body.getAsJsonArray()) {
                if (!e.isJsonObject()) throw Json.fail(400, "Each ride must be a JSON object.");
                given.add(e.getAsJsonObject());
            }
        } else {
            given.add(r.bodyObj());
        }
        List<JsonObject> normalized = new ArrayList<>();
        for (JsonObject g : given) {
            Long start = Json.parseDate(g.get("start_time"), "start_time");
            if (start == null) throw Json.fail(400, "Each ride needs a start_time.");
            normalized.add(normalize(r.user, g, start));
        }
        JsonArray out = new JsonArray();
        List<JsonObject> mine = of(r.user);
        for (JsonObject ride : normalized) {
            JsonObject old = null;
            for (JsonObject x : mine) if (start(x) == start(ride)) old = x;
            if (old != null) {
                ride.addProperty("activity_id", Json.str(old, "activity_id"));
                mine.set(mine.indexOf(old), ride);
            } else {
                ride.addProperty("activity_id", ids.next("act"));
                mine.add(ride);
            }
            out.add(ride.deepCopy());
        }
        return Reply.json(201, out);
    }

    Object delete(Req r) {
        List<JsonObject> mine = of(r.user);
        for (JsonObject ride : mine) {
            if (r.param(0).equals(Json.str(ride, "activity_id"))) {
                mine.remove(ride);
                return Json.of("activity_id", r.param(0), "message", "Activity deleted.");
            }
        }
        throw Json.fail(404, "Unable to find activity " + r.param(0) + ".");
    }

    /** Keeps the ActivityEntity keys, checks values, and writes the start in the app's date format. */
    private JsonObject normalize(String uid, JsonObject g, long start) {
        JsonObject ride = Json.of("name", Json.str(g, "name"), "start_time", Json.date(start));
        for (String k : new String[] {"total_time", "moving_time"}) {
            Double v = Json.num(g, k);
            if (v != null && v < 0) throw Json.fail(400, k + " can't be negative.");
            Json.put(ride, k, v == null ? null : v.longValue());
        }
        for (String k : new String[] {"maximum_speed", "average_speed", "distance", "calories"}) {
            Double v = Json.num(g, k);
            if (v != null && v < 0) throw Json.fail(400, k + " can't be negative.");
            Json.put(ride, k, v);
        }
        String type = Json.has(g, "activity_type") ? Json.str(g, "activity_type") : "Cycling";
        if (!ACTIVITY_TYPES.contains(type)) throw Json.fail(400, "Unknown activity_type " + type + ".");
        String source = Json.has(g, "source_type") ? Json.str(g, "source_type") : "unknown";
        if (!SOURCE_TYPES.contains(source)) throw Json.fail(400, "Unknown source_type " + source + ".");
        ride.addProperty("activity_type", type);
        ride.addProperty("source_type", source);
        JsonArray coordinates = new JsonArray();
        for (JsonObject c : Json.objects(g, "coordinates")) {
            Double lat = Json.num(c, "latitude"), lng = Json.num(c, "longitude");
            if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) throw Json.fail(400, "Each coordinate needs a valid latitude and longitude.");
            coordinates.add(Json.of("latitude", lat, "longitude", lng));
        }
        ride.add("coordinates", coordinates);
        ride.addProperty("isSynced", true);
        ride.addProperty("active", !Boolean.FALSE.equals(Json.bool(g, "active")));
        String mfdId = Json.str(g, "mfd_material_id");
        JsonObject bike = mfdId == null ? null : garage.bikeRef(uid, mfdId);
        Json.put(ride, "mfd_material_id", mfdId);
        Json.put(ride, "mfd_material_name", Json.has(g, "mfd_material_name") ? Json.str(g, "mfd_material_name") : Json.str(bike, "name"));
        Json.put(ride, "mfd_part_id", Json.str(g, "mfd_part_id"));
        return ride;
    }

    // ---- aggregates ----------------------------------------------------------------------------

    /** GET activities/aggregate?time_unit=day|week|month|year[&start_date=&end_date=&count=] (epoch ms or s). */
    Object aggregate(Req r) {
        String unit = r.q("time_unit") == null ? "day" : r.q("time_unit").trim().toLowerCase(Locale.US);
        if (!UNITS.contains(unit)) throw Json.fail(400, "time_unit must be day, week, month or year.");
        Double countQ = r.qNum("count");
        if (countQ != null && countQ < 1) throw Json.fail(400, "count must be at least 1.");
        Long startQ = epoch(r.qNum("start_date"));
        Long endQ = epoch(r.qNum("end_date"));
        long end = endQ != null ? endQ : System.currentTimeMillis();
        if (startQ != null && startQ > end) throw Json.fail(400, "start_date is after end_date.");
        ZonedDateTime last = bucket(end, unit);
        ZonedDateTime first;
        if (startQ != null) {
            first = bucket(startQ, unit);
            if (countQ != null) last = first.plus(countQ.longValue() - 1, step(unit));
        } else {
            long n = countQ != null ? countQ.longValue() : DEFAULT_BUCKETS[UNITS.indexOf(unit)];
            first = last.minus(n - 1, step(unit));
        }
        if (step(unit).between(first, last) >= 1000) throw Json.fail(400, "The range asks for more than 1000 " + unit + "s.");
        List<JsonObject> mine = active(r.user);
        JsonArray out = new JsonArray();
        for (ZonedDateTime b = first; !b.isAfter(last); b = b.plus(1, step(unit))) {
            long from = b.toInstant().toEpochMilli();
            long to = b.plus(1, step(unit)).toInstant().toEpochMilli();
            double distance = 0, calories = 0, time = 0, moving = 0;
            int count = 0;
            for (JsonObject ride : mine) {
                long t = start(ride);
                if (t < from || t >= to) continue;
                distance += Json.num(ride, "distance", 0);
                calories += Json.num(ride, "calories", 0);
                time += Json.num(ride, "total_time", 0);
                moving += Json.num(ride, "moving_time", 0);
                count++;
            }
            out.add(Json.of("start_date", BUCKET.format(b), "end_date", BUCKET.format(b.plus(1, step(unit)).minusSeconds(1)),
                "time_unit", unit, "distance", Json.round(distance, 1), "calories", Json.round(calories, 1),
                "total_time", (long) time, "moving_time", (long) moving, "count", count));
        }
        return Json.of("aggregates", out, "time_unit", unit);
    }

    private static Long epoch(Double v) {
        if (v == null) return null;
        long l = v.longValue();
        return Math.abs(l) < 100_000_000_000L ? l * 1000 : l;
    }

    private static ChronoUnit step(String unit) {
        switch (unit) {
            case "week": return ChronoUnit.WEEKS;
            case "month": return ChronoUnit.MONTHS;
            case "year": return ChronoUnit.YEARS;
            default: return ChronoUnit.DAYS;
        }
    }

    /** The UTC start of the day / ISO week (Monday) / month / year holding t. */
    private static ZonedDateTime bucket(long t, String unit) {
        ZonedDateTime d = Instant.ofEpochMilli(t).atZone(ZoneOffset.UTC).truncatedTo(ChronoUnit.DAYS);
        switch (unit) {
            case "week": return d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            case "month": return d.withDayOfMonth(1);
            case "year": return d.withDayOfYear(1);
            default: return d;
        }
    }

    // ---- achievements --------------------------------------------------------------------------

    /** GET achievements/me: every seed definition checked against the user's rides in order. */
    Object achievements(Req r) {
        boolean metric = accounts.metric(r.user);
        JsonArray out = new JsonArray();
        long thisWeek = bucket(System.currentTimeMillis(), "week").toInstant().toEpochMilli();
        for (JsonObject def : seed.list("achievements")) {
            String rule = Json.str(def, "rule");
            double goal = Json.num(def, "goal", 1);
            String source = Json.str(def, "source_type");
            double progress = 0;
            JsonObject reached = null;
            Map<Long, Integer> perWeek = new HashMap<>();
            for (JsonObject ride : active(r.user)) {
                if (source != null && !source.equals(Json.str(ride, "source_type"))) continue;
                switch (rule) {
                    case "ride_count": progress += 1; break;
                    case "total_distance": progress += Json.num(ride, "distance", 0); break;
                    case "total_calories": progress += Json.num(ride, "calories", 0); break;
                    case "single_ride_distance": progress = Math.max(progress, Json.num(ride, "distance", 0)); break;
                    case "rides_in_week":
                        long week = bucket(start(ride), "week").toInstant().toEpochMilli();
                        perWeek.merge(week, 1, Integer::sum);
                        progress = reached != null ? goal : perWeek.getOrDefault(thisWeek, 0);
                        if (perWeek.get(week) >= goal && reached == null) reached = ride;
                        break;
                    default: throw new IllegalStateException("seed achievement rule " + rule);
                }
                if (reached == null && progress >= goal) reached = ride;
            }
            if (reached != null) progress = goal;
            out.add(achievementView(r.user, def, goal, progress, reached, metric));
        }
        return out;
    }

    private JsonObject achievementView(String uid, JsonObject def, double goal, double progress, JsonObject reached, boolean metric) {
        String rule = Json.str(def, "rule");
        boolean distanceRule = rule.endsWith("distance");
        double unit = metric ? 1000 : 1609.344;
        String units = metric ? "km" : "mi";
        JsonObject v = Json.of("achievement_id", Json.str(def, "achievement_id"),
            "user_achievement_id", uid + "-" + Json.str(def, "achievement_id"), "active", true, "metric", metric);
        for (String k : new String[] {"name", "description", "time_measurement_name", "time_measurement_description", "image_url", "source_type"}) {
            Json.put(v, k, Json.str(def, k));
        }
        Json.put(v, "badge", Json.bool(def, "badge"));
        Json.put(v, "xp", Json.has(def, "xp") ? (Number) Json.num(def, "xp").intValue() : null);
        Json.put(v, "partially_completable", Json.bool(def, "partially_completable"));
        if (distanceRule) v.add("distance", Json.round(goal / unit, 2));
        else v.addProperty("count", (int) goal);
        v.add("percent_complete", Json.round(Math.min(100, progress / goal * 100), 1));
        String remaining;
        if (reached != null) remaining = "Completed";
        else if (distanceRule) remaining = String.format(Locale.US, "%.1f %s to go", (goal - progress) / unit, units);
        else if (rule.equals("total_calories")) remaining = String.format(Locale.US, "%.0f calories to go", goal - progress);
        else if (rule.equals("rides_in_week")) remaining = String.format(Locale.US, "%d more rides this week", (int) (goal - progress));
        else remaining = String.format(Locale.US, "%d more rides", (int) (goal - progress));
        v.addProperty("remaining_goal_description", remaining);
        if (reached != null) {
            v.addProperty("date_achieved", Json.str(reached, "start_time"));
            v.addProperty("activity_id", Json.str(reached, "activity_id"));
            JsonObject bike = Json.str(reached, "mfd_material_id") == null ? null : garage.bikeRef(uid, Json.str(reached, "mfd_material_id"));
            if (bike != null) {
                v.addProperty("user_mfd_material_id", Json.str(bike, "user_mfd_material_id"));
                v.addProperty("user_mfd_material_name", Json.str(bike, "name"));
            }
            v.add("activity", reached.deepCopy());
        }
        return v;
    }

    // ---- reports -------------------------------------------------------------------------------

    /**
     * GET reports/eco?offset=N: fuel and CO2 saved by the user and by everyone; offset = only the last N days (0/absent = all time).
     * In the units the app's eco report converts from, whatever the rider's units: distance in metres, fuel in US gallons, CO2 in grams.
     */
    Object eco(Req r) {
        Double offset = r.qNum("offset");
        if (offset != null && offset < 0) throw Json.fail(400, "offset can't be negative.");
        long since = offset == null || offset == 0 ? Long.MIN_VALUE : System.currentTimeMillis() - offset.longValue() * Json.DAY;
        double mine = 0, all = 0;
        for (Map.Entry<String, List<JsonObject>> e : rides.entrySet()) {
            for (JsonObject ride : active(e.getKey())) {
                if (start(ride) < since) continue;
                double km = Json.num(ride, "distance", 0) / 1000;
                all += km;
                if (e.getKey().equals(r.user)) mine += km;
            }
        }
        return Json.of("user", ecoStats(mine), "cumulative", ecoStats(all));
    }

    private JsonObject ecoStats(double km) {
        JsonObject factors = Json.obj(seed.root, "eco");
        return Json.of("distance", Json.round(km * 1000, 1), "co2", Json.round(km * Json.num(factors, "co2_kg_per_km", 0) * 1000, 1),
            "gas", Json.round(km * Json.num(factors, "fuel_l_per_km", 0) / 3.785411784, 2));
    }
}
