// Replacement of the app's backend, for local runs and tests: bike catalogue, the users' bikes and parts, and maintenance.
package com.brilezo.backend;

import com.brilezo.backend.BackendServer.Reply;
import com.brilezo.backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

/**
 * Keeps the bike catalogue, the users' bikes with their parts, and performed maintenance records
 * in insertion-ordered in-memory maps, which the constructor fills once from the seed and the
 * request handlers then read and change. Handlers find the caller's bikes and parts through owner,
 * bikeOf and part, and throw Json.fail errors with HTTP status codes for bad input. A user's bike
 * gets its own parts, built from its catalogue entry's parts when the bike is made, so later part
 * changes on the catalogue entry leave existing bikes alone. Maintenance progress is worked out on
 * each request from the latest performed record per schedule and target and from rides read
 * through the rides field, which the constructor leaves null, so it must be assigned before
 * scheduleView runs.
 */
final class Garage {
    private static final String SPEED_SENSOR = "Speed Sensor";

    private final Seed seed;
    private final Json.Ids ids;
    private final Accounts accounts;
    Rides rides;
    private final Map<String, Mfd> mfds = new LinkedHashMap<>();
    private final Map<String, Bike> bikes = new LinkedHashMap<>();
    private final Map<String, JsonObject> performed = new LinkedHashMap<>();

    /** A manufactured bike (catalogue entry with a serial), or the stand-in of a user's custom bike. */
    private static final class Mfd {
        String id, serial, materialId;
        boolean registered;
        JsonObject customMaterial;
        final List<String[]> parts = new ArrayList<>(); // {mfd_part_id, part_id, serial_number}
    }

    private static final class Bike {
        String id, userId, mfdId, name, statusId;
        long created;
        final List<JsonObject> attributes = new ArrayList<>();
        final List<Part> parts = new ArrayList<>();
    }

    private static final class Part {
        String id, mfdPartId, partId, serial;
        final List<JsonObject> attributes = new ArrayList<>();
    }

    /** The include_* query flags (absent = true). */
    private static final class Flags {
        final boolean parts, resources, attributes, setup;

        Flags(boolean p, boolean r, boolean a, boolean s) {
            parts = p;
            resources = r;
            attributes = a;
            setup = s;
        }

        Flags(Req r) {
            this(r.flag("include_parts"), r.flag("include_resources"), r.flag("include_attributes"), r.flag("include_setup"));
        }
    }

    private static final Flags ALL = new Flags(true, true, true, true);

    Garage(Seed seed, Json.Ids ids, Accounts accounts) {
        this.seed = seed;
        this.ids = ids;
        this.accounts = accounts;
        for (JsonObject o : seed.list("materials")) ids.use(Json.str(o, "material_id"));
        for (JsonObject o : seed.list("mfd_materials")) {
            Mfd m = new Mfd();
            m.id = ids.use(Json.str(o, "mfd_material_id"));
            m.serial = Json.str(o, "serial_number");
            m.materialId = Json.str(o, "material_id");
            m.registered = Boolean.TRUE.equals(Json.bool(o, "is_registered"));
            for (JsonObject p : Json.objects(o, "parts")) {
                m.parts.add(new String[] {ids.use(Json.str(p, "mfd_part_id")), Json.str(p, "part_id"), Json.str(p, "serial_number")});
            }
            mfds.put(m.id, m);
        }
        for (JsonObject o : seed.list("user_bikes")) {
            Mfd m = mfds.get(Json.str(o, "mfd_material_id"));
            Bike b = newBike(Json.str(o, "user_id"), m, Json.str(o, "name"), ids.use(Json.str(o, "user_mfd_material_id")));
            b.statusId = Json.str(o, "status_id");
            b.created = seed.time(o, "created");
            upsertBikeAttributes(b, Json.objects(o, "attributes"));
            JsonObject partAttributes = Json.obj(o, "part_attributes");
            for (Part p : b.parts) {
                upsertPartAttributes(p, partAttributes == null ? new ArrayList<>() : Json.objects(partAttributes, p.mfdPartId));
            }
        }
        for (JsonObject o : seed.list("performed_maintenances")) {
            JsonObject rec = Json.copy(o);
            boolean material = "material".equals(Json.str(o, "kind"));
            rec.remove("kind");
            rec.remove("days_ago");
            rec.addProperty("service_date", Json.date(seed.time(o, "service_date")));
            rec.addProperty("active", true);
            performed.put(ids.use(Json.str(o, material ? "user_mfd_material_maintenance_id" : "user_mfd_part_maintenance_id")), rec);
        }
    }

