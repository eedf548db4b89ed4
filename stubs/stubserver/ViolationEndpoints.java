package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Violations: the query for one plate (ViolationQueryApi partner/querysimple) answers the plate's
 * violations from data/violation_seed.json (none for an unknown plate); "has_new" counts those not
 * seen by an earlier query of the plate. Also the car guardian card (PlatformApi CarDefense/*) for
 * the queried car and the new-violation report (Gas/ReportViolation), kept per plate.
 */
public final class ViolationEndpoints {

    private static final String QUERY = "api-query.beta.example";
    private static final String PLATFORM = "splatform.alpha.example";
    public static final String SEEN = "violation.seen";
    public static final String REPORTED = "violation.reported";

    static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    /** The seeded violations of a plate, an empty array when it has none. */
    public static JsonArray violationsOf(String plate) {
        JsonObject all = StubServer.data("violation_seed.json", JsonObject.class).getAsJsonObject("violations");
        JsonElement list = plate == null ? null : all.get(plate);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    @SuppressWarnings("unchecked")
    static Set<String> seen(String plate) {
        Map<String, Set<String>> seen = (Map<String, Set<String>>) StubServer.STATE.computeIfAbsent(SEEN, k -> new LinkedHashMap<String, Set<String>>());
        return seen.computeIfAbsent(plate, k -> new LinkedHashSet<>());
    }

    public static void register() {
        StubServer.route(QUERY, "partner/querysimple", r -> {
            String plate = r.param("carno");
            if (plate == null || plate.isEmpty() || r.param("cartype") == null) {
                return result(1, "车牌号不能为空", null);
            }
            JsonArray list = violationsOf(plate);
            Set<String> seen = seen(plate);
            int fresh = 0;
            for (JsonElement e : list) {
                if (seen.add(e.getAsJsonObject().get("id").getAsString())) fresh++;
            }
            JsonObject data = new JsonObject();
            data.add("data", list);
            data.addProperty("has_new", String.valueOf(fresh));
            data.addProperty("total", list.size());
            return result(0, "", data);
        });
        StubServer.route(PLATFORM, "Gas/ReportViolation", r -> {
            StubServer.STATE.put(REPORTED + "." + r.param("carno"), r.param("violation_num"));
            return result(0, "", null);
        });
        StubServer.route(PLATFORM, "CarDefense/AppIndex", r -> {
            String plate = r.param("carno");
            JsonObject card = new JsonObject();
            card.addProperty("enabled", plate == null || plate.isEmpty() ? 0 : 1);
            JsonObject carData = new JsonObject();
            carData.addProperty("car_number", plate);
            card.add("car_data", carData);
            return result(0, "", card);
        });
        StubServer.route(PLATFORM, "CarDefenseInteractive/getLastInteractiveInfo", r -> {
            JsonObject msg = new JsonObject();
            int count = 0;
            for (Object k : StubServer.STATE.keySet()) if (k.toString().startsWith(REPORTED + ".")) count++;
            msg.addProperty("title", count == 0 ? "" : "已上报" + count + "辆车的违章");
            msg.addProperty("last_get_time", System.currentTimeMillis() / 1000);
            return result(0, "", msg);
        });
    }
}