    // ---- used by Rides -------------------------------------------------------------------------

    /** The user's bike built on this mfd material id, or null. */
    JsonObject bikeRef(String userId, String mfdId) {
        for (Bike b : bikes.values()) {
            if (b.userId.equals(userId) && b.mfdId.equals(mfdId)) return Json.of("user_mfd_material_id", b.id, "name", b.name);
        }
        return null;
    }

    // ---- catalogue lookups ---------------------------------------------------------------------

    /** GET materials/mfd?sensor_serial_number= | bike_serial_number= */
    Object lookup(Req r) {
        String bikeSerial = r.q("bike_serial_number");
        String sensorSerial = r.q("sensor_serial_number");
        if (Json.blank(bikeSerial) && Json.blank(sensorSerial)) throw Json.fail(400, "sensor_serial_number or bike_serial_number is required.");
        Flags f = new Flags(r);
        List<Mfd> found = new ArrayList<>();
        for (Mfd m : mfds.values()) {
            if (m.customMaterial != null) continue;
            boolean hit = Json.same(m.serial, bikeSerial);
            for (String[] p : m.parts) hit |= Json.same(p[2], sensorSerial);
            for (Bike b : bikes.values()) {
                if (b.mfdId.equals(m.id)) for (Part p : b.parts) hit |= Json.same(p.serial, sensorSerial);
            }
            if (hit) found.add(m);
        }
        JsonArray out = new JsonArray();
        for (Mfd m : found) out.add(mfdView(m, f));
        return out;
    }

    Object myBikes(Req r) {
        Flags f = new Flags(r);
        JsonArray out = new JsonArray();
        for (Bike b : bikes.values()) if (b.userId.equals(r.user)) out.add(bikeView(b, f, false));
        return out;
    }

    /** Dealer lookup of customers' bikes by bike or sensor serial, each with its owner. */
    Object bom(Req r) {
        accounts.requireDealer(r.user);
        String bikeSerial = r.q("bike_serial_number");
        String sensorSerial = r.q("sensor_serial_number");
        if (Json.blank(bikeSerial) && Json.blank(sensorSerial)) throw Json.fail(400, "sensor_serial_number or bike_serial_number is required.");
        Flags f = new Flags(r);
        JsonArray out = new JsonArray();
        for (Bike b : bikes.values()) {
            boolean hit = Json.same(mfds.get(b.mfdId).serial, bikeSerial);
            for (Part p : b.parts) hit |= Json.same(p.serial, sensorSerial);
            if (hit) out.add(bikeView(b, f, true));
        }
        return out;
    }

    // ---- the user's bikes ----------------------------------------------------------------------

    /** POST materials/mfd/user: a bike with no catalogue entry, made from the body alone. */
    Object createCustomBike(Req r) {
        JsonObject b = r.bodyObj();
        String manufacturer = Json.trim(Json.str(b, "manufacturer"));
        String model = Json.trim(Json.str(b, "model"));
        if (manufacturer == null && model == null) throw Json.fail(400, "A manufacturer or a model is required.");
        String name = ((manufacturer == null ? "" : manufacturer) + " " + (model == null ? "" : model)).trim();
        Mfd m = new Mfd();
        m.id = ids.next("mfd");
        m.serial = Json.trim(Json.str(b, "serial_number"));
        m.customMaterial = Json.of("material_id", ids.next("mat"), "name", name, "manufacturer", manufacturer, "model", model,
            "color", Json.trim(Json.str(b, "color")), "frame_size", Json.trim(Json.str(b, "bike_size")),
            "attributes", new JsonArray(), "resources", new JsonArray());
        mfds.put(m.id, m);
        Bike bike = newBike(r.user, m, name, ids.next("umm"));
        attachSensor(bike, Json.trim(Json.str(b, "sensor_serial_number")), Json.objects(b, "user_mfd_part_attributes"));
        return Reply.json(201, bikeView(bike, ALL, false));
    }

    /** POST materials/mfd/user/{mfd_material_id}: adds a catalogue bike (again: the same bike comes back). */
    Object confirmBike(Req r) {
        Mfd m = mfds.get(r.param(0));
        if (m == null || m.customMaterial != null) throw Json.fail(404, "Unable to find bike " + r.param(0) + ".");
        JsonObject b = r.body == null ? new JsonObject() : r.bodyObj();
        Bike bike = null;
        for (Bike x : bikes.values()) if (x.userId.equals(r.user) && x.mfdId.equals(m.id)) bike = x;
        boolean created = bike == null;
        if (created) bike = newBike(r.user, m, Json.str(material(m), "name"), ids.next("umm"));
        attachSensor(bike, Json.trim(Json.str(b, "sensor_serial_number")), Json.objects(b, "user_mfd_part_attributes"));
        if ("true".equalsIgnoreCase(r.q("register"))) m.registered = true;
        return Reply.json(created ? 201 : 200, bikeView(bike, new Flags(r), false));
    }

    /** PUT materials/mfd/user/{user_mfd_material_id}[/dealer]: name, status_id and attributes merged one by one. */
    Object updateBike(Req r, boolean dealer) {
        Bike bike = bike(r, dealer, r.param(0));
        JsonObject b = r.bodyObj();
        String status = Json.str(b, "status_id");
        if (status != null && seed.find("material_statuses", "status_id", status) == null) throw Json.fail(400, "Unknown status " + status + ".");
        if (b.has("name") && Json.blank(Json.str(b, "name"))) throw Json.fail(400, "The bike needs a name.");
        List<JsonObject> attributes = attributesIn(b, "user_mfd_material_attributes");
        upsertBikeAttributes(bike, attributes);
        if (b.has("name")) bike.name = Json.str(b, "name").trim();
        if (status != null) bike.statusId = status;
        return bikeView(bike, ALL, false);
    }

    Object deleteBike(Req r) {
        Bike bike = bike(r, false, r.param(0));
        bikes.remove(bike.id);
        for (Part p : bike.parts) dropPerformed(p.id);
        dropPerformed(bike.id);
        if (mfds.get(bike.mfdId).customMaterial != null) mfds.remove(bike.mfdId);
        return Json.of("user_mfd_material_id", bike.id, "message", "Bike removed.");
    }

    // ---- parts ---------------------------------------------------------------------------------

    /** POST parts/mfd (dealer): puts a part, e.g. a new speed sensor, on a catalogue bike. */
    Object addMfdPart(Req r) {
        accounts.requireDealer(r.user);
        JsonObject b = r.bodyObj();
        Mfd m = mfds.get(Json.str(b, "mfd_material_id"));
        if (m == null || m.customMaterial != null) throw Json.fail(404, "Unable to find bike " + Json.str(b, "mfd_material_id") + ".");
        JsonObject part = catalogPartOfType(Json.str(b, "part_type"));
        String serial = Json.trim(Json.str(b, "serial_number"));
        if (serial == null) throw Json.fail(400, "serial_number is required.");
        for (Mfd other : mfds.values()) {
            for (String[] p : other.parts) {
                if (Json.same(p[2], serial)) throw Json.fail(409, "Serial number " + serial + " is already in use.");
            }
        }
        String type = Json.str(part, "part_type");
        if (SPEED_SENSOR.equals(type)) m.parts.removeIf(p -> SPEED_SENSOR.equals(Json.str(catalogPart(p[1]), "part_type")));
        String[] added = {ids.next("mp"), Json.str(part, "part_id"), serial};
        m.parts.add(added);
        JsonArray list = new JsonArray();
        list.add(Json.of("mfd_part_id", added[0], "serial_number", serial, "part", Json.copy(part)));
        return Reply.json(201, Json.of("mfd_parts", list));
    }

    Object deleteMfdPart(Req r) {
        accounts.requireDealer(r.user);
        String mfdId = r.q("mfd_material_id");
        for (Mfd m : mfds.values()) {
            if (mfdId != null && !m.id.equals(mfdId)) continue;
            if (m.parts.removeIf(p -> p[0].equals(r.param(0)))) return null;
        }
        throw Json.fail(404, "Unable to find part " + r.param(0) + ".");
    }

    /** POST parts/mfd/user[/dealer]: a part (speed sensor) on one of the user's bikes, keyed by the bike's mfd_material_id. */
    Object addUserPart(Req r, boolean dealer) {
        String owner = owner(r, dealer);
        JsonObject b = r.bodyObj();
        String mfdId = Json.str(b, "mfd_material_id");
        if (mfdId == null) throw Json.fail(400, "mfd_material_id is required.");
        Bike bike = null;
        for (Bike x : bikes.values()) if (x.mfdId.equals(mfdId) && (owner == null || x.userId.equals(owner))) bike = x;
        if (bike == null) throw Json.fail(404, "Unable to find bike " + mfdId + ".");
        JsonObject catalog = catalogPartOfType(Json.str(b, "part_type") == null ? SPEED_SENSOR : Json.str(b, "part_type"));
        List<JsonObject> attributes = Json.objects(b, "user_mfd_part_attributes");
        checkAttributes(attributes, "user_mfd_part_attribute_id", new ArrayList<>());
        String type = Json.str(catalog, "part_type");
        if (SPEED_SENSOR.equals(type)) {
            for (Part old : partsOfType(bike, SPEED_SENSOR)) {
                bike.parts.remove(old);
                dropPerformed(old.id);
            }
        }
        Part p = newPart(Json.str(catalog, "part_id"), ids.next("mp"), Json.trim(Json.str(b, "serial_number")));
        upsertPartAttributes(p, attributes);
        bike.parts.add(p);
        boolean withAttributes = !Boolean.FALSE.equals(Json.bool(b, "include_attributes"));
        return Reply.json(201, partView(p, new Flags(true, true, withAttributes, true)));
    }

    /** PUT parts/mfd/user/{user_mfd_part_id}[/dealer]: attributes merged one by one. */
    Object updateUserPart(Req r, boolean dealer) {
        Part p = part(owner(r, dealer), r.param(0));
        JsonObject b = r.bodyObj();
        List<JsonObject> attributes = attributesIn(b, "user_mfd_part_attributes");
        upsertPartAttributes(p, attributes);
        String serial = Json.trim(Json.str(b, "serial_number"));
        if (serial != null) p.serial = serial;
        return Json.of("user_mfd_part_id", p.id, "mfd_part", partView(p, ALL),
            "attributes", copies(p.attributes));
    }

    Object deleteUserPart(Req r, boolean dealer) {
        Part p = part(owner(r, dealer), r.param(0));
        for (Bike b : bikes.values()) b.parts.remove(p);
        dropPerformed(p.id);
        return null;
    }

    // ---- maintenance ---------------------------------------------------------------------------

    /** GET maintenances[/dealer]?user_mfd_material_id=&include_performed= */
    Object maintenances(Req r, boolean dealer) {
        String ummId = r.q("user_mfd_material_id");
        if (ummId == null) throw Json.fail(400, "user_mfd_material_id is required.");
        Bike bike = bike(r, dealer, ummId);
        boolean metric = accounts.metric(r.user);
        JsonArray model = new JsonArray();
        JsonArray parts = new JsonArray();
        for (JsonObject s : schedules("model")) {
            if (!appliesToBike(s, bike)) continue;
            JsonObject v = scheduleView(s, bike, lastPerformed("model_maintenance_id", Json.str(s, "model_maintenance_id"), bike.id), metric);
            v.addProperty("user_mfd_material_id", bike.id);
            model.add(v);
        }
        for (JsonObject s : schedules("part")) {
            for (Part p : bike.parts) {
                if (!appliesToPart(s, p)) continue;
                JsonObject v = scheduleView(s, bike, lastPerformed("part_maintenance_id", Json.str(s, "part_maintenance_id"), p.id), metric);
                Json.put(v, "part_id", p.partId);
                v.addProperty("user_mfd_part_id", p.id);
                parts.add(v);
            }
        }
        JsonArray donePart = new JsonArray();
        JsonArray doneModel = new JsonArray();
        if (r.flag("include_performed")) {
            for (JsonObject rec : performed.values()) {
                if (bike.id.equals(Json.str(rec, "user_mfd_material_id"))) doneModel.add(performedView(rec));
                for (Part p : bike.parts) if (p.id.equals(Json.str(rec, "user_mfd_part_id"))) donePart.add(performedView(rec));
            }
        }
        return Json.of("model_maintenances", model, "part_maintenances", parts,
            "user_mfd_part_maintenances", donePart, "user_mfd_material_maintenances", doneModel);
    }

    /** POST maintenances/mfd/{parts|materials}[/dealer]: records a performed maintenance. */
    Object createPerformed(Req r, boolean dealer) {
        String owner = owner(r, dealer);
        boolean material = r.param(0).equals("materials");
        JsonObject b = r.bodyObj();
        long now = System.currentTimeMillis();
        Long date = Json.parseDate(b.get("service_date"), "service_date");
        if (date != null && date > now + Json.DAY) throw Json.fail(400, "The service date is in the future.");
        Double odometer = Json.num(b, "odometer");
        Double hours = Json.num(b, "hours");
        if ((odometer != null && odometer < 0) || (hours != null && hours < 0)) throw Json.fail(400, "odometer and hours can't be negative.");
        Double dealerNum = Json.num(b, "dealer_id");
        Integer dealerId = dealerNum != null ? Integer.valueOf(dealerNum.intValue()) : dealer ? accounts.dealerIdOf(r.user) : null;
        if (dealerId != null && accounts.dealer(dealerId) == null) throw Json.fail(400, "Unknown dealer " + dealerId + ".");
        JsonObject rec;
        if (material) {
            Bike bike = bikeOf(owner, Json.str(b, "user_mfd_material_id"));
            String sid = Json.str(b, "model_maintenance_id");
            JsonObject s = schedule("model", "model_maintenance_id", sid);
            if (s == null || !appliesToBike(s, bike)) throw Json.fail(400, "Unknown maintenance " + sid + " for this bike.");
            rec = Json.of("user_mfd_material_maintenance_id", ids.next("mmr"), "model_maintenance_id", sid, "user_mfd_material_id", bike.id);
        } else {
            Part p = part(owner, Json.str(b, "user_mfd_part_id"));
            String sid = Json.str(b, "part_maintenance_id");
            JsonObject s = schedule("part", "part_maintenance_id", sid);
            if (s == null || !appliesToPart(s, p)) throw Json.fail(400, "Unknown maintenance " + sid + " for this part.");
            rec = Json.of("user_mfd_part_maintenance_id", ids.next("pmr"), "part_maintenance_id", sid, "user_mfd_part_id", p.id);
        }
        Json.put(rec, "service_date", Json.date(date == null ? now : date));
        Json.put(rec, "odometer", odometer);
        Json.put(rec, "hours", hours);
        Json.put(rec, "notes", Json.str(b, "notes"));
        Json.put(rec, "dealer_id", dealerId);
        rec.addProperty("active", true);
        performed.put(Json.str(rec, material ? "user_mfd_material_maintenance_id" : "user_mfd_part_maintenance_id"), rec);
        return Reply.json(201, performedView(rec));
    }

    /** PUT maintenances/mfd/{parts|materials}/{performed id}: {"notes": ...} */
    Object updatePerformedNotes(Req r) {
        boolean material = r.param(0).equals("materials");
        JsonObject rec = performed.get(r.param(1));
        String idKey = material ? "user_mfd_material_maintenance_id" : "user_mfd_part_maintenance_id";
        if (rec == null || !Json.has(rec, idKey) || !mayEdit(r.user, rec)) throw Json.fail(404, "Unable to find maintenance.");
        JsonObject b = r.bodyObj();
        Json.put(rec, "notes", Json.str(b, "notes"));
        return performedView(rec);
    }

    private boolean mayEdit(String uid, JsonObject rec) {
        Double dealerId = Json.num(rec, "dealer_id");
        if (dealerId != null && dealerId.intValue() == (accounts.dealerIdOf(uid) == null ? -1 : accounts.dealerIdOf(uid))) return true;
        for (Bike b : bikes.values()) {
            if (!b.userId.equals(uid)) continue;
            if (b.id.equals(Json.str(rec, "user_mfd_material_id"))) return true;
            for (Part p : b.parts) if (p.id.equals(Json.str(rec, "user_mfd_part_id"))) return true;
        }
        return false;
    }

    private JsonObject performedView(JsonObject rec) {
        JsonObject v = Json.copy(rec);
        Double dealerId = Json.num(rec, "dealer_id");
        JsonObject d = dealerId == null ? null : accounts.dealer(dealerId.intValue());
        if (d != null) v.add("dealer", accounts.dealerView(d));
        return v;
    }

    private void dropPerformed(String ownerId) {
        performed.values().removeIf(rec -> ownerId.equals(Json.str(rec, "user_mfd_material_id")) || ownerId.equals(Json.str(rec, "user_mfd_part_id")));
    }

    private List<JsonObject> schedules(String kind) {
        return Json.objects(Json.obj(seed.root, "maintenance_schedules"), kind);
    }

    private JsonObject schedule(String kind, String idKey, String id) {
        for (JsonObject s : schedules(kind)) if (Json.same(Json.str(s, idKey), id)) return s;
        return null;
    }

    private boolean appliesToBike(JsonObject s, Bike bike) {
        String materialId = Json.str(material(mfds.get(bike.mfdId)), "material_id");
        for (JsonElement e : s.getAsJsonArray("material_ids")) {
            if (e.getAsString().equals("*") || e.getAsString().equals(materialId)) return true;
        }
        return false;
    }

    private boolean appliesToPart(JsonObject s, Part p) {
        String type = Json.str(catalogPart(p.partId), "part_type");
        for (JsonElement e : s.getAsJsonArray("part_types")) if (e.getAsString().equals(type)) return true;
        return false;
    }

    private JsonObject lastPerformed(String scheduleKey, String scheduleId, String targetId) {
        JsonObject last = null;
        long lastTime = Long.MIN_VALUE;
        for (JsonObject rec : performed.values()) {
            if (!scheduleId.equals(Json.str(rec, scheduleKey))) continue;
            if (!targetId.equals(Json.str(rec, "user_mfd_material_id")) && !targetId.equals(Json.str(rec, "user_mfd_part_id"))) continue;
            long t = Json.parseDate(rec.get("service_date"), "service_date");
            if (t > lastTime) {
                last = rec;
                lastTime = t;
            }
        }
        return last;
    }

    /**
     * A schedule for one bike or part, with its progress: what was ridden on the bike since the last
     * time it was performed (or since the bike was added) against each frequency; the largest share wins.
     */
    private JsonObject scheduleView(JsonObject s, Bike bike, JsonObject last, boolean metric) {
        JsonObject v = Json.copy(s);
        for (String k : new String[] {"material_ids", "part_types"}) v.remove(k);
        for (String k : new String[] {"name", "description", "frequency"}) {
            if (!Json.has(v, "display_" + k)) Json.put(v, "display_" + k, Json.str(s, k));
        }
        long since = last == null ? bike.created : Json.parseDate(last.get("service_date"), "service_date");
        double km = 0, hours = 0;
        int count = 0;
        for (JsonObject ride : rides.ridesOfBike(bike.userId, bike.mfdId, since)) {
            km += Json.num(ride, "distance", 0) / 1000;
            hours += Json.num(ride, "moving_time", 0) / 3_600_000;
            count++;
        }
        double days = (System.currentTimeMillis() - since) / (double) Json.DAY;
        double pct = 0;
        String remaining = Boolean.TRUE.equals(Json.bool(s, "before_ride")) ? "Before every ride" : null;
        String[] keys = {"frequency_miles", "frequency_hours", "frequency_rides", "frequency_years"};
        double[] done = {km / Json.KM_PER_MI, hours, count, days / 365};
        for (int i = 0; i < keys.length; i++) {
            Double freq = Json.num(s, keys[i]);
            if (freq == null || freq <= 0 || done[i] / freq * 100 < pct) continue;
            pct = done[i] / freq * 100;
            double left = Math.max(0, freq - done[i]);
            remaining = i == 0 ? String.format(Locale.US, "Due in %.0f %s", metric ? left * Json.KM_PER_MI : left, metric ? "km" : "mi")
                : i == 1 ? String.format(Locale.US, "Due in %.1f riding hours", left)
                : i == 2 ? String.format(Locale.US, "Due in %.0f rides", left)
                : String.format(Locale.US, "Due in %.0f days", Math.ceil(left * 365));
        }
        if (pct >= 100) remaining = "Service due now";
        v.add("percent_complete", Json.round(Math.min(100, pct), 1));
        Json.put(v, "remaining_service_description", remaining);
        return v;
    }

    // ---- building blocks -----------------------------------------------------------------------

    private Bike newBike(String userId, Mfd m, String name, String id) {
        Bike b = new Bike();
        b.id = id;
        b.userId = userId;
        b.mfdId = m.id;
        b.name = name;
        b.statusId = Json.str(seed.list("material_statuses").get(0), "status_id");
        b.created = System.currentTimeMillis();
        for (String[] cp : m.parts) {
            Part p = newPart(cp[1], cp[0], cp[2]);
            b.parts.add(p);
        }
        bikes.put(b.id, b);
        return b;
    }

    /** A user part with the catalogue part's default attributes. */
    private Part newPart(String partId, String mfdPartId, String serial) {
        Part p = new Part();
        p.id = ids.next("ump");
        p.mfdPartId = mfdPartId;
        p.partId = partId;
        p.serial = serial;
        for (JsonObject a : Json.objects(catalogPart(partId), "attributes")) {
            JsonObject c = Json.copy(a);
            c.addProperty("user_mfd_part_attribute_id", ids.next("upa"));
            p.attributes.add(c);
        }
        return p;
    }

    /** The sensor serial and attributes sent when a bike is added go onto its speed sensor (made if missing). */
    private void attachSensor(Bike bike, String serial, List<JsonObject> attributes) {
        if (serial == null && attributes.isEmpty()) return;
        checkAttributes(attributes, "user_mfd_part_attribute_id", new ArrayList<>());
        Part sensor = null;
        for (Part p : partsOfType(bike, SPEED_SENSOR)) if (sensor == null || Json.same(p.serial, serial)) sensor = p;
        if (sensor == null) {
            sensor = newPart(Json.str(catalogPartOfType(SPEED_SENSOR), "part_id"), ids.next("mp"), serial);
            bike.parts.add(sensor);
        } else if (serial != null) {
            sensor.serial = serial;
        }
        upsertPartAttributes(sensor, attributes);
    }

    private List<Part> partsOfType(Bike bike, String type) {
        List<Part> out = new ArrayList<>();
        for (Part p : bike.parts) if (type.equals(Json.str(catalogPart(p.partId), "part_type"))) out.add(p);
        return out;
    }

    private void upsertPartAttributes(Part p, List<JsonObject> given) {
        upsert(p.attributes, given, "user_mfd_part_attribute_id", "upa", Json.objects(catalogPart(p.partId), "attributes"), "attribute_id", "attr");
    }

    private void upsertBikeAttributes(Bike bike, List<JsonObject> given) {
        upsert(bike.attributes, given, "user_mfd_material_attribute_id", "uma",
            Json.objects(material(mfds.get(bike.mfdId)), "attributes"), "material_attribute_id", "ma");
    }

    /** Merges attributes one by one: by row id, else by category and name, else a new row (named like the catalogue's). */
    private void upsert(List<JsonObject> rows, List<JsonObject> given, String idKey, String prefix, List<JsonObject> catalog,
                        String catalogIdKey, String catalogPrefix) {
        checkAttributes(given, idKey, rows);
        for (JsonObject g : given) {
            JsonObject target = match(rows, g, idKey);
            if (target == null) {
                String cat = Json.str(g, "category"), name = Json.str(g, "name");
                JsonObject def = null;
                for (JsonObject a : catalog) if (sameAttribute(a, cat, name)) def = a;
                target = Json.of(idKey, ids.next(prefix),
                    catalogIdKey, def != null ? Json.str(def, catalogIdKey) : catalogPrefix + "-" + slug(cat + " " + name),
                    "category", cat, "name", name, "display_name", def != null ? Json.str(def, "display_name") : name,
                    "display_order", def != null ? Json.integer(def, "display_order") : null);
                rows.add(target);
            }
            if (g.has("value")) Json.put(target, "value", Json.str(g, "value"));
        }
    }

    /** Every attribute must name an existing row (by id, or by category and name) or carry a category and a name. */
    private static void checkAttributes(List<JsonObject> given, String idKey, List<JsonObject> existing) {
        for (JsonObject g : given) {
            if (match(existing, g, idKey) == null && (Json.blank(Json.str(g, "category")) || Json.blank(Json.str(g, "name")))) {
                throw Json.fail(400, "Each new attribute needs a category and a name.");
            }
        }
    }

    /** The row with the given id, else the row with the same category and name. */
    private static JsonObject match(List<JsonObject> rows, JsonObject g, String idKey) {
        String id = Json.str(g, idKey);
        for (JsonObject a : rows) if (id != null && id.equals(Json.str(a, idKey))) return a;
        for (JsonObject a : rows) if (sameAttribute(a, Json.str(g, "category"), Json.str(g, "name"))) return a;
        return null;
    }

    private static boolean sameAttribute(JsonObject a, String category, String name) {
        return Json.same(Json.str(a, "category"), category) && Json.same(Json.str(a, "name"), name);
    }

    private JsonObject material(Mfd m) {
        return m.customMaterial != null ? m.customMaterial : seed.find("materials", "material_id", m.materialId);
    }

    private JsonObject catalogPart(String partId) {
        JsonObject p = seed.find("parts", "part_id", partId);
        if (p == null) throw new IllegalArgumentException("seed has no part " + partId);
        return p;
    }

    private JsonObject catalogPartOfType(String type) {
        for (JsonObject p : seed.list("parts")) if (Json.same(Json.str(p, "part_type"), type)) return p;
        throw Json.fail(400, "Unknown part type " + type + ".");
    }

    /** Owner filter of a request: the caller, or for dealer variants the user_id asked for (null = any customer). */
    private String owner(Req r, boolean dealer) {
        if (!dealer) return r.user;
        accounts.requireDealer(r.user);
        String uid = r.q("user_id");
        return Json.blank(uid) ? null : uid;
    }

    private Bike bike(Req r, boolean dealer, String id) {
        return bikeOf(owner(r, dealer), id);
    }

    private Bike bikeOf(String owner, String id) {
        Bike b = id == null ? null : bikes.get(id);
        if (b == null || (owner != null && !b.userId.equals(owner))) throw Json.fail(404, "Unable to find bike " + id + ".");
        return b;
    }

    private Part part(String owner, String id) {
        for (Bike b : bikes.values()) {
            if (owner != null && !b.userId.equals(owner)) continue;
            for (Part p : b.parts) if (p.id.equals(id)) return p;
        }
        throw Json.fail(404, "Unable to find part " + id + ".");
    }

    // ---- views (the JSON the app's model classes read) -----------------------------------------

    private JsonObject materialView(Mfd m, Flags f) {
        JsonObject mat = Json.copy(material(m));
        if (!f.attributes) mat.add("attributes", new JsonArray());
        if (!f.resources) mat.add("resources", new JsonArray());
        return mat;
    }

    private JsonObject partView(Part p, Flags f) {
        return partView(p.partId, p.id, p.mfdPartId, p.serial, p.attributes, f);
    }

    private JsonObject partView(String partId, String userPartId, String mfdPartId, String serial, List<JsonObject> attributes, Flags f) {
        JsonObject c = catalogPart(partId);
        JsonObject v = Json.of("user_mfd_part_id", userPartId, "mfd_part_id", mfdPartId, "serial_number", serial, "part_id", partId,
            "name", Json.str(c, "name"), "model_number", Json.str(c, "model_number"), "part_type", Json.str(c, "part_type"),
            "display_part_type", Json.str(c, "display_part_type"), "display_order", Json.integer(c, "display_order"));
        if (f.setup && Json.has(c, "suspension_type")) v.add("suspension_type", c.get("suspension_type").deepCopy());
        v.add("resources", f.resources ? c.getAsJsonArray("resources").deepCopy() : new JsonArray());
        v.add("attributes", f.attributes ? copies(attributes) : new JsonArray());
        return v;
    }

    /** A catalogue bike; its parts carry the catalogue defaults (row ids derived from the mfd part). */
    private JsonObject mfdView(Mfd m, Flags f) {
        JsonArray parts = new JsonArray();
        for (String[] cp : m.parts) {
            List<JsonObject> defaults = new ArrayList<>();
            for (JsonObject a : Json.objects(catalogPart(cp[1]), "attributes")) {
                JsonObject c = Json.copy(a);
                c.addProperty("user_mfd_part_attribute_id", cp[0] + "-" + Json.str(a, "attribute_id"));
                defaults.add(c);
            }
            parts.add(partView(cp[1], null, cp[0], cp[2], defaults, f));
        }
        return Json.of("mfd_material_id", m.id, "serial_number", m.serial, "is_registered", m.registered,
            "material", materialView(m, f), "parts", f.parts ? parts : new JsonArray());
    }

    private JsonObject bikeView(Bike b, Flags f, boolean withOwner) {
        Mfd m = mfds.get(b.mfdId);
        JsonArray parts = new JsonArray();
        if (f.parts) for (Part p : b.parts) parts.add(partView(p, f));
        JsonObject mfd = Json.of("mfd_material_id", m.id, "serial_number", m.serial, "is_registered", m.registered,
            "material", materialView(m, f), "parts", parts);
        JsonObject v = Json.of("user_mfd_material_id", b.id, "user_id", b.userId, "name", b.name, "mfd_material", mfd,
            "attributes", f.attributes ? copies(b.attributes) : new JsonArray(),
            "status", Json.copy(seed.find("material_statuses", "status_id", b.statusId)));
        if (withOwner) v.add("user", accounts.userView(b.userId, false));
        return v;
    }

    private static List<JsonObject> attributesIn(JsonObject body, String key) {
        List<JsonObject> out = Json.objects(body, key);
        out.addAll(Json.objects(body, "attributes"));
        return out;
    }

    private static JsonArray copies(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o.deepCopy());
        return a;
    }

    private static String slug(String s) {
        return s.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }
}
